/*
 * Resets the password of a seeded phone with an SMS code, then proves the change by logging in
 * through the API with the new password. The code must be requested before it is typed, because
 * lastSmsCode reads what the server sent for that phone.
 */
package com.mivaro.beusoft.sc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiClient;

public class ResetPwdTest extends AppTest {
    @Test
    public void smsCodeResetsPasswordForNextLogin() throws Exception {
        String phone = "13800000002";
        ResetPwdActivity activity = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        Screen.type(activity, R.id.et_phone, phone);
        Screen.tap(activity, R.id.tv_code);
        waitFor(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.findViewById(R.id.tv_code).isEnabled());
        Screen.type(activity, R.id.et_code, server.lastSmsCode(phone));
        Screen.type(activity, R.id.et_pwd, "newpass1");
        Screen.tap(activity, R.id.tv_next);
        waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Logs in through the API rather than the login screen; a non-null token means the new
        // password was accepted.
        assertNotNull(ApiClient.getInstance().getService().loginUsingPhone(phone, "newpass1").blockingFirst().getToken());
    }
}
