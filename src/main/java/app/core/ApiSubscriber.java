package app.core;

import cn.galdevia.poster.bean.LoginExpireEvent;
import cn.galdevia.poster.http.ApiException;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscriber of ApiService calls unwrapped by RxUtils: data reaches onSuccess, every failure
 * reaches onApiError as an ApiException (code -1 for errors that are not one).
 */
public abstract class ApiSubscriber<T> extends DisposableSubscriber<T> {
    public abstract void onSuccess(T t);

    public abstract void onApiError(ApiException e);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            ApiException exception = (ApiException) e;
            // Code 200 is a successful response without data.
            if (exception.getCode() == 200) {
                onSuccess(null);
                return;
            }
            onApiError(exception);
            // 40003: the login token has expired.
            if (exception.getCode() == 40003) {
                RxBus.getInstance().post(new LoginExpireEvent());
            }
        } else {
            onApiError(new ApiException(e, -1));
        }
    }

    @Override
    public void onComplete() {

    }
}
