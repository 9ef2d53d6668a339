package cn.com.velsatro.common.mvpframe.base;

import android.app.Activity;

/**
 * What every MVP screen offers its presenter: the loading dialog and the host activity.
 * BaseFrameActivity and BaseFrameFragment implement it.
 */
public interface BaseView {

    void showLoadingDialog();

    void hideLoadingDialog();

    Activity getActivity();
}
