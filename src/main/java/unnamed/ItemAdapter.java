/*
 * Adapter for a list of couplets. Each row shows a single's head and its text, and a short tap
 * opens that single on the main screen.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.mivaro.beusoft.app.bean.SingleView;
import com.mivaro.beusoft.sc.MainActivity;
import com.mivaro.beusoft.sc.R;

/**
 * 上联集锦: one couplet per row; a tapped row opens it on the main screen.
 */
public class ItemAdapter extends HorizontalRecyclerAdapter<SingleView> {

    public ItemAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context, R.layout.item_couplet);
    }

    @Override
    public boolean isItemTouchEnabled() {
        return true;
    }

    @Override
    public void convert(AdapterViewHelper helper, SingleView item) {
        // Assumes every item has a head. A null head throws here.
        helper.setText(R.id.tv_fc, item.getHead().getContent());
        helper.setText(R.id.tv_sc, item.getText());
    }

    @Override
    public void onItemAction(SingleView item, int adapterIndex, boolean longClick) {
        // Long presses are ignored. Only a short tap opens the single.
        if (!longClick) {
            MainActivity.startWithSingle(context, item);
        }
    }
}
