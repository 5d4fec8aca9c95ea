/*
 * Checks that ImageLoader fills two views, one from the stub server and one from a bundled asset,
 * and leaves files in the activity's "pic" cache directory. Glide is torn down first through its
 * private static tearDown, called by reflection, so the instance used here is built against this
 * test's application rather than left over from an earlier test.
 */
package com.mivaro.beusoft.sc;


import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Method;

import unnamed.ImageLoader;

public class GlideTest extends AppTest {
    private static ImageView imageView(Activity activity) {
        ImageView view = new ImageView(activity);
        // Fixed layout params give the view a size before any layout pass, so Glide has a target
        // size to load at.
        view.setLayoutParams(new ViewGroup.LayoutParams(90, 160));
        return view;
    }

    @Test
    public void imagesLoadIntoTheModulesDiskCache() throws Exception {
        // Glide is one per process; this test's app gets its own.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File pic = new File(activity.getCacheDir(), "pic");

        ImageView fromServer = imageView(activity);
        ImageLoader.getInstance().load(fromServer, server.baseUrl() + "banner/1.png");
        ImageView fromAsset = imageView(activity);
        ImageLoader.getInstance().load(fromAsset, "file:///android_asset/ad_1.png");
        waitFor(() -> fromServer.getDrawable() != null && fromAsset.getDrawable() != null);
        waitFor(() -> pic.isDirectory() && pic.list().length > 2);
    }
}
