/*
 * Shows another user's profile: position 0 is a header bound from userView, and later rows show
 * that user's SingleView entries, masking the text of non-public ones. setUser stores the user and
 * rebinds position 0, and until then the header is hidden. A follow click in the header opens a
 * PayDialog, and a row click opens the main page with the SingleView stored in the row tag.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.beusoft.app.bean.SingleView;
import com.mivaro.beusoft.app.bean.UserView;
import com.mivaro.beusoft.sc.MainActivity;
import com.mivaro.beusoft.sc.R;

/**
 * 用户信息适配器
 */
public class UserHeaderAdapter extends HorizontalRecyclerAdapter<SingleView> implements
        View.OnClickListener {

    private UserView userView;

    public UserHeaderAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context, R.layout.item_couplet, R.layout.top_profile_user);
    }

    @Override
    public int getItemType(int position) {
        return position == 0 ? 1 : 0;
    }

    @Override
    public void onInitItemView(int type, View itemView) {
        if (type == 0) {
            itemView.setOnClickListener(this);
        } else {
            itemView.findViewById(R.id.tv_follow).setOnClickListener(this);
        }
    }

    public void setUser(UserView userView) {
        this.userView = userView;
        // Only the header depends on userView, so only position 0 is rebound.
        notifyItemChanged(0);
    }

    @Override
    public void convert(AdapterViewHelper helper, SingleView item) {
        if (helper.getItemViewType() == 0) {
            helper.getItemView().setTag(item);
            helper.setText(R.id.tv_month, DateFormatUtils.getChineseMonth(item.getTime(0)));
            helper.setText(R.id.tv_day, DateFormatUtils.getChineseDay(item.getTime(0)));
            helper.setText(R.id.tv_fc, item.getHead().getContent());
            if (item.isPublic()) {
                helper.setText(R.id.tv_sc, item.getText());
            } else {
                // Non-public entries show a fixed placeholder instead of their text.
                helper.setText(R.id.tv_sc, "●●●●●●");
            }
        } else {
            if (userView != null) {
                helper.getItemView().setVisibility(View.VISIBLE);
                helper.loadImage(R.id.iv_img, userView.getAvatar());
                helper.setText(R.id.tv_name, userView.getName());
                helper.setText(R.id.tv_code, userView.getCode());
                ButtonStateHelper.bindFollow((TextView) helper.getView(R.id.tv_follow), userView);
            } else {
                // GONE hides the header and frees its space while no user is set.
                helper.getItemView().setVisibility(View.GONE);
            }
        }
    }

    public UserView getUser() {
        return userView;
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == (R.id.tv_follow)) {
                // A follow click on a user who is already followed does nothing; a null userView
                // throws and the exception is caught.
                if (!userView.isFollowed()) {
                    // Following costs CoinConfig.followCoinAmount, which is also shown in the
                    // title; "ADD_FOLLOW" is passed as the dialog's extra. context must implement
                    // DialogListener, because it is cast to one for the dialog's listener.
                    new PayDialog(context)
                            .setAmount(CoinConfig.followCoinAmount)
                            .setTitleText(DateFormatUtils.formatSafe("关注需%1$s音",
                                    CoinConfig.followCoinAmount))
                            .setExtra("ADD_FOLLOW")
                            .setListener((DialogListener) context)
                            .show();
                }
            } else {
                MainActivity.startWithSingle(context, (SingleView) v.getTag());
            }
        } catch (Exception ignored) {

        }
    }
}
