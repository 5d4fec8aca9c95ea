/*
 * Provides one shared WeChat IWXAPI for the app: a lazily created singleton whose API object is
 * built and registered on the first call to getApi.
 */
package unnamed;

import com.mivaro.beusoft.app.App;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatApiHolder {
    private IWXAPI api;
    private static volatile WechatApiHolder instance;

    private WechatApiHolder() {

    }

    public static WechatApiHolder getInstance() {
        // Double-checked locking: the volatile instance lets the unlocked first check see a fully
        // built object.
        if (instance == null) {
            synchronized (WechatApiHolder.class) {
                if (instance == null) {
                    instance = new WechatApiHolder();
                }
            }
        }
        return instance;
    }

    public void initApi() {
        api = WXAPIFactory.createWXAPI(App.getInstance(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public IWXAPI getApi() {
        if (api == null) {
            initApi();
        }
        return api;
    }
}
