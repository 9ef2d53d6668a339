/*
 * Shows the stored phone number and, after the user confirms in a dialog, asks the server to
 * unbind it. removePhone sends the saved token through HttpUtils and tracks the subscription in
 * the shared CompositeDisposable. On success it clears the stored number and closes the page.
 * onDestroy clears that container, so a subscription still pending when the page closes is
 * disposed.
 */
package cn.com.velsatro.page.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.mvpframe.rx.BaseObserver;
import cn.com.velsatro.common.view.dialog.VFXDialog;
import cn.com.velsatro.models.responsemodels.ResBaseBean;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Unbinds the phone number from the user (userset/deletePhone) after a confirmation.
 */
public class RemovePhoneActivity extends BaseActivity {

    /**
     * Holds each request subscription of this page so onDestroy can dispose them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_phone);
        // The title text comes from the layout.
        initTitleLeft(((TextView) findViewById(R.id.tv_title)).getText().toString(), R.drawable.ic_back);
        ((TextView) findViewById(R.id.tv_phone)).setText(spUtils.getString("tel"));
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new VFXDialog(RemovePhoneActivity.this).setMsg(getString(R.string.remove_phone_confirm))
                        .setButtonListener(new VFXDialog.ConfirmButtonListener() {
                            @Override
                            public void onConfirmButtonListener() {
                                removePhone();
                            }
                        }).show();
            }
        });
    }

    private void removePhone() {
        showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("token", spUtils.getString("token"));
        HttpUtils.loadData(RetrofitHelper.getHttpService().unbindPhone(map), new BaseObserver<ResBaseBean>() {
            @Override
            protected void onHandleSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(ResBaseBean bean) {
                hideLoadingDialog();
                // Either success code counts. The stored phone is blanked so later reads get an
                // empty value, then the page closes; any other code shows the server message and
                // keeps the page open.
                if ("V00000".equals(bean.getResultCode()) || "00000000".equals(bean.getResultCode())) {
                    spUtils.put("tel", "");
                    showMsgShort(getString(R.string.successfully_modified));
                    finish();
                } else {
                    showMsgShort(bean.getMsgInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base observer's error handling runs first, then the loading dialog opened in
                // removePhone is hidden.
                super.onError(e);
                hideLoadingDialog();
            }
        });
    }

    @Override
    protected void leftBtnClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() disposes the added subscriptions but leaves the container usable.
        disposables.clear();
    }
}
