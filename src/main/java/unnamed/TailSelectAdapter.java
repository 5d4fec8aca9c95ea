/*
 * Shows TailView numbers as single-select circles: convert tags each view with its adapter
 * position and highlights the one equal to selectedPosition, and onClick moves the selection and
 * reports it to a ReadStateListener. selectedPosition is the shared state; it starts at 0 and
 * becomes -1 when an empty list is set.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.beusoft.app.bean.TailView;
import com.mivaro.beusoft.sc.R;

import java.util.List;

/**
 * 选择适配器
 */
public class TailSelectAdapter extends HorizontalRecyclerAdapter<TailView> implements View.OnClickListener {

    private ReadStateListener clickListener;

    private int selectedPosition = 0;

    public TailSelectAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context, R.layout.item_circle);
    }

    @Override
    public void onInitItemView(int viewType, View itemView) {
        super.onInitItemView(viewType, itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void initFooterView(View footerView) {
        // The footer spans the full width, wraps its height and drops its padding, and
        // tv_empty_page shows a fixed message.
        footerView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        footerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        footerView.setPadding(0, 0, 0, 0);

        TextView emptyView = (TextView) footerView.findViewById(R.id.tv_empty_page);
        emptyView.setText("已经到顶了");
    }

    @Override
    public void setItems(List<TailView> items) {
        super.setItems(items);
        // 空时置空
        if (ValidationUtils.isEmpty(items)) {
            // Only an empty list resets the selection; a non-empty list keeps the current index.
            selectedPosition = -1;
        }
    }

    // 点击监听

    public void setOnItemSelectedListener(ReadStateListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void convert(AdapterViewHelper helper, TailView item) {
        helper.getItemView().setTag(helper.getAdapterPosition());
        ((TextView) helper.getItemView()).setText(String.valueOf(item.getNumber()));
        helper.getItemView().setBackgroundResource(
                selectedPosition == helper.getAdapterPosition() ?
                        R.drawable.bg_circle_selected : R.drawable.bg_circle);
    }

    /**
     * This does not call notifyItemChanged, so highlights change only when rows are next bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onClick(View v) {
        try {
            int position = (int) v.getTag();
            int lastSelectedPosition = selectedPosition;
            selectedPosition = position;
            // Both rows are refreshed so the new one gains the highlight and the old one loses it;
            // for example, moving from 2 to 5 rebinds positions 5 and 2.
            notifyItemChanged(selectedPosition);
            notifyItemChanged(lastSelectedPosition);
            if (clickListener != null) {
                clickListener.onItemSelected(getItem(position), selectedPosition);
            }
        } catch (Exception ignored) {

        }
    }
}
