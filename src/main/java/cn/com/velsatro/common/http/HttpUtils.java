package cn.com.velsatro.common.http;

import cn.com.velsatro.common.mvpframe.rx.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a Retrofit Observable on the io scheduler and delivers its result on the main thread.
 * The observer's onSubscribe runs at once on the calling thread, so its Disposable is available
 * as soon as these methods return.
 */
public class HttpUtils {

    public static <T> void loadData(Observable<T> observable, BaseObserver<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /** Same as loadData, for a plain Observer (raw, so Kotlin can pass an {@code Observer<*>}). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void getData(Observable observable, Observer observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
