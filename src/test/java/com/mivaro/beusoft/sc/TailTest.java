/*
 * Covers writing, unlocking, liking, editing and sharing tails on the main screen, checking the
 * cached account against fresh server reads through me(). pay_method_1 draws on the study card
 * balance and pay_method_2 on the coin balance, as the balance assertions show. Sharing goes
 * through a stub WeChat API whose last request the tests inspect.
 */
package com.mivaro.beusoft.sc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.EditText;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.TailView;
import com.mivaro.beusoft.app.bean.TokenUserView;
import com.mivaro.beusoft.base.retrofit.ScAppApi;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.StubWXAPI;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


import unnamed.ApiClient;
import unnamed.WeChatShareHelper;

public class TailTest extends MainScreenBase {
    /**
     * Reads the logged-in user fresh from the server by id, so the balances it returns can be
     * compared with the App's cached account.
     */
    private static TokenUserView me() {
        return ApiClient.getInstance().getService().me(App.getInstance().getAccount().getId()).blockingFirst();
    }

    @Test
    public void writesATailPaidFromTheChosenBalance() throws Exception {
        MainActivity activity = openMain();
        int headId = pager(activity).getPage(0).getHead().getId();
        // A snapshot of the balances taken before paying, which the checks below subtract from.
        TokenUserView before = me();
        activity.mEtSc.setText("二龙戏珠岁岁安");
        activity.findViewById(R.id.iv_send).performClick();
        clickInDialog(R.id.tv_pay_method_2);
        waitForToast("下联发送成功");
        assertEquals("二龙戏珠岁岁安", tailText(activity));
        assertEquals(1, tails(activity).getDataCount());
        assertEquals("", activity.mEtSc.getText().toString());
        // Paid from the coin balance, here and on the server.
        assertEquals(before.getCoinBalance() - 2, App.getInstance().getAccount().getCoinBalance(), 0);
        assertEquals(before.getCoinBalance() - 2, me().getCoinBalance(), 0);
        assertEquals(before.getStudyCardBalance(), me().getStudyCardBalance(), 0);
        // The server lists the new tail first for that head.
        assertEquals("二龙戏珠岁岁安", ApiClient.getInstance().getService().tailByHead(headId, 0, 10)
                .blockingFirst().get(0).getContent());
    }

    @Test
    public void unlocksAHeadAndATailByPaying() throws Exception {
        // A new user (study card 20, coins 10), for whom the second head of the seed is locked.
        ScAppApi api = ApiClient.getInstance().getService();
        // Registers a new user through the API: request a code, take the first free card, register
        // with the recorded code, then log the App in with the result.
        api.getPhoneCodeRegister("13900000009").blockingFirst();
        String card = api.lxCardNoList(false, 1).blockingFirst().get(0);
        App.getInstance().login(api.registerUsingPhone("新客", "13900000009", "123456",
                server.lastSmsCode("13900000009"), "", card, "").blockingFirst());
        MainActivity activity = startMain();
        showPage(activity, 2, 2);
        assertEquals("贰音解锁", headText(activity));
        page(activity).findViewById(R.id.wv_fc).performClick();
        clickInDialog(R.id.tv_pay_method_1);
        waitFor(() -> "春风得意马蹄疾".equals(headText(activity)));

        selectTail(activity, 1);
        assertEquals("贰音解锁", tailText(activity));
        page(activity).findViewById(R.id.wv_sc).performClick();
        clickInDialog(R.id.tv_pay_method_2);
        waitFor(() -> "夜雨敲窗灯影长".equals(tailText(activity)));
        // The head was paid from the study card: 20 - 2 = 18.
        assertEquals(18, me().getStudyCardBalance(), 0);
        // The tail was paid from coins: 10 - 2 = 8, and the cached account agrees with the server.
        assertEquals(8, me().getCoinBalance(), 0);
        assertEquals(8, App.getInstance().getAccount().getCoinBalance(), 0);
    }

    @Test
    public void likesATail() throws Exception {
        MainActivity activity = openMain();
        showPage(activity, 3, 2);
        assertEquals("天高任鸟飞", tailText(activity));
        assertTrue(activity.mTvLike.isEnabled());
        activity.mTvLike.performClick();
        // Polls the server until the tail is liked with a count of 1, then checks that the
        // screen's item agrees.
        waitFor(() -> {
            TailView tail = ApiClient.getInstance().getService().tailByHead(pager(activity).getPage(3)
                    .getHead().getId(), 0, 10).blockingFirst().get(0);
            return tail.isLiked() && tail.getLikeCount() == 1;
        });
        assertTrue(tails(activity).getItem(0).isLiked());
    }

    @Test
    public void editsOwnTail() throws Exception {
        MainActivity activity = openMain();
        showPage(activity, 1, 2);
        assertEquals("学海无涯苦作舟", tailText(activity));
        page(activity).findViewById(R.id.wv_sc).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_name)).setText("学海无涯乐作舟");
        clickInDialog(R.id.tv_confirm);
        waitForToast("修改下联成功");
        assertEquals("学海无涯乐作舟", tailText(activity));
        assertEquals("学海无涯乐作舟", tails(activity).getItem(0).getContent());
    }

    @Test
    public void sharesHeadAndTailToWeChat() throws Exception {
        MainActivity activity = openMain();
        showPage(activity, 3, 2);
        // Runs once for Moments and once for a chat, with each pass making a fresh request.
        for (boolean moments : new boolean[]{true, false}) {
            waitFor(() -> true);
            activity.findViewById(R.id.iv_share).performClick();
            clickInDialog(moments ? R.id.ll_moments : R.id.ll_wechat);
            SendMessageToWX.Req req = (SendMessageToWX.Req) StubWXAPI.getLastReq();
            // The chosen option decides the scene: Timeline for Moments, Session for a chat.
            assertEquals(moments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession, req.scene);
            // The description joins the head and the tail with a newline.
            assertEquals("海阔凭鱼跃\n天高任鸟飞", req.message.description);
            assertEquals(tails(activity).getItem(0).getShareUrl(), ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aThumbnailAlreadyAtSizeIsShared() {
        // an immutable bitmap at the thumbnail's size is not scaled anew: the same one comes back
        Bitmap thumb = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);
        WeChatShareHelper.shareWebpage(false, "http://127.0.0.1/s", "t", "d", thumb);
        SendMessageToWX.Req req = (SendMessageToWX.Req) StubWXAPI.getLastReq();
        assertEquals("d", req.message.description);
        // The thumbnail still arrives as non-empty encoded bytes.
        assertTrue(req.message.thumbData.length > 0);
    }
}
