/*
 * Binds a profile list where position 0 is a header built from the signed-in TokenUserView and the
 * other rows show SingleView entries. getItemType marks the header as type 1, and onInitItemView
 * attaches this adapter as click listener either to the header's buttons or to whole rows. convert
 * fills either kind of row, and onClick routes by view id to the matching activity. Each row
 * carries its SingleView as the view tag, which onClick reads back to open the main page.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.beusoft.app.bean.SingleView;
import com.mivaro.beusoft.app.bean.TokenUserView;
import com.mivaro.beusoft.sc.BindActivity;
import com.mivaro.beusoft.sc.CardActivity;
import com.mivaro.beusoft.sc.CoinActivity;
import com.mivaro.beusoft.sc.MainActivity;
import com.mivaro.beusoft.sc.NewHeadActivity;
import com.mivaro.beusoft.sc.ProfileActivity;
import com.mivaro.beusoft.sc.R;

/**
 * 个人信息适配器
 */
public class ProfileAdapter extends HorizontalRecyclerAdapter<SingleView> implements
        View.OnClickListener {

    private TokenUserView tokenUser;

    public ProfileAdapter(RecyclerView recyclerView, Context context, TokenUserView tokenUser) {
        super(recyclerView, context, R.layout.item_couplet, R.layout.top_profile_me);
        this.tokenUser = tokenUser;
    }

    private void openMainPage(SingleView single) {
        MainActivity.startWithSingle(context, single);
    }

    @Override
    public int getItemType(int position) {
        // Only the first position is the header; for example, position 0 gives 1 and position 3
        // gives 0.
        return position == 0 ? 1 : 0;
    }

    @Override
    public void onInitItemView(int type, View itemView) {
        if (type == 1) {
            // INVISIBLE rather than GONE keeps the post button's space when canPost is false; the
            // check sits here in view setup, not in convert.
            itemView.findViewById(R.id.tv_post_fc).setVisibility(
                    tokenUser.canPost() ? View.VISIBLE : View.INVISIBLE);
            itemView.findViewById(R.id.tv_post_fc).setOnClickListener(this);
            itemView.findViewById(R.id.tv_study_card).setOnClickListener(this);
            itemView.findViewById(R.id.tv_coin).setOnClickListener(this);
            itemView.findViewById(R.id.iv_img).setOnClickListener(this);
            itemView.findViewById(R.id.tv_bind).setOnClickListener(this);
            itemView.findViewById(R.id.tv_name).setOnClickListener(this);
        } else {
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void convert(AdapterViewHelper helper, SingleView item) {
        if (helper.getItemViewType() == 0) {
            // onClick casts this tag back to SingleView when the row is clicked.
            helper.getItemView().setTag(item);
            helper.setText(R.id.tv_month, DateFormatUtils.getChineseMonth(item.getTime(0)));
            helper.setText(R.id.tv_day, DateFormatUtils.getChineseDay(item.getTime(0)));
            helper.setText(R.id.tv_fc, item.getHead().getContent());
            helper.setText(R.id.tv_sc, item.getText());
        } else {
            helper.loadImage(R.id.iv_img, tokenUser.getAvatar());
            helper.setText(R.id.tv_name, tokenUser.getName());
            helper.setText(R.id.tv_code, tokenUser.getCode());
            // Binding is allowed only while no account is bound: an empty or null bind account
            // enables the button with the light background, otherwise the button is disabled with
            // the selected background.
            helper.getView(R.id.tv_bind).setEnabled(TextUtils.isEmpty(tokenUser.getBindAccount()));
            helper.getView(R.id.tv_bind).setBackgroundResource(TextUtils.isEmpty(tokenUser.getBindAccount())
                    ? R.drawable.ic_cloud_light : R.drawable.ic_cloud_selected);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == (R.id.tv_post_fc)) {
                NewHeadActivity.start(context);
            } else if (v.getId() == (R.id.tv_study_card)) {
                CardActivity.start(context);
            } else if (v.getId() == (R.id.tv_bind)) {
                // This call requires context to be an Activity, and the ProfileActivity casts
                // below require a ProfileActivity; any exception is caught, so the click then does
                // nothing.
                BindActivity.start((Activity) context);
            } else if (v.getId() == (R.id.tv_coin)) {
                CoinActivity.start(context);
            } else if (v.getId() == R.id.iv_img) {
                ((ProfileActivity) context).startAvatarUpload();
            } else if (v.getId() == R.id.tv_name) {
                ((ProfileActivity) context).showPhotoDialog();
            } else {
                openMainPage((SingleView) v.getTag());
            }
        } catch (Exception ignored) {

        }
    }
}
