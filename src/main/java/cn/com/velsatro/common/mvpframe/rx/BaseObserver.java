package cn.com.velsatro.common.mvpframe.rx;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for one request. The Disposable is kept (getDisposable) and handed to
 * onHandleSubscribe, results go to onNext, and failures to onError, which subclasses override
 * and usually call through to.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    private static final String TAG = "BaseObserver";

    private Disposable mDisposable;

    public Disposable getDisposable() {
        return mDisposable;
    }

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
        onHandleSubscribe(d);
    }

    /** Receives the subscription, e.g. to add it to the presenter's mRxManager. */
    protected abstract void onHandleSubscribe(Disposable d);

    @Override
    public abstract void onNext(T t);

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "request failed: " + e, e);
    }

    @Override
    public void onComplete() {
    }
}
