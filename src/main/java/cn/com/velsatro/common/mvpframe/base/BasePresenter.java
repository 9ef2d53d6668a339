package cn.com.velsatro.common.mvpframe.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.com.velsatro.common.mvpframe.rx.RxManager;

/**
 * Base of every contract presenter. The screen creates the presenter and its model and hands both
 * over in attachVM; requests register their Disposable in mRxManager, which is cleared when the
 * screen is destroyed.
 */
public abstract class BasePresenter<M extends BaseModel, V extends BaseView> {

    private Context mContext;
    protected M mModel;
    protected V mView;
    protected RxManager mRxManager = new RxManager();

    public void attachVM(V view, M model) {
        mView = view;
        mModel = model;
        mContext = view.getActivity();
    }

    /** Called from the screen's onDestroy: stops every request still running. */
    public void detachVM() {
        mRxManager.clear();
    }

    /** The host activity of the attached view. */
    public Context getContext() {
        return mContext;
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }
}
