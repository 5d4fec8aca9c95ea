/*
 * Displays one SingleView: its head in the first avatar and text pair, and one TailView in the
 * second pair plus a code label. Each part is shown in full when unlocked or covered with a
 * paid-unlock label. newInstance stores the SingleView as a serializable argument, and
 * onCreateView binds the views, reads it back, sets this as click listener and draws the head.
 * bind can later replace the head and set or clear the tail. Taps on locked texts open a
 * PayDialog, a tap on the user's own unlocked tail opens an EditDialog, and avatar taps open that
 * user's page. The host activity is cast to MainActivity, DialogListener and TailActionListener.
 */
package com.mivaro.beusoft.sc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.BasicUser;
import com.mivaro.beusoft.app.bean.SingleView;
import com.mivaro.beusoft.app.bean.TailView;
import com.mivaro.beusoft.base.BaseActivity;
import com.mivaro.beusoft.sc.MainActivity;
import com.mivaro.beusoft.sc.R;
import com.mivaro.beusoft.sc.UserActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.CoinConfig;
import unnamed.DateFormatUtils;
import unnamed.DialogListener;
import unnamed.EditDialog;
import unnamed.ImageLoader;
import unnamed.PayDialog;
import unnamed.TailActionListener;

public class SingleFragment extends Fragment implements View.OnClickListener{

    Unbinder unbinder;
    @BindView(R.id.iv_fc)
    CircleImageView mIvFc;
    @BindView(R.id.iv_sc)
    CircleImageView mIvSc;
    @BindView(R.id.wv_fc)
    TextView mTvFc;
    @BindView(R.id.wv_sc)
    TextView mTvSc;
    @BindView(R.id.tv_code)
    TextView mTvCode;

    private SingleView singleView;

