/*
 * Presents shortcut entries that each open an account-related screen, with the activity itself as
 * the single click listener that dispatches by view id. It registers with the default EventBus in
 * onCreate and unregisters in onDestroy. While registered, it closes itself when an account switch
 * or logout tag is posted.
 */
package cn.com.velsatro.page.market.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.common.BaseActivity
import cn.com.velsatro.common.recordEvent.AppsFlyerEventUtil
import cn.com.velsatro.page.mine.activity.CouponManageActivity
import cn.com.velsatro.page.common.fm.AcountManager.AcountManagerActivity
import cn.com.velsatro.page.mine.activity.DepositActivity
import cn.com.velsatro.page.mine.activity.FundManagementActivity
import cn.com.velsatro.page.mine.activity.ModifyLeverActivity
import cn.com.velsatro.page.mine.activity.TransferAccountsActivity
import cn.com.velsatro.util.AttrResourceUtil
import cn.com.velsatro.util.VFXSdkUtils

import kotlinx.android.synthetic.main.activity_more_function.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MoreFunctionActivity : BaseActivity() {

    /** 创建的时候 **/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_function)
        // This registration is paired with the unregister in onDestroy; without that, the bus
        // would keep a reference to this finished activity.
        EventBus.getDefault().register(this)
        title_bar.setBackgroundColor(AttrResourceUtil.getInstance().getColor(this, R.attr.bgColorFour))
        tv_title.text = getString(R.string.all_functions)
        iv_left.visibility = View.VISIBLE
        // Each clickable view is routed to onClick below, so a view added to the layout needs both
        // a listener here and a branch there.
        iv_left.setOnClickListener(this)
        ll_deposit.setOnClickListener(this)
        ll_account.setOnClickListener(this)
        ll_coupon.setOnClickListener(this)
        ll_funds.setOnClickListener(this)
        ll_leverage.setOnClickListener(this)
        ll_transfer.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.iv_left -> {
                finish()
            }
            R.id.ll_deposit -> {
                val shareAccountBean = VFXSdkUtils.shareAccountBean
                // When the account currency is empty or null, the tap does nothing.
                if (!TextUtils.isEmpty(shareAccountBean.accountCurrency)) {
                    openActivity(DepositActivity::class.java)
                    try {
                        // The event is logged with an empty map, and any exception from logging is
                        // swallowed so it cannot break navigation, which has already started.
                        val dataMap: MutableMap<String, Any> = HashMap()
                        AppsFlyerEventUtil.getInstance().logEvent("deposit_button_click", dataMap)
                    } catch (exception: Exception) {
                        // 忽略埋点异常
                    }
                }
            }
            R.id.ll_account -> {
                val bundle = Bundle()
                // ibOrdinaryType is 2 only when the stored user_type equals the literal shown;
                // otherwise it is 1.
                bundle.putInt("ibOrdinaryType",if(TextUtils.equals(spUtils.getString("user_type"),"V10016")) 2 else 1)
                bundle.putInt("isFrom",2)
                bundle.putString("userId",spUtils.getString("userId"))
                openActivity(AcountManagerActivity::class.java, bundle)
            }
            R.id.ll_coupon -> {
                openActivity(CouponManageActivity::class.java)
            }
            R.id.ll_funds -> {
                openActivity(FundManagementActivity::class.java)
            }
            R.id.ll_leverage -> {
                openActivity(ModifyLeverActivity::class.java)
            }
            R.id.ll_transfer -> {
                val bundle = Bundle()
                // The stored accountCd value is passed under the key accountId.
                bundle.putString("accountId", spUtils.getString("accountCd"))
                openActivity(TransferAccountsActivity::class.java, bundle)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(tag:String) {
        if ("switch_account_vfx" == tag
            || "logout_account_vfx" == tag) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
