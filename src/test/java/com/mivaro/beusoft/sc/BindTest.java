/*
 * UI tests of BindActivity against the stub server. A logged-in user picks the card shown in
 * tv_id_3, enters a phone and password, and binds. When the token is refused, the app instead logs
 * out and sends the user to login.
 */
package com.mivaro.beusoft.sc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.mivaro.beusoft.app.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class BindTest extends AppTest {
    private static BindActivity openWithCards() throws Exception {
        BindActivity activity = Robolectric.buildActivity(BindActivity.class).setup().get();
        // tv_id_3 gets text only once the card list has loaded, so the tap waits for that text.
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_id_3)).getText().length() > 0);
        Screen.tap(activity, R.id.tv_id_3);
        Screen.type(activity, R.id.et_phone, "13800000003");
        Screen.type(activity, R.id.et_pwd, "123456");
        return activity;
    }

    @Test
    public void picksCardAndBindsAccount() throws Exception {
        String token = login().getToken();
        BindActivity activity = openWithCards();
        // Read before the tap, to compare with the account's card id afterwards.
        String card = ((TextView) activity.findViewById(R.id.tv_id_3)).getText().toString();
        Screen.tap(activity, R.id.tv_next);
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(card, App.getInstance().getAccount().getCardId());
        assertEquals("13800000003", App.getInstance().getAccount().getBindAccount());
        // The token from login survives the bind.
        assertEquals(token, App.getInstance().getAccount().getToken());
    }

    @Test
    public void refusedTokenSendsToLogin() throws Exception {
        // Changes the token on the user object that login() passed to App.login, giving it a token
        // the stub server will refuse.
        login().setToken("stale");
        BindActivity activity = openWithCards();
        Screen.tap(activity, R.id.tv_next);
        Application app = RuntimeEnvironment.getApplication();
        // peek checks the next activity start without consuming it; getNextStartedActivity below
        // consumes it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK means the login screen replaces the whole task.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("登录已过期,请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(App.getInstance().getAccount());
        // The saved login file must be deleted as well as the account.
        assertFalse(new File(app.getFilesDir(), "last_login_user.dat").exists());
    }
}