    public static SingleFragment newInstance(SingleView value) {
        SingleFragment fragment = new SingleFragment();
        Bundle args = new Bundle();
        args.putSerializable("single", value);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps 1 through 10 to the matching single numeral character and any other value to its
     * decimal digits, so 12 gives "12".
     */
    private String toChineseNumeral(int i) {
        String s;
        switch (i) {
            case 1: s = "壹"; break;
            case 2: s = "贰"; break;
            case 3: s = "叁"; break;
            case 4: s = "肆"; break;
            case 5: s = "伍"; break;
            case 6: s = "陆"; break;
            case 7: s = "柒"; break;
            case 8: s = "捌"; break;
            case 9: s = "玖"; break;
            case 10: s = "拾"; break;
            default: s = String.valueOf(i);
        }
        return s;
    }

    public void updateHead() {
        // Any failure, such as a missing head or user, leaves the views as they were.
        try {
            // onClick reads this BasicUser tag when the avatar is tapped.
            mIvFc.setTag(R.id.second_id, singleView.getHead().getUser());
            ImageLoader.getInstance().load(mIvFc, singleView.getHead().getUser().getAvatar());
            mTvFc.setTag(singleView.getHead().getId());
            if (singleView.getHead().isUnlocked()) {
                // Disabling the unlocked head means tapping it no longer opens a PayDialog.
                mTvFc.setEnabled(false);
                mTvFc.setBackgroundColor(DateFormatUtils.getColorSafe(R.color.window_bg_white));
                mTvFc.setText(singleView.getHead().getContent());
            } else {
                mTvFc.setEnabled(true);
                mTvFc.setBackgroundResource(R.drawable.bg_cover);
                mTvFc.setText(DateFormatUtils.formatSafe("%1$s音解锁", toChineseNumeral(CoinConfig.readCoinAmount)));
            }
        } catch (Exception ignored) {
        }
    }

    public void bind(SingleView single, TailView tailView) {
        // A null single keeps the previous head, and the tail part is redrawn either way.
        if (single != null) {
            singleView = single;
            updateHead();
        }
        try {
            if (tailView == null) {
                // With no tail, the second pair is blanked: no user tag, an empty image path, a
                // white background and no code.
                mIvSc.setTag(R.id.second_id, null);
                ImageLoader.getInstance().load(mIvSc, "");
                mTvSc.setTag(null);
                mTvSc.setText("");
                mTvSc.setBackgroundColor(DateFormatUtils.getColorSafe(R.color.window_bg_white));
                mTvCode.setText("");
            } else {
                mIvSc.setTag(R.id.second_id, tailView.getUser());
                ImageLoader.getInstance().load(mIvSc, tailView.getUser().getAvatar());
                if (tailView.isUnlocked()) {
                    // The tag holds the whole TailView in both states because onClick reads
                    // isUnlocked, the user and the id from it.
                    mTvSc.setTag(tailView);
                    mTvSc.setBackgroundColor(DateFormatUtils.getColorSafe(R.color.window_bg_white));
                    mTvSc.setText(tailView.getContent());
                } else {
                    mTvSc.setTag(tailView);
                    mTvSc.setBackgroundResource(R.drawable.bg_cover);
                    mTvSc.setText(DateFormatUtils.formatSafe("%1$s音解锁", toChineseNumeral(CoinConfig.readCoinAmount)));
                }
                mTvCode.setText(tailView.getCode());
            }
        } catch (Exception ignored) {
        }
        ((MainActivity) getActivity()).updateLikeDonate(tailView);
    }

    @Override public void onClick(View v) {
        try {
            if (v.getId() == R.id.wv_sc) {
                TailView tailView = (TailView) v.getTag();
                // An unlocked tail owned by another account only shows a toast. The account's own
                // tail opens an EditDialog whose maximum length is set to the current content
                // length.
                if (tailView.isUnlocked()) {
                    if (tailView.getUser().getId() != App.getInstance().getAccount().getId()) {
                        ((BaseActivity) getActivity()).showToast("不能编辑别人的下联");
                    } else {
                        new EditDialog(getActivity(), tailView.getContent())
                                .setMode(3)
                                .setHint("请编辑下联")
                                .setType(tailView.getId())
                                .setMaxLength(tailView.getContent().length())
                                .setListener((TailActionListener) getActivity())
                                .show();
                    }
                } else {
                    // A locked tail starts a READ_TAIL payment of readCoinAmount, with the tail id
                    // as product id, and the host activity receives the result as a
                    // DialogListener.
                    new PayDialog(v.getContext())
                            .setExtra("READ_TAIL")
                            .setAmount(CoinConfig.readCoinAmount)
                            .setTitleText(DateFormatUtils.formatSafe("%1$s音解锁", CoinConfig.readCoinAmount))
                            .setListener((DialogListener) getActivity())
                            .setProductId(tailView.getId())
                            .show();
                }
            } else if (v.getId() == R.id.wv_fc) {
                new PayDialog(v.getContext())
                        .setExtra("READ_HEAD")
                        .setAmount(CoinConfig.readCoinAmount)
                        .setTitleText(DateFormatUtils.formatSafe("%1$s音解锁", CoinConfig.readCoinAmount))
                        .setListener((DialogListener) getActivity())
                        .setProductId(singleView.getHead().getId())
                        .show();
            } else if (v instanceof ImageView) {
                // Only the two avatars reach this branch. An avatar without a BasicUser tag makes
                // getId throw, and that exception is ignored.
                UserActivity.start(v.getContext(), ((BasicUser) v.getTag(R.id.second_id)).getId());
            }
        } catch (Exception ignored) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.item_main, container, false);
        unbinder = ButterKnife.bind(this, v);
        // If reading the argument throws, no click listeners are set.
        try {
            singleView = (SingleView) getArguments().getSerializable("single");
            mTvSc.setOnClickListener(this);
            mTvFc.setOnClickListener(this);
            mIvFc.setOnClickListener(this);
            mIvSc.setOnClickListener(this);
            updateHead();
        } catch (Exception ignored) {
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view fields, so later bind or updateHead calls hit null views inside their try
        // blocks.
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
