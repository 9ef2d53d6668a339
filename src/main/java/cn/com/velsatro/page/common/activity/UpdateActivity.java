/*
 * Shows an app-update prompt built from a MainNetBean passed under "updateData", with the update
 * notes, the version and buttons to update now or later. A force flag of 1 hides "later" and makes
 * back do nothing, so updating is the only way forward. Pressing update opens this package's Play
 * Store page when the store app can handle it. Otherwise, unless HttpReqUrl.forGooglePlay is set,
 * it downloads through UpdateManage. On Android 8.0 and later, if installs from this app are not
 * allowed, it first sends the user to the unknown-sources settings and starts the download when
 * that screen returns RESULT_OK.
 */
package cn.com.velsatro.page.common.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.common.Constants;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.page.common.bean.MainNetBean;
import cn.com.velsatro.util.UpdateManage;

import org.greenrobot.eventbus.EventBus;

/**
 * 更新页
 */
public class UpdateActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_update_info, tv_update_version, tv_update, tv_later;

    /**
     * Filled only when the Intent has extras, while initView, onClick, onActivityResult and
     * onBackPressed all dereference it directly, so the launcher must always supply "updateData".
     */
    private MainNetBean netBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        initParam();
        initView();
        initListener();
    }

    private void initParam() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            netBean = (MainNetBean) bundle.getSerializable("updateData");
        }
    }

    private void initView() {

        tv_update_info = findViewById(R.id.tv_update_info);//更新内容
        tv_update_version = findViewById(R.id.tv_update_version);//版本号
        tv_update = findViewById(R.id.tv_update);
        tv_later = findViewById(R.id.tv_later);//以后再说

        tv_update_info.setText(netBean.getUpdateContetn());
        tv_update_version.setText(getString(R.string.version)+" "+netBean.getUpdateVersionName());
        // INVISIBLE rather than GONE hides the "later" button while keeping its space in the
        // layout.
        tv_later.setVisibility(netBean.getForceFlag() == 1 ? View.INVISIBLE : View.VISIBLE);

    }

    private void initListener() {
        tv_update.setOnClickListener(this);
        tv_later.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_update:

                    Intent googlePlayIntent = new Intent(Intent.ACTION_VIEW);
                    // Points at the store details page for this package, and setPackage pins the
                    // intent to the Play Store app so no other handler can open it.
                    googlePlayIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    googlePlayIntent.setPackage("com.android.vending");
                    googlePlayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // resolveActivity returns null when no installed activity matches, meaning the
                    // Play Store app is absent; only then does the code fall through to the direct
                    // download.
                    if (googlePlayIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(googlePlayIntent);
                    } else {
                        // When forGooglePlay is true and the store app is missing, pressing update
                        // does nothing and the prompt stays open.
                        if (!HttpReqUrl.forGooglePlay) {
                            // 先判断是否有安装未知来源应用的权限
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                boolean installAllowed = getPackageManager().canRequestPackageInstalls();
                                // When installs are not allowed, the dialog cannot be cancelled
                                // and its single button leads to the settings screen; the download
                                // then starts from onActivityResult.
                                if (!installAllowed) {
                                    // 跳转至“安装未知应用”权限界面，引导用户开启权限
                                    new AlertDialog.Builder(this)
                                            .setTitle(getString(R.string.access_request))
                                            .setMessage(getString(R.string.access_request_msg2))
                                            .setNegativeButton(getString(R.string.access_request_btn), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Repeats the version check so the call honours the
                                                    // @RequiresApi(O) contract of
                                                    // toInstallPermissionSettingIntent.
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                        toInstallPermissionSettingIntent();
                                                    }
                                                }
                                            })
                                            .setCancelable(false)
                                            .create().show();
                                } else {
                                    new UpdateManage(UpdateActivity.this, netBean.getAppUpdateUrl()).showDownloadDialog();
                                }
                            } else {
                                new UpdateManage(UpdateActivity.this, netBean.getAppUpdateUrl()).showDownloadDialog();
                            }
                        }
                    }

                break;

            case R.id.tv_later:
                finish();
                break;
        }
    }

    /**
     * 跳转至“安装未知应用”权限界面
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void toInstallPermissionSettingIntent() {
        // The "package:" URI scopes the settings page to this app, and the result comes back to
        // onActivityResult under INSTALL_PERMISSION_CODE.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, Constants.INSTALL_PERMISSION_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to the install-permission request starts the download; any other
        // result leaves the prompt open so update can be pressed again.
        if (resultCode == RESULT_OK && requestCode == Constants.INSTALL_PERMISSION_CODE) {
            new UpdateManage(this, netBean.getAppUpdateUrl()).showDownloadDialog();
        }
    }

    @Override
    public void onBackPressed() {
        //强制更新不可取消
        if (netBean.getForceFlag() != 1) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
