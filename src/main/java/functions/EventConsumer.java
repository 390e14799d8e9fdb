/*
 * RxJava Consumer under its own name, adding no methods.
 */
package functions;

import io.reactivex.functions.Consumer;

public interface EventConsumer<T> extends Consumer<T> {
}
