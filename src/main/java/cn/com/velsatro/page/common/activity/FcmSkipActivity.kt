/*
 * Transition screen reached from a notification. It passes the serialized jump model from its
 * intent to the presenter, then starts the presenter's skip flow in initData, and the presenter
 * can close the screen through finishActivity. While the screen is alive it listens on the default
 * EventBus, registering in initParam and unregistering in onDestroy. A "refresh_data_goods" string
 * event opens the K-line page, but only when the presenter reports that it is needed.
 */
package cn.com.velsatro.page.common.activity

import android.os.Bundle

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.base.BaseFrameActivity
import cn.com.velsatro.page.common.model.FcmSkipModel
import cn.com.velsatro.page.common.presenter.FcmSkipPresenter
import cn.com.velsatro.util.bean.AppJumpDefModelBean

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.FcmSkipContract

/**
 * FCM通知跳转过渡页面
 */
class FcmSkipActivity: BaseFrameActivity<FcmSkipPresenter, FcmSkipModel>(), FcmSkipContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fcm_skip)
    }

    override fun initParam() {
        super.initParam()
        EventBus.getDefault().register(this)
        // The jump model goes to the presenter only when the extra exists; otherwise initSkipData
        // runs without appJumpDefModelBean being set.
        if(intent?.extras?.getSerializable("appJumpDefModel") != null) {
            val data = intent?.extras?.getSerializable("appJumpDefModel") as AppJumpDefModelBean
            mPresenter.appJumpDefModelBean = data
        }
    }

    override fun initData() {
        super.initData()
        mPresenter.initSkipData()
    }

    override fun finishActivity(){
        finish()
    }

    /**
     * Delivered on the main thread because the handler starts a page; string tags other than
     * "refresh_data_goods" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(tag: String) {
        when (tag) {
            "refresh_data_goods" -> {
                if(mPresenter.isNeedToShowKLine){
                    mPresenter.toKLinePage()
                }
            }
        }
    }

    /**
     * Unregistering here stops EventBus from calling onRefresh after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
