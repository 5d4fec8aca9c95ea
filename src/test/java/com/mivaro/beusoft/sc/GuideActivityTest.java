/*
 * Covers the guide screen's two exits. With no logged-in user it hands over to login. With a user
 * logged in, it shows the server's banners, advances through them and only then opens main with
 * the same token in the account.
 */
package com.mivaro.beusoft.sc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.mivaro.beusoft.app.App;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.PrefsUtils;

public class GuideActivityTest extends AppTest {
    @Test
    public void firstStartOpensLogin() throws Exception {
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        final GuideActivity activity = controller.get();
        waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null;
        });
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedUserSeesServerBannersAdvanceThenMain() throws Exception {
        String token = login().getToken();
        // The in-memory user is cleared after login, so the account checked at the end must have
        // been set again on the guide's own start-up path.
        App.getInstance().setUser(null);
        PrefsUtils.putLong("BANNERS.dat", 0);
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // the server's two banners, not the three bundled ones
        waitFor(() -> pager.getAdapter().getCount() == 2);
        // The key saved for the first picture must point at the stub server, which shows the
        // banners came from the server rather than from the bundled ones.
        assertTrue(PrefsUtils.getString(GuideActivity.firstPicKey, "").startsWith(server.baseUrl()));
        waitFor(() -> pager.getCurrentItem() == 1);
        // After the pager has advanced to item 1 nothing has been started yet, so main opens only
        // after the banners have been shown.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(token, App.getInstance().getAccount().getToken());
        assertTrue(activity.isFinishing());
    }
}
