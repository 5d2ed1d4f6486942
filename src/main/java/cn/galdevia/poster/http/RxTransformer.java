/*
 * Turns a stream of Result envelopes into a stream of their payloads, in a Flowable version and an
 * Observable version that follow the same steps. Each envelope is checked inside flatMap: a null
 * envelope becomes ApiException code -100, a failed one carries the server's code and message, and
 * a successful one is replaced by a one-item stream of its data. Both transformers move
 * subscription and disposal onto the io scheduler and deliver results on the scheduler the caller
 * passes. Apply them with compose to a RetrofitService call typed with Result<T>.
 */
package cn.galdevia.poster.http;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Result;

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

import org.reactivestreams.Publisher;

public class RxTransformer {
    public static <T> FlowableTransformer<Result<T>, T> handleResult(final Scheduler observeScheduler) {
        return new FlowableTransformer<Result<T>, T>() {
            @Override
            public Publisher<T> apply(Flowable<Result<T>> upstream) {
                // Because subscribeOn follows flatMap, the upstream request is subscribed on an io
                // thread, and observeOn hands both items and errors to observeScheduler.
                return upstream.flatMap(new Function<Result<T>, Flowable<T>>() {
                    @Override
                    public Flowable<T> apply(Result<T> result) throws Exception {
                        if (result == null) {
                            throw new ApiException(-100,App.mApp.getString(R.string.text_internet_wrong));
                        }
                        // Example: success false, code 401, message "x" ends the stream with
                        // ApiException(401, "x"), and data is never examined.
                        if (!result.success) {
                            throw new ApiException(result.code,result.message);
                        }

                        return dealData(result.data);
                    }
                }).subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(observeScheduler);
            }
        };
    }
    // Emits the payload once, or an error when the response carried no data.
    private static <T> Flowable<T> dealData(final T data) {
        // BUFFER is enough here, because at most one item is ever emitted.
        return Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> emitter) throws Exception {
                // Emission is skipped if the subscriber cancelled before this ran.
                if (!emitter.isCancelled()) {
                    try {
                        if (data != null) {
                            emitter.onNext(data);
                            emitter.onComplete();
                        } else {
                            // Code 200 marks a successful envelope whose data is null, kept
                            // distinct from -100 for a null envelope and from the server's own
                            // codes.
                            emitter.onError(new ApiException(200, App.mApp.getString(R.string.text_no_data_response)));
                        }
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                }
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Applies the same checks and scheduling as handleResult, for calls typed as Observable.
     */
    public static <T> ObservableTransformer<Result<T>, T> handleResult1(final Scheduler observeScheduler) {
        return new ObservableTransformer<Result<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<Result<T>> upstream) {
                return upstream.flatMap(new Function<Result<T>, Observable<T>>() {
                    @Override
                    public Observable<T> apply(Result<T> result) throws Exception {
                        if (result == null) {
                            throw new ApiException(-100,App.mApp.getString(R.string.text_internet_wrong));
                        }
                        if (!result.success) {
                            throw new ApiException(result.code,result.message);
                        }

                        return dealData1(result.data);
                    }
                }).subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(observeScheduler);
            }
        };
    }
    /**
     * The Observable counterpart of dealData; Observable has no backpressure, so no strategy is
     * passed.
     */
    private static <T> Observable<T> dealData1(final T data) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                if (!emitter.isDisposed()) {
                    try {
                        if (data != null) {
                            emitter.onNext(data);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new ApiException(200, App.mApp.getString(R.string.text_no_data_response)));
                        }
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                }
            }
        });
    }

}
