/*
 * Lists ranked users; each row shows avatar, name, code and follower count, and a click opens that
 * user's page using the user id stored as the row's tag.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.beusoft.app.bean.UserView;
import com.mivaro.beusoft.sc.R;
import com.mivaro.beusoft.sc.UserActivity;

/**
 * 用户列表
 */
public class RankListAdapter extends HorizontalRecyclerAdapter<UserView> implements
        View.OnClickListener {

    public RankListAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context, R.layout.item_rank_list);
    }

    @Override
    public void onInitItemView(int viewType, View itemView) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                itemView.getLayoutParams();

        // The top margin is half the screen height minus 130 dp; for example, with screenHeight
        // 1920 and dpToPx(130) returning 390, it is 960 - 390 = 570 px. The cast above requires
        // MarginLayoutParams.
        layoutParams.topMargin = ScreenUtils.screenHeight / 2 - ScreenUtils.dpToPx(130.0F);

        itemView.setOnClickListener(this);
    }

    @Override
    public void convert(AdapterViewHelper helper, UserView item) {
        helper.getItemView().setTag(item.getId());
        helper.loadImage(R.id.iv_img, item.getAvatar());
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_code, item.getCode());
        helper.setText(R.id.tv_follow, DateFormatUtils.formatSafe("%1$s人关注",
                item.getFollowerCount()));
    }

    @Override
    public void onClick(View v) {
        try {
            // Reads back the id stored by convert; a missing or non-Integer tag throws, is caught,
            // and the click is ignored.
            UserActivity.start(context, (int) v.getTag());
        } catch (Exception ignored) {

        }
    }
}
