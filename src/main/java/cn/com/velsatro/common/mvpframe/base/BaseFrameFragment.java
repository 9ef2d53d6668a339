/*
 * Builds the presenter and model before any view exists, so the init hooks run by onViewCreated
 * can already use mPresenter. Three sources feed one visibility state: onResume and onPause, the
 * pager hint from setUserVisibleHint, and show or hide from onHiddenChanged. Each passes through
 * setVisibleToUser, which calls onVisibleToUserChanged only when the stored state flips. onDestroy
 * then detaches the presenter, which stops its running requests.
 */
package cn.com.velsatro.common.mvpframe.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.reflect.ParameterizedType;

import cn.com.velsatro.util.SPUtils;
import cn.com.velsatro.view.MyLoadingView;

/**
 * MVP fragment. The presenter and model named as type arguments by the subclass are created in
 * onCreate. The view is inflated from getContentView unless the subclass overrides onCreateView;
 * once it exists, initParam, initView, initData and initListener run in that order.
 * onVisibleToUserChanged reports when the page becomes visible or hidden (resume/pause, pager
 * paging, show/hide).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BaseFrameFragment<P extends BasePresenter, M extends BaseModel> extends Fragment
        implements BaseView, View.OnClickListener {

    public P mPresenter;
    public M mModel;
    // Created when the fragment object is constructed, before onCreate, from the "UserUID" store.
    public SPUtils spUtils = SPUtils.getInstance("UserUID");

    // Last state reported to onVisibleToUserChanged; it starts false, so the first visible report
    // always gets through.
    private boolean visibleToUser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = newTypeArgument(0);
        mModel = newTypeArgument(1);
        mPresenter.attachVM(this, mModel);
    }

    // Walks up from the runtime class to the class that extends BaseFrameFragment directly and
    // reads that class's type arguments. For B extends A and A extends BaseFrameFragment<P, M>,
    // the loop stops at A, and index 0 gives P. The direct subclass must name concrete classes
    // there.
    private <T> T newTypeArgument(int index) {
        Class<?> c = getClass();
        while (c.getSuperclass() != BaseFrameFragment.class) {
            c = c.getSuperclass();
        }
        Class<T> type = (Class<T>) ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[index];
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // Any failure to construct is rethrown unchecked, so onCreate fails instead of leaving
            // mPresenter null.
            throw new RuntimeException("cannot create " + type, e);
        }
    }

    /** Layout inflated by the default onCreateView. */
    public int getContentView() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(getContentView(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initParam();
        initView();
        initData();
        initListener();
    }

    public void initParam() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    @Override
    public void onClick(View v) {
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void showLoadingDialog() {
        MyLoadingView.showProgressDialog(getActivity());
    }

    @Override
    public void hideLoadingDialog() {
        MyLoadingView.closeProgressDialog(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both the pager hint and the not-hidden state must hold. If either is missing, a resume
        // reports nothing.
        if (getUserVisibleHint() && !isHidden()) {
            setVisibleToUser(true, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause always reports invisible; setVisibleToUser drops it if the page was already
        // invisible.
        setVisibleToUser(false, true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the fragment is resumed, a hint change is only stored; onResume reads it later.
        if (isResumed()) {
            setVisibleToUser(isVisibleToUser && !isHidden(), false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            setVisibleToUser(!hidden && getUserVisibleHint(), false);
        }
    }

    private void setVisibleToUser(boolean visible, boolean invokeInResumeOrPause) {
        // Dedupes the three triggers. For example, a pager hint of false followed by onPause
        // yields one callback, not two.
        if (visibleToUser != visible) {
            visibleToUser = visible;
            onVisibleToUserChanged(visible, invokeInResumeOrPause);
        }
    }

    /**
     * Called whenever the page turns visible or invisible to the user; invokeInResumeOrPause tells
     * whether onResume/onPause caused it.
     */
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachVM();
    }
}
