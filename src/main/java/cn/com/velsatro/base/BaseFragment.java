/*
 * Gives fragments the same preference, toast, navigation and loading-dialog helpers as the
 * activities, and merges three separate visibility sources into one signal. onResume, onPause,
 * setUserVisibleHint and onHiddenChanged each work out whether the page is visible at that moment
 * and pass it to setVisibleToUser. setVisibleToUser compares it with the stored flag and calls
 * onVisibleToUserChanged only on a real change, so repeated or overlapping callbacks never report
 * the same state twice.
 */
package cn.com.velsatro.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.com.velsatro.util.SPUtils;
import cn.com.velsatro.util.ToastUtils;
import cn.com.velsatro.view.MyLoadingView;

/**
 * Base of the plain fragments. onCreateView inflates the page with setMyContentView and returns
 * getMyContentView(). onVisibleToUserChanged reports when the page becomes visible or hidden
 * (resume/pause, pager paging, show/hide).
 */
public class BaseFragment extends Fragment {

    /** The host activity, set when the fragment is attached. */
    public Activity activity;
    public SPUtils spUtils = SPUtils.getInstance("UserUID");

    /**
     * Null until setMyContentView runs, so getMyContentView returns null if a subclass never calls
     * it.
     */
    private View myContentView;
    /**
     * Last visibility reported; starts false, so an onPause before any visible report triggers
     * nothing.
     */
    private boolean visibleToUser;

    @Override
    public void onAttach(@NonNull Context context) {
        activity = getActivity();
        super.onAttach(context);
    }

    public void setMyContentView(int layoutId) {
        // With no parent passed, the layout's root view gets no layout_ attributes from a parent.
        myContentView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
    }

    public View getMyContentView() {
        return myContentView;
    }

    public void showMsgShort(String msg) {
        ToastUtils.showToast(msg);
    }

    public void showSkipActivity(Class<?> cls) {
        showSkipActivity(cls, null);
    }

    public void showSkipActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** The result comes back to this fragment's onActivityResult. */
    public void showSkipActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showNetProgressDialog() {
        MyLoadingView.showProgressDialog(getActivity());
    }

    public void hideNetProgressDialog() {
        MyLoadingView.closeProgressDialog(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visible only if the pager hint is on and the fragment is not hidden; a pager page that
        // is resumed but off screen stays invisible.
        if (getUserVisibleHint() && !isHidden()) {
            setVisibleToUser(true, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always counts as invisible, whatever the hint or hidden state.
        setVisibleToUser(false, true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume this is skipped and onResume picks up the new hint; after pause the page
        // has already reported invisible.
        if (isResumed()) {
            setVisibleToUser(isVisibleToUser && !isHidden(), false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Same rule as the hint: only a resumed fragment reports, and it must also have the
        // user-visible hint to count as visible.
        if (isResumed()) {
            setVisibleToUser(!hidden && getUserVisibleHint(), false);
        }
    }

    private void setVisibleToUser(boolean visible, boolean invokeInResumeOrPause) {
        // Deduplicates: e.g. onResume reporting true right after setUserVisibleHint(true) reported
        // true fires no second callback.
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
}
