/*
 * Shared helpers for tests of the main screen. Screens opened through open are kept in a static
 * list, which deliver searches for the live main screen and which the @After method pauses, stops,
 * destroys and clears. The wait helpers combine three checks: the pager's current page, the view
 * of the fragment whose head matches it, and the loading flag read by reflection from the private
 * verticalPageHelper, so that assertions run only once tails have settled.
 */
package com.mivaro.beusoft.sc;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mivaro.beusoft.app.bean.SingleView;
import com.mivaro.beusoft.sc.fragment.SingleFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ItemListener;
import unnamed.PageLoader;
import unnamed.TailSelectAdapter;

/**
 * Opens the main screen for the seeded user and reads what its pages show.
 */
abstract class MainScreenBase extends AppTest {

    /**
     * Only screens opened through open are listed; activities built directly with Robolectric in a
     * test are not closed by closeScreens.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Destroys the screens a test opened, so no request of theirs reaches the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            // The steps run in the lifecycle order Android uses, pause, then stop, then destroy.
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Hands a new intent to the open main screen as Android does (pause, new intent, resume) and
     * waits until the page of its head is current and no tails are loading.
     */
    @SuppressWarnings("unchecked")
    static MainActivity deliver(Intent intent) throws Exception {
        // The last MainActivity in the list wins; if none was opened through open, controller
        // stays null and the next line throws NullPointerException.
        ActivityController<MainActivity> controller = null;
        for (ActivityController<?> c : opened) {
            if (c.get() instanceof MainActivity) {
                controller = (ActivityController<MainActivity>) c;
            }
        }
        MainActivity activity = controller.pause().newIntent(intent).resume().get();
        // The intent must carry a SingleView under "single"; its head id is what the wait below
        // matches against the current page.
        int headId = ((SingleView) intent.getSerializableExtra("single")).getHead().getId();
        waitFor(() -> pager(activity).getPage(activity.mViewPager.getCurrentItem()).getHead().getId() == headId
                && page(activity) != null && !tailsLoading(activity));
        return activity;
    }

    /** Logs in, opens the main screen and waits for today's heads. */
    static MainActivity openMain() throws Exception {
        login();
        return startMain();
    }

    /**
     * Opens the main screen for the user logged in and waits for today's heads and the first
     * head's tails (or their empty state), so no answer of that first load lands on a later page.
     */
    static MainActivity startMain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = open(MainActivity.class, null);
        waitFor(() -> activity.mViewPager.getAdapter().getCount() > 0 && tails(activity).getItemCount() > 0
                && !tailsLoading(activity));
        return activity;
    }

    /** Shows the page at that position and waits until its own tails are loaded and listed. */
    static void showPage(MainActivity activity, int position, int tails) throws Exception {
        activity.mViewPager.setCurrentItem(position, false);
        SingleView single = pager(activity).getPage(position);
        // For showPage(activity, 3, 2) the wait needs exactly two data rows whose first item
        // belongs to page 3's own tails. A list of the same size still left from the previous page
        // therefore does not pass. With tails 0 only the count and loading are checked.
        waitFor(() -> page(activity) != null && !tailsLoading(activity) && tails(activity).getDataCount() == tails
                && (tails == 0 || single.getTails().contains(tails(activity).getItem(0))));
    }

    static boolean tailsLoading(MainActivity activity) throws Exception {
        // The field is looked up by name on every call; if it is renamed in MainActivity this
        // throws NoSuchFieldException.
        Field loader = MainActivity.class.getDeclaredField("verticalPageHelper");
        loader.setAccessible(true);
        return ((PageLoader<?>) loader.get(activity)).getLoading();
    }

    static TailSelectAdapter tails(MainActivity activity) {
        return (TailSelectAdapter) activity.mRecyclerView.getAdapter();
    }

    /** Clicks the tail at that position in the list of tails. */
    static void selectTail(MainActivity activity, int position) {
        for (int i = 0; i < activity.mRecyclerView.getChildCount(); i++) {
            View row = activity.mRecyclerView.getChildAt(i);
            // Rows are matched by an Integer position tag, and only attached children are
            // searched, so a position that is off screen clicks nothing.
            if (Integer.valueOf(position).equals(row.getTag())) {
                row.performClick();
            }
        }
    }

    static ItemListener pager(MainActivity activity) {
        return (ItemListener) activity.mViewPager.getAdapter();
    }

    /** The view of the current page's fragment. */
    static View page(MainActivity activity) {
        SingleView current = pager(activity).getPage(activity.mViewPager.getCurrentItem());
        // Fragments are matched by the head id in their "single" argument rather than by index.
        // The method returns null until the current page's fragment exists and has a view.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SingleFragment && f.getView() != null && ((SingleView) f.getArguments()
                    .getSerializable("single")).getHead().getId() == current.getHead().getId()) {
                return f.getView();
            }
        }
        return null;
    }

    static String tailText(MainActivity activity) {
        return ((TextView) page(activity).findViewById(R.id.wv_sc)).getText().toString();
    }

    static String headText(MainActivity activity) {
        return ((TextView) page(activity).findViewById(R.id.wv_fc)).getText().toString();
    }

    /** A finger pulled across the view by (dx, dy) and let go. */
    static void pull(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // For dx 300 from the centre, four MOVE events 10 ms apart each add 75 px, then UP lands
        // at centre plus 300 at 50 ms; every event shares the down time t.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** Clicks the view with that id in the dialog shown last. */
    static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
