/*
 * Turns a runtime permission request into an Observable<Boolean>. When every permission is already
 * held, it emits true at once. Otherwise it asks through a headless RequestFragment kept on the
 * activity under TAG. That fragment's subject emits the system's answer, and take(1) ends the
 * stream after that one answer.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * A runtime permission request as an Observable: true once every permission is granted.
 */
public class PermissionRequest {
    private static final String TAG = "PermissionRequest";
    private final FragmentActivity activity;

    public PermissionRequest(Context context) {
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        this.activity = (FragmentActivity) context;
    }

    public Observable<Boolean> permissions(final String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            // With &=, one missing permission decides the result: true then false leaves false. An
            // empty argument list stays true and is answered at once.
            granted &= ValidationUtils.hasPermission(activity, permission);
        }
        if (granted) {
            return Observable.just(true);
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        // Reusing the fragment found by TAG keeps one per activity across repeated requests.
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitNow attaches the fragment before requestPermissions is called on it.
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        fragment.requestPermissions(permissions, 42);
        return fragment.result.take(1);
    }

    /**
     * Receives the answer of the system's permission dialog.
     */
    public static class RequestFragment extends Fragment {
        /**
         * A PublishSubject emits only to observers subscribed when onNext runs.
         */
        final PublishSubject<Boolean> result = PublishSubject.create();

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Starting from length > 0 makes an empty answer count as denied.
            boolean granted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                granted &= grantResult == PackageManager.PERMISSION_GRANTED;
            }
            result.onNext(granted);
        }
    }
}
