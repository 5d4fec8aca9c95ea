package com.mivaro.beusoft.sc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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
}
