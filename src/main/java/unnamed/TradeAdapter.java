/*
 * Lists coin trades with two row kinds: a trade that starts a month gets type 0, which also shows
 * a year-month heading, and the others get type 1. Every row shows the time, day, type and a
 * two-decimal amount coloured by direction.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.beusoft.app.bean.Trade;
import com.mivaro.beusoft.sc.R;

/**
 * 交易列表
 */
public class TradeAdapter extends HorizontalRecyclerAdapter<Trade> implements
        View.OnClickListener {

    public TradeAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context, R.layout.item_trade_0, R.layout.item_trade_1);
    }

    @Override
    public int getItemType(int position) {
        // The type depends on the item's data, not its position, so a month break can fall on any
        // row.
        return getItem(position).isMonthStart() ? 0 : 1;
    }

    @Override
    public void onInitItemView(int viewType, View itemView) {

    }

    @Override
    public void convert(AdapterViewHelper helper, Trade item) {
        if (helper.getItemViewType() == 0) {
            helper.setText(R.id.tv_year_month, DateFormatUtils.formatYearMonth(item.getTime()));
        }
        helper.setText(R.id.tv_time, DateFormatUtils.formatTime(item.getTime()));
        helper.setText(R.id.tv_date, DateFormatUtils.getChineseDay(item.getTime()));
        helper.setText(R.id.tv_type, item.getType());
        helper.setText(R.id.tv_amount, DateFormatUtils.formatResString(R.string.coin_0,
                DateFormatUtils.scaleDecimal(item.getAmount(), 2).toString()));
        // Income uses the accent colour, and any other trade uses the grey text colour.
        helper.setTextColor(R.id.tv_amount, item.isIncome() ?
                DateFormatUtils.getColorSafe(R.color.colorAccent) :
                DateFormatUtils.getColorSafe(R.color.text_grey));
    }

    @Override
    public void onClick(View v) {

    }
}
