package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The scheduler that network and file work subscribes on.
 */
public class IoScheduler {
    public static Scheduler get() {
        return Schedulers.io();
    }
}
