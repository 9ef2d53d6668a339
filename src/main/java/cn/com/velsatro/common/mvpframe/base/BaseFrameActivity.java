package cn.com.velsatro.common.mvpframe.base;

import android.app.Activity;
import android.os.Bundle;

import java.lang.reflect.ParameterizedType;

import cn.com.velsatro.common.mvpframe.common.BaseActivity;
import cn.com.velsatro.view.MyLoadingView;

/**
 * MVP screen. The presenter and model are the classes named as type arguments by the subclass
 * (e.g. BaseFrameActivity&lt;LoginPresenter, LoginModel&gt;); both are created with their no-arg
 * constructors in onCreate, so mPresenter is ready right after super.onCreate.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BaseFrameActivity<P extends BasePresenter, M extends BaseModel> extends BaseActivity implements BaseView {

    public P mPresenter;
    public M mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = newTypeArgument(0);
        mModel = newTypeArgument(1);
        mPresenter.attachVM(this, mModel);
    }

    private <T> T newTypeArgument(int index) {
        Class<?> c = getClass();
        while (c.getSuperclass() != BaseFrameActivity.class) {
            c = c.getSuperclass();
        }
        Class<T> type = (Class<T>) ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[index];
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + type, e);
        }
    }

    @Override
    public void showLoadingDialog() {
        MyLoadingView.showProgressDialog(this);
    }

    @Override
    public void hideLoadingDialog() {
        MyLoadingView.closeProgressDialog(this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachVM();
    }
}
