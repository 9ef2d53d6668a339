/*
 * Shows the user's invitation card. On creation it requests referral data; on a success code it
 * loads the head picture and QR code into the card, shows the nickname and keeps the referral URL.
 * The share button sends that URL as plain text through ACTION_SEND once it has arrived, and the
 * details button opens PoliteInvitationDetailsActivity. A permission listener captures the card
 * area of the screen as a bitmap and saves it to the gallery when its request succeeds, and on
 * denial it can send the user to a settings dialog.
 */
package cn.com.velsatro.page.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.mvpframe.rx.BaseObserver;
import cn.com.velsatro.models.responsemodels.ResPoliteInvitationBean;
import cn.com.velsatro.page.common.bean.Mt4AccountApplyTypeBeanList;
import cn.com.velsatro.util.AttrResourceUtil;
import cn.com.velsatro.util.BitmapUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoliteInvitationActivity extends BaseActivity {

    /**
     * The listener checks for 100 before capturing the card; 300 is passed to the settings dialog.
     */
    private static final int REQUEST_CODE_PERMISSION_SINGLE = 100;
    private static final int REQUEST_CODE_SETTING = 300;
    @BindView(cn.com.vtpro.R.id.title_bar)
    RelativeLayout title_bar;
    @BindView(R.id.tv_InvitingDetails)
    TextView tv_InvitingDetails;
    @BindView(R.id.tv_Download)
    TextView tv_Download;
    @BindView(R.id.img_UserHead)
    ImageView img_UserHead;
    @BindView(R.id.tv_UserNick)
    TextView tv_UserNick;
    @BindView(R.id.img_QRCode)
    ImageView img_QRCode;
    @BindView(R.id.ll_Card)
    RelativeLayout ll_Card;
    /**
     * Stays null until a successful response, so sharing does nothing before then.
     */
    private String refereeUrl;
    private List<Mt4AccountApplyTypeBeanList> mt4AccountList = new ArrayList<>();
    private String ibAccountId;
    private String ibServerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polite_invitation);
        ButterKnife.bind(this);
        initTitleLeft(getString(R.string.invite),R.drawable.ic_back);
        // The title bar colour is read from a theme attribute, so it follows the current theme.
        title_bar.setBackgroundColor(AttrResourceUtil.getInstance().getColor(this, R.attr.bgColorFour));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.ibAccountId = extras.getString("ibAccountId");
            this.ibServerId = extras.getString("ibServerId");
        }
        // The request starts at once, with ibAccountId and ibServerId still null if no extras were
        // passed.
        getQRCode();
    }

    private void getQRCode() {
        showLoadingDialog();
        Map<String,Object> params = new HashMap<>();
        params.put("token",spUtils.getString("token"));
        // The account id is sent only for the stored user type "V10016"; the server id is sent for
        // every user.
        if(spUtils.getString("user_type").equals("V10016")) {
            params.put("mt4AccountId", ibAccountId);
        }
        params.put("serverId", ibServerId);
        // These four values are fixed and go with every request.
        params.put("imgType", 5);
        params.put("fitModel", 0);
        params.put("inviteStatus", 1);
        params.put("activityType", 1);
        HttpUtils.loadData(RetrofitHelper.getHttpService().getRefereeInfo(params), new BaseObserver<ResPoliteInvitationBean>(){
            @Override
            protected void onHandleSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResPoliteInvitationBean resPoliteInvitationBean) {
                // The loading dialog is hidden before the result code is checked, so it closes on
                // both success and error codes.
                hideLoadingDialog();
                if(resPoliteInvitationBean.getResultCode().equals("V00000")){
                    // Glide.with refuses a destroyed activity, so a reply arriving after the
                    // screen has closed is dropped here.
                    if(isDestroyed())
                        return;

                    // The head picture shows the theme's default profile image while loading and
                    // on failure; the QR code load has no such fallback.
                    RequestOptions options = new RequestOptions()
                            .placeholder(AttrResourceUtil.getInstance().getDrawable(context, R.attr.profile_default_image_theme))
                            .error(AttrResourceUtil.getInstance().getDrawable(context, R.attr.profile_default_image_theme));
                    Glide.with(PoliteInvitationActivity.this)
                            .load(resPoliteInvitationBean.getData().getObj().getHeadPic())
                            .apply(options)
                            .into(img_UserHead);
                    Glide.with(PoliteInvitationActivity.this)
                            .load(resPoliteInvitationBean.getData().getObj().getQrcodeUrl())
                            .into(img_QRCode);

                    tv_UserNick.setText(resPoliteInvitationBean.getData().getObj().getNickName());
                    refereeUrl = resPoliteInvitationBean.getData().getObj().getRefereeUrl();
                } else {
                    showMsgShort(resPoliteInvitationBean.getMsgInfo());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // The error text shown is throwable.toString(), which is the exception class
                // followed by its message.
                super.onError(throwable);
                hideLoadingDialog();
                showMsgShort(throwable.toString());
            }
        });
    }

    @OnClick({R.id.tv_InvitingDetails, R.id.tv_Download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_InvitingDetails:
                showSkipActivity(PoliteInvitationDetailsActivity.class);
                break;
            case R.id.tv_Download:
                if (refereeUrl == null) {
                    break;
                }
                // No chooser is built here, so the system decides how the share target is picked.
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                textIntent.putExtra(Intent.EXTRA_TEXT, refereeUrl);
                startActivity(textIntent);
                break;
        }
    }

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。

            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
            if(requestCode == REQUEST_CODE_PERMISSION_SINGLE) {
                // Runs only for request code 100: the card is cut from the current screen, saved
                // to the gallery, and a toast confirms it.
                Bitmap bitmap = getBitmap(ll_Card);
                BitmapUtil.saveImageToGallery(context,bitmap);
                showMsgShort(getString(R.string.invitation_card_in_album));
            }
        }

        // Request code 100 gates only the failure toast; the always-denied check after it runs for
        // any request and opens the settings dialog with code 300.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if(requestCode == REQUEST_CODE_PERMISSION_SINGLE) {
                showMsgShort(getString(R.string.active_fail));
            }

            // 用户勾选了不再提示Dialog的时候，帮用户再弹一个dialog。
            if (AndPermission.hasAlwaysDeniedPermission(PoliteInvitationActivity.this, deniedPermissions)) {
                // 用默认的提示语。
                AndPermission.defaultSettingDialog(PoliteInvitationActivity.this, REQUEST_CODE_SETTING).show();
            }
        }
    };

    @Override
    protected void leftBtnClick() {
        // super.leftBtnClick runs first, and then the screen is closed.
        super.leftBtnClick();
        finish();
    }

    /**
     * Enables and builds the drawing cache of the whole decor view, then crops that image to v's
     * on-screen rectangle. For v at (0, 200) sized 1080 by 600, the crop covers x 0 to 1080 and y
     * 200 to 800. If the cache cannot be built, null is returned as is.
     */
    private Bitmap getBitmap(View v) {
        View screenView = getWindow().getDecorView();
        screenView.setDrawingCacheEnabled(true);
        screenView.buildDrawingCache();
        Bitmap bitmap = screenView.getDrawingCache();
        if (bitmap != null) {
            int width = v.getWidth();
            int height = v.getHeight();
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            bitmap = Bitmap.createBitmap(bitmap, location[0], location[1], width, height);
        }
        return bitmap;
    }
}
