/*
 * Emits true as soon as any item from the source passes the predicate, false when the source
 * completes with no match, and passes source errors on. Each subscription gets its own
 * AnyMatchObserver, which sits between the source and the SingleObserver and hands itself down as
 * the Disposable. Its done flag lets only the first terminal signal reach downstream.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.fuseable.FuseToObservable;
import io.reactivex.internal.operators.observable.ObservableAny;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * 判断上游是否有元素满足条件的 Single
 * @param <T>
 */
public final class AnyMatchSingle<T> extends Single<Boolean> implements FuseToObservable<Boolean> {

    public final ObservableSource<T> source;

    public final Predicate<? super T> predicate;

    public AnyMatchSingle(ObservableSource<T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }


    @Override
    public Observable<Boolean> fuseToObservable() {
        // Returns an Observable form over the same source and predicate, passed through the
        // assembly hook.
        return RxJavaPlugins.onAssembly(new ObservableAny<>(source, predicate));
    }

    @Override
    public void subscribeActual(SingleObserver<? super Boolean> o) {
        // A new observer per subscription, so the done flag and the upstream handle are never
        // shared between subscribers.
        source.subscribe(new AnyMatchObserver<T>(o, predicate));
    }


    public static final class AnyMatchObserver<T> implements Observer<T>, Disposable {

        public final SingleObserver<? super Boolean> downstream;

        public final Predicate<? super T> matcher;

        public Disposable upstream;
        /**
         * Set by the first match, error or completion; later items and completions are then
         * dropped, and later errors go to RxJavaPlugins.onError.
         */
        public boolean done;


        public AnyMatchObserver(SingleObserver<? super Boolean> downstream, Predicate<? super T> matcher) {
            this.downstream = downstream;
            this.matcher = matcher;
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate accepts d only while no upstream is set yet, so downstream.onSubscribe runs
            // once per subscription.
            if (DisposableHelper.validate(this.upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            boolean b;

            // A throwing predicate cancels the source first and then fails downstream through
            // onError, which also sets done; throwIfFatal rethrows fatal JVM errors instead.
            try {
                b = matcher.test(t);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                upstream.dispose();
                onError(ex);
                return;
            }

            if (b) {
                // done is set before disposing, so anything the source still delivers is ignored;
                // e.g. items 1, 4, 2 with x > 3 end at 4 with true.
                done = true;
                upstream.dispose();
                downstream.onSuccess(true);
            }


        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                RxJavaPlugins.onError(e);
                return;
            }
            done = true;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            if (!done) {
                done = true;
                downstream.onSuccess(false);
            }
        }
    }
}
