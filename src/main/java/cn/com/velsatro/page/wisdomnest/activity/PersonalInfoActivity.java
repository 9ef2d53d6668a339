/*
 * Profile screen that shows the avatar, nickname, signature, email and location, and lets the user
 * change the avatar, nickname and signature before saving. netBean is the shared state: the same
 * instance is given to PersonalInfoModel in initParam, and this activity writes every edit into
 * it. Nickname and signature are edited in ModifyInfoActivity and come back through
 * onActivityResult, chosen by request code. Avatars come from PictureSelector under
 * CHOOSE_REQUEST, and the location arrives as an AddressEvent over EventBus. initParam must run
 * first, because initData uses the model and later clicks read netBean.
 */
package cn.com.velsatro.page.wisdomnest.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.common.pictureSelector.GlideEngine;
import cn.com.velsatro.models.eventbus.event.AddressEvent;
import cn.com.velsatro.page.wisdomnest.bean.PersonalInfoNetBean;
import cn.com.velsatro.page.wisdomnest.model.PersonalInfoModel;
import cn.com.velsatro.util.AttrResourceUtil;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.ScreenUtils;
import cn.com.velsatro.view.CropCircleTransformation;
import cn.com.velsatro.view.Popup.BottomListPopup;
import cn.com.velsatro.view.Popup.CameraAlbumSelectionPopup;
import cn.com.velsatro.view.Popup.PersonalInfoSexPopup;
import cn.com.velsatro.view.TimeSelection.TimeWorkSelector;
import cn.com.velsatro.view.TimeSelection.utils.TextUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.manager.PictureCacheManager;
import com.luck.picture.lib.permissions.PermissionChecker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalInfoActivity extends BaseActivity {
    @BindView(cn.com.vtpro.R.id.title_bar)
    RelativeLayout rl_titleBar;

    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_profile_photo_title)
    TextView tv_profile_photo_title;
    @BindView(R.id.tv_SavePersonalInfo)
    TextView tv_SavePersonalInfo;

    @BindView(R.id.rl_UserPic)
    RelativeLayout rl_UserPic;
    @BindView(R.id.rl_UserNickName)
    LinearLayout rl_UserNickName;
    @BindView(R.id.tv_UserNickName)
    TextView tv_UserNickName;
    @BindView(R.id.tv_UserNickName_title)
    TextView tv_UserNickName_title;
    @BindView(R.id.rl_UserEmail)
    LinearLayout rl_UserEmail;
    @BindView(R.id.tv_UserEmail)
    TextView tv_UserEmail;
    @BindView(R.id.tv_UserEmail_title)
    TextView tv_UserEmail_title;

    @BindView(R.id.rl_UserIntro)
    RelativeLayout rl_UserIntro;
    @BindView(R.id.tv_UserIntro)
    TextView tv_UserIntro;

    @BindView(R.id.rl_UserLocation)
    LinearLayout rl_UserLocation;
    @BindView(R.id.tv_UserLocation)
    TextView tv_UserLocation;
    @BindView(R.id.tv_UserLocation_title)
    TextView tv_UserLocation_title;

    @BindView(cn.com.vtpro.R.id.tv_title)
    TextView tv_title;

    private BottomListPopup bottomListPopup;
    /**
     * Labels for the photo popup. Their order fixes the positions handled in onFinishSelect: 0
     * opens the camera and 1 the album.
     */
    private List<String> mSelectPhotoList;

    //修改昵称的页面
    public static final int REQUEST_CODE_NICKNAME = 103;
    //修改个性签名的页面
    public static final int REQUEST_CODE_AUTOGRAPH = 104;
    private PersonalInfoSexPopup personalInfoSexPopup;
    private CameraAlbumSelectionPopup cameraAlbumSelectionPopup;

    //日期选择器
    private TimeWorkSelector timeWorkSelector;

    /**
     * The one instance handed to the model and updated here on every edit, so both hold the same
     * reference.
     */
    private PersonalInfoNetBean netBean;
    private PersonalInfoModel model;


    private int themeId;
    //创建SimpleDateFormat对象实例并定义好转换格式
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    Calendar calendar = Calendar.getInstance();


    /**
     * Passed to PictureSelector as the current selection, and replaced by the list each successful
     * pick returns.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int maxSelectNum = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // Registered here and unregistered in onDestroy, so address events are delivered only
        // while this screen exists.
        EventBus.getDefault().register(this);

        themeId = R.style.picture_default_style;
        // FileUriExposure异常
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // Order matters: initParam creates netBean and the model, which initData and the click
        // handlers use.
        initParam();
        initView();
        initData();
    }


    private void initParam() {
        netBean = new PersonalInfoNetBean();
        model = new PersonalInfoModel(this, netBean);
        mSelectPhotoList = Arrays.asList(getString(R.string.function_camera), getString(R.string.phone_album));
    }

    private void initView() {
        ButterKnife.bind(this);
        initTitleLeft( getString(R.string.personal_info), R.drawable.ic_back);
        rl_titleBar.setBackgroundColor(AttrResourceUtil.getInstance().getColor(context, R.attr.bgColorFour));

        bottomListPopup = new BottomListPopup(this);
        clearCache();
    }

    private void clearCache() {
        // 有存储权限时清理图片选择器缓存，否则先申请权限
        if (PermissionChecker
                .checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Removes the picture selector's cache folders and their files; this happens only when
            // the storage permission is already granted.
            PictureCacheManager.deleteAllCacheDirRefreshFile(this);
        } else {
            PermissionChecker.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    private void initData() {
        model.queryUserInfo();
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.tv_SavePersonalInfo,
            R.id.rl_UserPic, R.id.rl_UserNickName,
            R.id.rl_UserIntro})
    public void onViewClicked(View view) {
        // Created before the debounce check so every branch can fill it; a fast repeat tap returns
        // before any popup or screen opens.
        Bundle bundle = new Bundle();
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_UserPic:
                bottomListPopup.setBottomListData("",1,mSelectPhotoList);
                bottomListPopup.showAtLocation(findViewById(R.id.ll_Personal), Gravity.BOTTOM, 0, 0);
                bottomListPopup.setOnSelectListener(new BottomListPopup.OnSelectListener() {
                    @Override
                    public void onFinishSelect(int position) {
                        // Position follows mSelectPhotoList: 0 is the camera entry and 1 the
                        // album. Both pickers report back through onActivityResult under
                        // CHOOSE_REQUEST.
                        if (position == 0) {
                           PictureSelector.create(PersonalInfoActivity.this)
							   .openCamera(PictureMimeType.ofImage())
							   .imageEngine(GlideEngine.createGlideEngine())
                               .theme(themeId)
							   .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
							   .minSelectNum(1)// 最小选择数量 int
							   .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
							   .previewImage(true)// 是否可预览图片 true or false
							   .isCamera(false)// 是否显示拍照按钮 true or false
							   .compress(true)// 是否压缩
							   .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
							   .selectionMedia(selectList)// 是否传入已选图片
							   .minimumCompressSize(100)// 小于100kb的图片不压缩
							   .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                        }else if (position == 1) {
                            PictureSelector.create(PersonalInfoActivity.this)
							   .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
							   .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
							   .theme(themeId)// 主题样式设置
							   .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
							   .minSelectNum(1)// 最小选择数量 int
							   .imageSpanCount(4)// 每行显示个数 int
							   .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
							   .previewImage(true)// 是否可预览图片 true or false
							   .isCamera(false)// 是否显示拍照按钮 true or false
							   .isZoomAnim(true)// 图片列表点击 缩放效果
							   .compress(true)// 是否压缩
							   .synOrAsy(true)//同步true或异步false 压缩
							   .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
							   .selectionMedia(selectList)// 是否传入已选图片
							   .minimumCompressSize(100)// 小于100kb的图片不压缩
							   .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                        }
                    }
                });
                break;
            case R.id.rl_UserNickName:
                bundle.putString("type","nickName");
                // The current name goes under "name", the key ModifyInfoActivity reads to prefill
                // its field when the type is nickName.
                bundle.putString("name",netBean.getName());
                showSkipActivityForResult(ModifyInfoActivity.class,bundle,REQUEST_CODE_NICKNAME);
                break;
            case R.id.rl_UserIntro:
                bundle.putString("type","autograph");
                // The signature goes under "intro", the key ModifyInfoActivity reads when the type
                // is autograph.
                bundle.putString("intro",netBean.getSignContent());
                showSkipActivityForResult(ModifyInfoActivity.class,bundle,REQUEST_CODE_AUTOGRAPH);
                break;
            case R.id.tv_SavePersonalInfo:
                // Saving is handed to the model, which was built with this same netBean and
                // therefore sees the edits made on this screen.
                model.checkUserInfoParam();
                break;
        }
    }

    /**
     * 刷新页面数据
     */
    public void refrreshViewData() {
        // Placeholder and error both use the theme's default profile image, so a missing or
        // failing avatar URL still shows that image.
        RequestOptions options = new RequestOptions()
                .placeholder(AttrResourceUtil.getInstance().getDrawable(this, R.attr.profile_default_image_theme))
                .error(AttrResourceUtil.getInstance().getDrawable(this, R.attr.profile_default_image_theme));
        // 如果Activity都已经销毁掉了(出现意外情况)就不去执行loadAvatar，防止出现Glide空指针异常！
        if (isDestroyed()) {
            return;
        }

        //加载头像
        Glide.with(this)
                .load(netBean.getPic())
                .apply(options)
                .into(civHead);
        //加载昵称
        tv_UserNickName.setText(netBean.getName());
        tv_UserIntro.setText(netBean.getSignContent());
        // The email row is shown only when a stored user_email is present; the value comes from
        // local preferences, not from netBean.
        if(TextUtil.isEmpty(spUtils.getString("user_email"))){
            rl_UserEmail.setVisibility(View.GONE);
        }else{
            rl_UserEmail.setVisibility(View.VISIBLE);
            tv_UserEmail.setText(spUtils.getString("user_email","---"));
        }
        //地址
        if (netBean.getCountry().equals(netBean.getProvince())) {
            if (netBean.getProvince().equals( netBean.getCity())) {
                tv_UserLocation.setText(netBean.getCity());
            } else {
                tv_UserLocation.setText(netBean.getProvince() + " " + netBean.getCity());
            }
        } else {
            tv_UserLocation.setText(netBean.getCountry() + " " + netBean.getProvince() + " " + netBean.getCity());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is read; cancelling leaves selectList, netBean and the
        // avatar unchanged.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片、视频、音频选择结果回调
            selectList.clear();
            selectList = PictureSelector.obtainMultipleResult(data);
            // 例如 LocalMedia 里面返回三种path
            // 1.media.getPath(); 为原图path
            // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
            // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
            // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
            for (LocalMedia media : selectList) {
                Log.i("图片-----》", media.getPath());
                if (media.isCompressed()) {
                    Log.i("压缩图片-----》", media.getCompressPath());
                }
                // netBean keeps the compressed path for saving, while the preview below loads the
                // original path. With SINGLE mode the loop runs once; if several items came back,
                // the last one would win.
                netBean.setPic(media.getCompressPath());
                //加载头像
                Glide.with(this)
                        .load(media.getPath())
                        .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()))
                        .into(civHead);
            }
        }

        // This block runs for every request code and result code whenever data comes back.
        // ModifyInfoActivity answers with 103 or 104 instead of RESULT_OK, so the request code
        // alone picks the field. Backing out of that screen returns no data and leaves the field
        // unchanged.
        if(data != null){
            Bundle bundle  = data.getExtras();
            switch (requestCode){
                case REQUEST_CODE_NICKNAME: //修改昵称
                    String nickName = bundle.getString("nickName");
                    tv_UserNickName.setText(nickName);
                    netBean.setName(nickName);
                    break;
                case REQUEST_CODE_AUTOGRAPH://修改个性签名
                    String autograph = bundle.getString("autograph");
                    tv_UserIntro.setText(autograph);
                    netBean.setSignContent(autograph);
                    break;

            }

        }
    }

    @Override
    protected void leftBtnClick() {
        // Same exit as ModifyInfoActivity's back button: the keyboard is closed before the
        // activity finishes.
        ScreenUtils.closeKeyboard(this);
        finish();
    }

    /**
     * EventBus通知地址
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynAddressEvent(AddressEvent event) {
        // Delivered on the main thread, so the location view can be set directly. netBean is
        // updated first so that it holds the new address when the user saves.
        netBean.setCountry(event.getCountryName());
        netBean.setProvince(event.getProvinceName());
        netBean.setCity(event.getCityName());

        //地址
        if (netBean.getCountry().equals(netBean.getProvince())) {
        if (netBean.getProvince().equals(netBean.getCity())) {
            tv_UserLocation.setText(netBean.getCity());
        } else {
            tv_UserLocation.setText(netBean.getProvince() + " " + netBean.getCity());
        }
    } else {
        tv_UserLocation.setText(netBean.getCountry() + " " + netBean.getProvince() + " " + netBean.getCity());
    }


    }

    @Override
    protected void onDestroy() {
        ScreenUtils.fixInputMethodManagerLeak(this);
        super.onDestroy();
        // Pairs with the register call in onCreate; without it, EventBus would keep this finished
        // activity as a subscriber and keep sending it address events.
        EventBus.getDefault().unregister(this);
    }
}
