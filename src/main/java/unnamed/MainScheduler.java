package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The main thread's scheduler, where results reach the screens.
 */
public class MainScheduler {
    public static Scheduler get() {
        return AndroidSchedulers.mainThread();
    }
}
