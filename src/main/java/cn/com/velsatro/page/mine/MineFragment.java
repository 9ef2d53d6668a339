/*
 * Shows the account profile tab: avatar, nickname, email, an advertising banner and links to
 * messages, IB management, statistics, settings and support. onCreateView runs four setup steps in
 * a fixed order. The model is built first and shares netBean, maxIndex and applyTypeList with this
 * fragment. Views are bound next, then the first queryMine starts, then listeners are attached.
 * refreshViewData redraws the screen from netBean, shared preferences and the model's banner
 * lists. EventBus strings trigger reloads or swap the message icon. Picking an avatar goes through
 * PictureSelector under request code 188, and the result is stored in netBean and sent with
 * model.updateUserInfo.
 */
package cn.com.velsatro.page.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.velsatro.MyApplication;
import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseFragment;
import cn.com.velsatro.common.pictureSelector.GlideEngine;
import cn.com.velsatro.common.view.custom.BannerIndicatorView;
import cn.com.velsatro.page.common.activity.MsgActivity;
import cn.com.velsatro.page.common.bean.Mt4AccountApplyTypeBeanList;
import cn.com.velsatro.page.mine.activity.CustomerServiceActivity;
import cn.com.velsatro.page.mine.activity.MyStatisticsActivity;
import cn.com.velsatro.page.mine.activity.SetupActivity;
import cn.com.velsatro.page.mine.activity.ib.IBAccountManageActivity;
import cn.com.velsatro.page.mine.bean.MineFragmentNetBean;
import cn.com.velsatro.page.mine.model.MineFragmentModel;
import cn.com.velsatro.page.wisdomnest.activity.PersonalInfoActivity;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.ScreenUtils;
import cn.com.velsatro.util.VFXStartUtils;
import cn.com.velsatro.view.CropCircleTransformation;
import cn.com.velsatro.view.GlideImageLoader;
import cn.com.velsatro.view.ObservableScrollView;
import cn.com.velsatro.view.Popup.BottomListPopup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.FacebookSdk;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    private MineFragmentNetBean netBean;    // 网络模型
    private MineFragmentModel model;        // 中转模型
    private BottomListPopup bottomListPopup; //图片选择
    private List<String> mSelectPhotoList;   //选择item

    private int themeId;

    private Banner mBanner;    // 广告
    private BannerIndicatorView mIndicator;    // 指示器
    /**
     * Shared by reference with the model at construction and later handed to MyStatisticsActivity
     * in a Bundle; this fragment only passes it on.
     */
    private ArrayList<Integer> maxIndex = new ArrayList<>();

    //从相册里面获取到的图片
    private int maxSelectNum = 9;
    /**
     * Earlier picks are passed back to the picker through selectionMedia; onActivityResult
     * replaces this list with the new result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private View mStatusBarView;
    ObservableScrollView scrollView;    // 滚动视图
    ImageView ivMsg;    // 消息
    ImageView civHeader;    // 头像
    ImageView iv_edit_Profile;     // 编辑个人信息
    TextView tv_edit_Profile;     // 编辑个人信息
    ImageView iv_edit_photo;    // 更换头像
    TextView tvName;    // 昵称
    TextView tvEmail;    // 邮箱
    private RelativeLayout rl_advertisement;    // 广告布局
    private RelativeLayout rl_topInfo;    // 上头像布局
    LinearLayout rl_ib;    // IB账户管理
    View viewIBline;    // IB账户管理 分隔线
    LinearLayout rl_my_statistics;    // 我的统计
    LinearLayout rl_setting;    // 设置
    LinearLayout rl_customer_support;    // 在线客服
    /**
     * Shared with the model by reference, like maxIndex, so entries the model adds are visible
     * here.
     */
    List< Mt4AccountApplyTypeBeanList > applyTypeList = new ArrayList<>();

    ImageView iv_setting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content view must be set first, because initView finds every view through
        // getMyContentView. initParam must run before initData, which calls the model it creates,
        // and initView before initListener, which attaches to the bound views.
        setMyContentView( R.layout.fragment_mine );
        initParam();
        initView();
        initData();
        initListener();

        return getMyContentView();
    }

    // 初始化参数
    private void initParam() {
        // Paired with the unregister in onDestroy; EventBus rejects a second registration of the
        // same subscriber, so this must run once per instance.
        EventBus.getDefault().register( this );
        netBean = new MineFragmentNetBean();
        model = new MineFragmentModel( this, netBean, maxIndex, applyTypeList );
        themeId = R.style.picture_default_style;

        //图片加载参数
        String[] mTitles = new String[ 2 ];
        mTitles[ 0 ] = getString( R.string.function_camera );
        mTitles[ 1 ] = getString( R.string.phone_album );
        // Arrays.asList gives a fixed-size list; index 0 is camera and index 1 is album, matching
        // the positions handled in onFinishSelect.
        mSelectPhotoList = Arrays.asList( mTitles );
    }

    // 初始化视图
    private void initView() {
        mStatusBarView = getMyContentView().findViewById( R.id.mStatusBarView );

        scrollView = getMyContentView().findViewById( R.id.scrollview );
        ivMsg = getMyContentView().findViewById( R.id.iv_msg );
        civHeader = getMyContentView().findViewById( R.id.civ_header );
        iv_edit_Profile = getMyContentView().findViewById( R.id.iv_edit_Profile );
        tv_edit_Profile = getMyContentView().findViewById( R.id.tv_edit_Profile );
        iv_edit_photo = getMyContentView().findViewById( R.id.iv_edit_photo );
        tvName = getMyContentView().findViewById( R.id.tv_nickName );
        // This id and mIndicator's id are resolved through cn.com.vtpro.R, unlike the other views,
        // which use the app's own R.
        tvEmail = getMyContentView().findViewById( cn.com.vtpro.R.id.tv_email );
        rl_topInfo = getMyContentView().findViewById( R.id.rl_topInfo );
        rl_ib = getMyContentView().findViewById( R.id.rl_ib );
        viewIBline = getMyContentView().findViewById( R.id.viewIBline );
        rl_my_statistics = getMyContentView().findViewById( R.id.rl_my_statistics );
        rl_setting = getMyContentView().findViewById( R.id.rl_setting );
        rl_customer_support = getMyContentView().findViewById( R.id.rl_customer_support );
        rl_advertisement = getMyContentView().findViewById( R.id.rl_advertisement );
        mBanner = getMyContentView().findViewById( R.id.mBanner );
        mIndicator = getMyContentView().findViewById( cn.com.vtpro.R.id.mIndicator );
        iv_setting = getMyContentView().findViewById(R.id.iv_setting);
        mBanner.setImageLoader( new GlideImageLoader() );
        mBanner.setIndicatorGravity( 6 );
        bottomListPopup = new BottomListPopup( activity );

        // The application context is cast to MyApplication; the settings icon carries a red dot
        // while isSilenceUpdate is true.
        if (((MyApplication) FacebookSdk.getApplicationContext()).isSilenceUpdate()){
            iv_setting.setImageResource(R.drawable.ic_setting_red_dot);
        }else {
            iv_setting.setImageResource(R.drawable.ic_settings);
        }


        // Only these two type codes change visibility; any other value leaves the IB row and its
        // divider as the layout defines them. refreshViewData repeats this switch, so both copies
        // must change together.
        String userType = spUtils.getString("user_type");
        switch (userType){
            case "V10017":
                rl_ib.setVisibility(View.GONE);
                viewIBline.setVisibility(View.GONE);
                break;
            case "V10016":
                rl_ib.setVisibility(View.VISIBLE);
                viewIBline.setVisibility(View.VISIBLE);
                break;
        }
        initMsgRedspot();//初始化消息通知
        setStatusBar();
        setTopInfoHeight();
    }

    // 状态栏高度
    private void setStatusBar() {
        // Sizes the spacer to the status bar height so the transparent status bar area does not
        // cover the header.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight( getContext() ) );
        mStatusBarView.setLayoutParams( layoutParams );
        mStatusBarView.setBackgroundColor( getContext().getColor( R.color.transparent) );
    }

    // 头像大小，根据状态栏大小动态改变
    private void setTopInfoHeight() {
        // Header height is 200dp minus the status bar, so spacer plus header always total 200dp.
        // For example, if 200dp converts to 600px and the status bar is 72px, the header gets
        // 528px and sits below the spacer.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px( getContext(), 200 ) - ScreenUtils.getStatusHeight( getContext() ) );
        layoutParams.addRule( RelativeLayout.BELOW, R.id.mStatusBarView );
        rl_topInfo.setLayoutParams( layoutParams );
    }

    private void initData() {
        // The first load passes true, as account switching does; the refresh_user_info event
        // passes false.
        model.queryMine( true );
    }

    private void initListener() {
        ivMsg.setOnClickListener( this );
        civHeader.setOnClickListener( this );
        iv_edit_Profile.setOnClickListener( this );
        tv_edit_Profile.setOnClickListener( this );
        iv_edit_photo.setOnClickListener( this );
        rl_ib.setOnClickListener( this );
        rl_my_statistics.setOnClickListener( this );
        rl_setting.setOnClickListener( this );
        rl_customer_support.setOnClickListener( this );
        // 轮播事件
        mBanner.setOnPageChangeListener( new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the custom indicator on the same page as the banner, which works because
                // its count is set to the image count in refreshViewData.
                mIndicator.changeIndicator( position );
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        } );
        // 点击事件
        mBanner.setOnBannerListener( new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // 广告跳转
                VFXStartUtils.openActivity( getContext(), model.bannerList.get( position ).getAppJumpDefModel() );

                //广告埋点
                model.eventAddClicksCount(model.bannerList.get(position).getEventId());
            }
        } );
    }

    /**
     * Returns early once the host activity is destroyed, so no views are touched after teardown.
     * Otherwise it redraws everything from netBean, shared preferences and the model's banner
     * lists.
     */
    public void refreshViewData(boolean mt4AccountChange) {
        if (activity.isDestroyed()){// activity 已销毁
            return;
        }

        // 头像
        RequestOptions options = new RequestOptions()
                .placeholder( R.drawable.ic_vt_logomark )
                .error( R.drawable.ic_profile_image_default );

        // Loads with the application context, so the request is not tied to this fragment's
        // lifecycle. The placeholder shows while loading and the default profile image shows if
        // the load fails.
        Glide.with( MyApplication.getContext() )
                .load( netBean.getPic() )
                .apply( options )
                .into(civHeader);

        // 昵称
        tvName.setText( netBean.getUserName() );

        // 邮件账户
        if (TextUtils.isEmpty(spUtils.getString("user_email"))) {
            tvEmail.setVisibility(View.GONE);
        } else {
            tvEmail.setText(spUtils.getString("user_email"));
            tvEmail.setVisibility(View.VISIBLE);
        }


        // 广告
        mBanner.stopAutoPlay();
        if (model.bannerPicList.size() == 0) {
            rl_advertisement.setVisibility( View.GONE );
            mIndicator.setVisibility( View.GONE );
        } else {
            rl_advertisement.setVisibility( View.VISIBLE );
            mBanner.setImages( model.bannerPicList );
            mIndicator.setVisibility( View.VISIBLE );
            // The indicator count equals the image count, so each page position from
            // onPageSelected maps to one dot.
            mIndicator.initIndicatorCount( model.bannerPicList.size() );
            mBanner.start();
        }

        // 账户类型
        String userType = spUtils.getString("user_type");
        switch (userType){
            case "V10017":
                rl_ib.setVisibility(View.GONE);
                viewIBline.setVisibility(View.GONE);
                break;
            case "V10016":
                rl_ib.setVisibility(View.VISIBLE);
                viewIBline.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Drops the tap when ButtonUtils reports a fast double click, so one touch cannot open a
        // screen twice.
        if (ButtonUtils.isFastDoubleClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.civ_header:   // 个人资料
            case R.id.iv_edit_Profile:
            case R.id.tv_edit_Profile:
                showSkipActivity( PersonalInfoActivity.class );
                break;
            case R.id.iv_edit_photo:// 更换头像
                // The popup is refilled on each tap, and the select listener set below replaces
                // any earlier one.
                bottomListPopup.setBottomListData( "", 1, mSelectPhotoList );
                bottomListPopup.showAtLocation( getMyContentView().findViewById( R.id.rl_mine ), Gravity.BOTTOM, 0, 0 );
                bottomListPopup.setOnSelectListener( new BottomListPopup.OnSelectListener() {
                    @Override
                    public void onFinishSelect(int position) {
                        switch (position) {
                            case 0: // 拍照
                                // Camera and gallery both use request code 188, so their results
                                // land in the same onActivityResult branch.
                                PictureSelector.create( MineFragment.this )
                                        .openCamera( PictureMimeType.ofImage() )
                                        .imageEngine( GlideEngine.createGlideEngine() )// 图片加载引擎
                                        .theme( themeId )// 主题样式设置
                                        .maxSelectNum( maxSelectNum )// 最大图片选择数量 int
                                        .minSelectNum( 1 )// 最小选择数量 int
                                        .selectionMode( 1 )// 选择模式
                                        .previewImage( true )// 是否可预览图片 true or false
                                        .isCamera( false )// 是否显示拍照按钮 true or false
                                        .compress( true )// 是否压缩 true or false
                                        .glideOverride( 160, 160 )// int glide 加载宽高
                                        .selectionMedia( selectList )// 是否传入已选图片 List<LocalMedia>
                                        .minimumCompressSize( 100 )// 小于多少kb的图片不压缩
                                        .forResult( 188 );//结果回调onActivityResult code
                                break;
                            case 1:  // 从相册选择
                                PictureSelector.create( MineFragment.this )
                                        .openGallery( PictureMimeType.ofImage() )
                                        .imageEngine( GlideEngine.createGlideEngine() )// 图片加载引擎
                                        .theme( themeId )// 主题样式设置
                                        .maxSelectNum( maxSelectNum )// 最大图片选择数量 int
                                        .minSelectNum( 1 )// 最小选择数量 int
                                        .imageSpanCount( 4 )// 每行显示个数 int
                                        .selectionMode( 1 )// 选择模式
                                        .previewImage( true )// 是否可预览图片 true or false
                                        .isCamera( false )// 是否显示拍照按钮 true or false
                                        .isZoomAnim( true )// 图片列表点击 缩放效果
                                        .compress( true )// 是否压缩 true or false
                                        .synOrAsy( true )//同步true或异步false 压缩
                                        .glideOverride( 160, 160 )// int glide 加载宽高
                                        .selectionMedia( selectList )// 是否传入已选图片 List<LocalMedia>
                                        .minimumCompressSize( 100 )// 小于多少kb的图片不压缩
                                        .forResult( 188 );//结果回调onActivityResult code
                                break;
                            default:
                                break;
                        }


                    }
                } );
                break;
            case R.id.iv_msg: // 消息列表
                showSkipActivity( MsgActivity.class );
                break;
            case R.id.rl_customer_support:    // 在线客服
                showSkipActivity( CustomerServiceActivity.class );
                break;
            case R.id.rl_ib:
                showSkipActivity( IBAccountManageActivity.class);
                break;
            case R.id.rl_my_statistics:   // 我的统计

                // A state of "3" blocks the statistics screen with a message; returning here has
                // the same effect as breaking.
                if (spUtils.getString("mt4State").equals("3")){
                    showMsgShort(getString(R.string.only_support_live_account));
                    return;
                }

                Bundle bundle = new Bundle();
                // maxIndex is an ArrayList, so it can travel as a Serializable extra.
                bundle.putSerializable( "maxIndex", maxIndex );
                showSkipActivity( MyStatisticsActivity.class, bundle );

                break;
            case R.id.rl_setting:    // 设置 区域代替
                showSkipActivity( SetupActivity.class );
                break;
        }
    }

    // 处理刷新事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataIdEvent(String s) {

        // There is no return here, but this string cannot match any later check, so only the
        // account type reload runs.
        if (s.equals("refresh_optionAccount_data")) {
            model.initMT4AccountType();
        }
        if( "switch_account_vfx".equals( s ) ) {    // 切换账户
            model.queryMine(true);
            return;
        }

        if ("refresh_user_info".equals(s)){    // 刷新用户信息
            model.queryMine( false );
            // The flag is set after queryMine has been started.
            netBean.setOrderChangeRefreshData(true);
            return;
        }
        if ("show_red_point".equals(s)){
            ivMsg.setImageResource(R.drawable.ic_message_active);
            return;
        }
        if ("hidden_red_point".equals(s)){
            ivMsg.setImageResource(R.drawable.ic_message);
            return;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            mBanner.stopAutoPlay();
        } else {
            mBanner.startAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister( this );
    }

    /**
     * Reads the saved flag, which defaults to false, for the first icon; later show_red_point and
     * hidden_red_point events switch the icon without reading preferences.
     */
    private void initMsgRedspot() {
        boolean redPointState = spUtils.getBoolean("red_point_state",false);
        if (redPointState){
            ivMsg.setImageResource(R.drawable.ic_message_active);
        }else {
            ivMsg.setImageResource(R.drawable.ic_message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );

        // -1 is Activity.RESULT_OK; a cancelled or failed pick changes nothing.
        if (resultCode != -1) {
            return;
        }

        switch (requestCode) {
            case 188:    // 相册和拍照图片结果返回
                // 图片选择结果回调
                selectList.clear();
                selectList = PictureSelector.obtainMultipleResult( data );
                for (LocalMedia media : selectList) {
                    Log.i( "图片-----》", media.getPath() );
                    if (media.isCompressed()) {
                        Log.i( "压缩图片-----》", media.getCompressPath() );
                    }
                    // With several images, netBean keeps the last item's compressed path. The
                    // avatar view, however, shows the original path cropped to a circle.
                    netBean.setPic( media.getCompressPath() );
                    // 头像
                    Glide.with( this )
                            .load( media.getPath() )
                            .apply( RequestOptions.bitmapTransform(new CropCircleTransformation()))
                            .into( civHeader );
                }
                // 修改回调
                model.updateUserInfo();
                break;
        }
    }
}
