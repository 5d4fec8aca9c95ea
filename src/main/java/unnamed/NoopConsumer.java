/*
 * An RxJava Consumer whose accept ignores its argument and throws nothing, for a subscription that
 * must discard a value.
 */
package unnamed;

import io.reactivex.functions.Consumer;

/**
 * Takes a value (an error, mostly) and does nothing with it.
 */
public class NoopConsumer<T> implements Consumer<T> {
    @Override
    public void accept(T t) throws Exception {
    }
}
