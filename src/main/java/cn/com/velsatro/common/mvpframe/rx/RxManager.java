package cn.com.velsatro.common.mvpframe.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds a presenter's running requests so they can all be stopped at once.
 */
public class RxManager {

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public void add(Disposable d) {
        mDisposables.add(d);
    }

    public void clear() {
        mDisposables.clear();
    }
}
