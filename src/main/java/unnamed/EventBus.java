/*
 * App-wide singleton that forwards register, unregister and post to greenrobot's default EventBus.
 * It swallows the exception greenrobot throws for a subscriber with no @Subscribe methods, so
 * every screen can register without checking.
 */
package unnamed;

import org.greenrobot.eventbus.EventBusException;

/**
 * The app's event bus: hands on to greenrobot's default bus. Every screen registers (BaseActivity),
 * also those without a subscriber method.
 */
public class EventBus {
    private static final EventBus instance = new EventBus();

    public static EventBus getInstance() {
        return instance;
    }

    public void register(Object subscriber) {
        // Greenrobot throws EventBusException for a class with no @Subscribe method. Such an
        // object is simply not registered.
        try {
            org.greenrobot.eventbus.EventBus.getDefault().register(subscriber);
        } catch (EventBusException e) {
            // the subscriber has no @Subscribe method: nothing to deliver to it
        }
    }

    public void unregister(Object subscriber) {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
    }

    public void post(Object event) {
        // Delivered to every registered subscriber of the event's type on the shared default bus.
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
