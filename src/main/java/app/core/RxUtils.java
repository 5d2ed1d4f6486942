/*
 * Builds RxJava streams around single values and unwraps the server's Result envelope.
 * `createFlowable` and `createObservable` emit one non-null value and complete, or fail with an
 * `ApiException` when the value is null. The unwrap transformers check each Result, turn failures
 * into `ApiException`, and pass the data through those creators. They run the work on the io
 * scheduler and deliver results on the scheduler the caller supplies.
 */
package app.core;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Result;
import cn.galdevia.poster.http.ApiException;

import org.reactivestreams.Publisher;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {


    /**
     * Raw-typed wrapper around `createFlowable`; `unwrapFlowable` calls it to turn `Result.data`
     * into a stream.
     */
    public static Flowable toFlowable(Object data) {
        return createFlowable(data);
    }

    public static Observable toObservable(Object data) {
        return createObservable(data);
    }

    public static <T> Flowable<T> createFlowable(final T data) {
        // BUFFER holds the single item until the subscriber requests it, so a slow subscriber
        // still receives it.
        return Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> emitter) throws Exception {
                // Nothing is emitted once the subscriber has already cancelled.
                if (!emitter.isCancelled()) {
                    try {
                        if (data != null) {
                            emitter.onNext(data);
                            emitter.onComplete();
                        } else {
                            // A null value becomes an error with code 200 and a localized no-data
                            // message rather than an empty completion. A successful Result whose
                            // data is null therefore still ends in `onError`.
                            emitter.onError(new ApiException(200, App.instance.getString(R.string.text_no_data_response)));
                        }
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                }
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Observable twin of `createFlowable` with the same null handling. Observable has no
     * backpressure, so no strategy is given.
     */
    public static <T> Observable<T> createObservable(final T data) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                if (!emitter.isDisposed()) {
                    try {
                        if (data != null) {
                            emitter.onNext(data);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new ApiException(200, App.instance.getString(R.string.text_no_data_response)));
                        }
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                }
            }
        });
    }

    // Unwraps a Result: errors on a null or unsuccessful result, otherwise emits its data
    public static <T> FlowableTransformer<Result<T>, T> unwrapFlowable(final Scheduler scheduler) {
        // `subscribeOn` and `unsubscribeOn` move the request and its cancellation onto
        // `Schedulers.io`, while `observeOn` delivers data and errors on the scheduler passed in.
        return new FlowableTransformer<Result<T>, T>() {
            @Override
            public Publisher<T> apply(Flowable<Result<T>> upstream) {
                // `flatMap` turns each Result into its own one-item stream, and any `ApiException`
                // thrown here ends the whole stream with that error.
                return upstream.flatMap(new Function<Result<T>, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(Result<T> result) throws Exception {
                        // A null Result becomes code -100 with the network-error text. A Result
                        // with `success` false, code 401 and message "expired" becomes
                        // `ApiException(401, "expired")`. A successful Result emits its data once,
                        // or errors with code 200 if that data is null.
                        if (result == null) {
                            throw new ApiException(-100, App.instance.getString(R.string.text_internet_wrong));
                        } else if (!result.success) {
                            throw new ApiException(result.code, result.message);
                        } else {
                            return toFlowable(result.data);
                        }
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(scheduler);
            }
        };
    }

    // Unwraps a Result: errors on a null or unsuccessful result, otherwise emits its data
    public static <T> ObservableTransformer<Result<T>, T> unwrapObservable(final Scheduler scheduler) {
        // Observable counterpart of `unwrapFlowable`, with the same error codes and the same
        // scheduler switching.
        return new ObservableTransformer<Result<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<Result<T>> upstream) {
                return upstream.flatMap(new Function<Result<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(Result<T> result) throws Exception {
                        if (result == null) {
                            throw new ApiException(-100, App.instance.getString(R.string.text_internet_wrong));
                        } else if (!result.success) {
                            throw new ApiException(result.code, result.message);
                        } else {
                            return toObservable(result.data);
                        }
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(scheduler);
            }
        };
    }

}
