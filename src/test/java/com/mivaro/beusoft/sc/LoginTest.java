/*
 * Logs in through the login screen with the stub server's seeded phone and password. Main must
 * then open with a token and the seeded name in the account, and login must finish. A wrong
 * password must only toast the server's message, start nothing and leave no account.
 */
package com.mivaro.beusoft.sc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mivaro.beusoft.app.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import scstub.StubServer;

public class LoginTest extends AppTest {
    @Test
    public void phoneAndPasswordLogInAndOpenMain() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screen.type(activity, R.id.et_phone, StubServer.SEED_PHONE);
        Screen.type(activity, R.id.et_pwd, StubServer.SEED_PASSWORD);
        Screen.tap(activity, R.id.tv_login);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(App.getInstance().getAccount().getToken());
        assertEquals("墨客", App.getInstance().getAccount().getName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusalShowsServerMessage() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screen.type(activity, R.id.et_phone, StubServer.SEED_PHONE);
        Screen.type(activity, R.id.et_pwd, "654321");
        Screen.tap(activity, R.id.tv_login);
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
        // A refused login leaves getAccount null, so no part of an account is stored.
        assertEquals(null, App.getInstance().getAccount());
    }
}
