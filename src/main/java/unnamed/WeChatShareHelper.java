/*
 * Shares a web page to WeChat, either as a chat message or to the timeline, with a 100 px square
 * PNG thumbnail. sendWebpage fills in defaults for missing fields, scales and encodes the
 * thumbnail, and logs whether the request was handed over. Any exception is logged and the share
 * is dropped.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.sc.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

public class WeChatShareHelper {

    private static int thumbSize = 100;

    private static String buildTransaction(final String type) {
        // The transaction id is the type followed by the current time in milliseconds; a null type
        // gives the time alone.
        return ((type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis());
    }

    private static void sendWebpage(String title, String description, String webpageUrl, boolean timeLines, Bitmap thumb) {
        try {
            // Without a thumbnail, the launcher icon is used.
            if (thumb == null)
                thumb = BitmapFactory.decodeResource(App.getInstance().getResources(), R.mipmap.ic_launcher);
            final Bitmap bmp = Bitmap.createScaledBitmap(thumb, thumbSize, thumbSize, true);
            // The source bitmap, including one passed in by the caller, is recycled here, so the
            // caller must not use it afterwards. A source already at the size may come back as
            // bmp itself, which is recycled after compression instead.
            if (bmp != thumb)
                thumb.recycle();
            final byte[] thumbBytes = compressThumb(bmp, true);

            WXWebpageObject webpage = new WXWebpageObject();
            // An empty URL is sent as "", and an empty title falls back to the app name.
            if (TextUtils.isEmpty(webpageUrl))
                webpage.webpageUrl = "";
            else
                webpage.webpageUrl = webpageUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            if (TextUtils.isEmpty(title))
                msg.title = DateFormatUtils.getStringSafe(R.string.app_name);
            else
                msg.title = title;


            if (TextUtils.isEmpty(description))
                msg.description = "dddddddd";
            else
                msg.description = description;
            msg.thumbData = thumbBytes;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // true shares to the timeline, false to a chat session.
            req.scene = timeLines ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            // sendReq reports only whether the request was passed on, and the result is only
            // logged.
            boolean sendSuccess = WechatApiHolder.getInstance().getApi().sendReq(req);
            AppLogger.log("wechat", "分享成功?" + sendSuccess);
        } catch (Exception e) {
            AppLogger.log(e);
        }
    }


    public static void shareWebpage(boolean timeLine,String url,String title,String description,Bitmap thumbBitmap) {
        sendWebpage(title, description, url, timeLine, thumbBitmap);
    }

    public static byte[] compressThumb(Bitmap bmp, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // When recycle is true, bmp must not be used after this call; the bytes are already in
        // output.
        if (recycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {

        }
        return result;
    }
}
