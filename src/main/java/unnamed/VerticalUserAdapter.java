/*
 * A HeaderFooterAdapter of BasicUser rows laid out with item_follow. Each row shows an avatar and
 * a name, and a plain tap opens UserActivity for that user's id.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.mivaro.beusoft.app.bean.BasicUser;
import com.mivaro.beusoft.sc.R;
import com.mivaro.beusoft.sc.UserActivity;

/**
 * The users one follows; a tapped row opens that user's page.
 */
public class VerticalUserAdapter extends HeaderFooterAdapter<BasicUser> {

    public VerticalUserAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context, R.layout.item_follow);
    }

    @Override
    public boolean isItemTouchEnabled() {
        return true;
    }

    @Override
    public void convert(AdapterViewHelper helper, BasicUser item) {
        // loadImage puts the avatar into iv_img, and the name goes to tv_name.
        helper.loadImage(R.id.iv_img, item.getAvatar());
        helper.setText(R.id.tv_name, item.getName());
    }

    @Override
    public void onItemAction(BasicUser item, int adapterIndex, boolean longClick) {
        // A long click does nothing; only a short one starts UserActivity.
        if (!longClick) {
            UserActivity.start(context, item.getId());
        }
    }
}
