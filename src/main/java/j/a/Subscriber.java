package j.a;

import org.reactivestreams.Subscription;

/**
 * Has the four callbacks of a Reactive Streams subscriber and takes its Subscription type.
 */
public interface Subscriber<T> {
    void onComplete();

    void onError(Throwable error);

    void onNext(T value);

    void onSubscribe(Subscription subscription);
}
