/*
 * Routes a tap on a push notification to the right screen. initSkipData reads openType and
 * viewType from appJumpDefModelBean, which must be set before it is called. Depending on those
 * values it opens an activity, posts a string event on EventBus for other screens to act on, or
 * hands off to promoTab or toKLinePage. For "appview" jumps it first reports the click through
 * notificationMarketingClickCntUpdate. A user counts as logged in when the stored "accountCd" is
 * non-empty, and the screen is closed through mView?.finishActivity() once routing is done.
 */
package cn.com.velsatro.page.common.presenter

import android.os.Bundle
import android.text.TextUtils

import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.common.recordEvent.AppsFlyerEventUtil
import cn.com.velsatro.page.common.bean.PromoTabBean
import cn.com.velsatro.page.common.fm.AcountManager.AcountManagerActivity
import cn.com.velsatro.page.common.fm.login.LoginActivity
import cn.com.velsatro.page.market.activity.ProductDetailsActivity
import cn.com.velsatro.page.mine.activity.CouponManageActivity
import cn.com.velsatro.page.mine.activity.DepositActivity
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity
import cn.com.velsatro.page.wisdomnest.activity.EconomyCalendarDetailActivity
import cn.com.velsatro.util.VFXSdkUtils
import cn.com.velsatro.util.VFXSdkUtils.spUtils
import cn.com.velsatro.util.bean.AppJumpDefModelBean
import cn.com.velsatro.models.responsemodels.BaseBean

import com.google.gson.JsonObject

import io.reactivex.disposables.Disposable

import java.io.Serializable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

import unnamed.FcmSkipContract

class FcmSkipPresenter : FcmSkipContract.Presenter() {
    var type = ""
    /**
     * Jump target read by every routing method; when it is null, openType is null, so initSkipData
     * takes the else branch and only closes the screen.
     */
    var appJumpDefModelBean: AppJumpDefModelBean? = null
    /**
     * Set to true only in the "107"/"8" branch, just before toKLinePage runs.
     */
    var isNeedToShowKLine = false // 是否需要显示产品层

    override fun initSkipData() {
        var openType = appJumpDefModelBean?.openType
        var viewType = ""
        when (openType) {
            "appview" -> {
                // The click is reported before routing, so the report is sent for every appview
                // code, including unknown ones.
                notificationMarketingClickCntUpdate()
                viewType = appJumpDefModelBean?.viewType.toString()
                // viewType is matched against fixed string codes; a code with no branch opens
                // nothing and falls through to finishActivity below.
                when (viewType) {
                    "101" -> {
                        // Code "101" only sends a logged-out user to login; for a logged-in user
                        // the screen just closes.
                        if (TextUtils.isEmpty(spUtils.getString("accountCd"))) {
                            openActivity(LoginActivity::class.java)
                        }
                    }
                    "102" -> {
                        if (TextUtils.isEmpty(spUtils.getString("accountCd"))) {
                            openActivity(LoginActivity::class.java)
                        } else {
                            EventBus.getDefault().post("open_account_guide")
                        }
                    }
                    "103" -> {
                        if (TextUtils.isEmpty(spUtils.getString("accountCd"))) {
                            openActivity(LoginActivity::class.java)
                        } else {
                            // Any mt4State other than "2" posts an event so another screen checks
                            // the account state, instead of opening the deposit page directly.
                            if (spUtils.getString("mt4State") != "2") {
                                EventBus.getDefault().post("check_open_account_state_for_deposit")
                            } else {
                                openActivity(DepositActivity::class.java)
                            }
                        }
                    }
                    "104" -> {
                        promoTab()
                        // Returns early so the screen is not closed here; promoTab closes it once
                        // its request succeeds or fails.
                        return
                    }
                    "105" -> {
                        var id = appJumpDefModelBean?.param?.id
                        // A null or empty id opens nothing, and the screen is still closed below.
                        if (!TextUtils.isEmpty(id)) {
                            var bundle = Bundle()
                            // Type 1 with an id asks DetailsPageActivity for one item, while the
                            // "url" branch uses type 16 with the whole bean.
                            bundle.putInt("type", 1)
                            bundle.putString("id", id)
                            openActivity(DetailsPageActivity::class.java, bundle)
                        }
                    }
                    "109" -> {
                        EventBus.getDefault().post("show_market")
                    }
                    "110" -> {
                        // The tab event is posted before the login check, so the tab switch
                        // happens whether or not the login page is then opened.
                        EventBus.getDefault().post("show_orders")
                        if (TextUtils.isEmpty(spUtils.getString("accountCd"))) {
                            openActivity(LoginActivity::class.java)
                        }
                    }
                    "111" -> {
                        EventBus.getDefault().post("show_wisdom")
                        EventBus.getDefault().post("show_economy_calendar")
                    }
                    "112" -> {
                        EventBus.getDefault().post("show_profile")
                        if (TextUtils.isEmpty(spUtils.getString("accountCd"))) {
                            openActivity(LoginActivity::class.java)
                        }
                    }
                    "15" -> {
                        if (TextUtils.isEmpty(spUtils.getString("accountCd"))) {
                            openActivity(LoginActivity::class.java)
                        } else {
                            var bundle = Bundle()
                            bundle.putInt("isFrom", 2)
                            openActivity(AcountManagerActivity::class.java, bundle)
                        }
                    }
                    "7" -> {
                        val bundle = Bundle()
                        // A missing or non-numeric dataId becomes 0, for example "42" gives 42 and
                        // "abc" gives 0.
                        bundle.putInt("dataId", appJumpDefModelBean?.param?.dataId?.toIntOrNull() ?: 0)
                        openActivity(EconomyCalendarDetailActivity::class.java, bundle)
                    }
                    "107", "8" -> {
                        isNeedToShowKLine = true
                        toKLinePage()
                        // Returns early because toKLinePage closes the screen itself after its
                        // search.
                        return
                    }
                    "108" -> {
                        if (TextUtils.isEmpty(spUtils.getString("accountCd"))) {
                            openActivity(LoginActivity::class.java)
                        } else {
                            if (spUtils.getString("mt4State") != "2") {
                                EventBus.getDefault().post("check_open_account_state_for_coupon")
                            } else {
                                openActivity(CouponManageActivity::class.java)
                            }
                        }
                    }
                }
                mView?.finishActivity()
            }
            "url" -> {
                var bundle = Bundle()
                bundle.putInt("type", 16)
                // Passes the whole jump bean as a Serializable, so the details page reads the
                // target from it rather than from separate extras.
                bundle.putSerializable("appJumpDefModel", appJumpDefModelBean as Serializable?)
                openActivity(DetailsPageActivity::class.java, bundle)
                mView?.finishActivity()
            }
            else -> {
                mView?.finishActivity()
            }
        }
    }

    /**
     * 推送点击率埋点
     */
    override fun notificationMarketingClickCntUpdate() {
        // Without a ruleId, neither the server count nor the AppsFlyer event is sent.
        if (TextUtils.isEmpty(appJumpDefModelBean?.param?.ruleId)) return
        var jsonObject = JsonObject()
        jsonObject.addProperty("ruleId", appJumpDefModelBean?.param?.ruleId?:"")
        // The body is a JSON object with a single ruleId field.
        val JSON = "application/json".toMediaTypeOrNull()
        val body: RequestBody =
            RequestBody.create(JSON, jsonObject.toString())
        // The response is ignored, so routing never waits on this request and its result changes
        // nothing.
        mModel.notificationMarketingClickCntUpdate(
            body, object : BaseObserver<BaseBean>() {
                override fun onHandleSubscribe(d: Disposable) {}
                override fun onNext(baseReBean: BaseBean) {
                }
            })
        // Exceptions from collecting or logging the analytics values are caught here, so they
        // cannot stop the navigation that follows.
        try {
            val values: MutableMap<String, String> =
                HashMap<String, String>()
            values["accountId"] = spUtils.getString("accountCd")
            values["email"] = spUtils.getString("user_email")
            values["phone"] = spUtils.getString("tel")
            values["ruleId"] = appJumpDefModelBean?.param?.ruleId?:""
            AppsFlyerEventUtil.getInstance().logEvent("push_redirect", values)
        } catch (e: Exception) {
        }
    }

    private fun promoTab() {
        val values: HashMap<String, Any> =
            HashMap()
        // userId is sent only for a logged-in user; otherwise the request goes out with an empty
        // map.
        if (!TextUtils.isEmpty(spUtils.getString("accountCd"))) {
            values["userId"] = spUtils.getString("userId")
        }
        mModel.promoTab(values, object : BaseObserver<PromoTabBean>() {
            override fun onHandleSubscribe(d: Disposable) {}
            override fun onNext(promoTabBean: PromoTabBean) {
                // The wisdom and promo tabs are switched to only when the server reports promoTab
                // as true; in both cases the screen then closes.
                if (promoTabBean.data.promoTab) {
                    EventBus.getDefault().post("show_wisdom")
                    EventBus.getDefault().post("show_promo")
                }
                mView?.finishActivity()
            }

            // The error path also closes the screen, since initSkipData returned without closing
            // it.
            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.finishActivity()
            }
        })
    }

    /**
     * 跳转到产品K线
     */
    override fun toKLinePage() {
        // The product is searched for in two passes over the shared symbol list. The first pass
        // needs an exact nameEn match, and the second accepts a nameEn that contains productCode.
        // For example, productCode "EURUSD" matches "EURUSD" in the first pass, or "EURUSD.s" in
        // the second when no exact entry is enabled.
        var list = VFXSdkUtils.symbolList
        if (list.size==0) return
        var productCode = appJumpDefModelBean?.param?.productCode
        var isFindProduct = false
        for (i in list.indices) {
            if (list[i].nameEn == productCode) {
                // Only symbols whose enable is 1 or 2 open the details page; a matching symbol
                // with any other value is skipped and the search continues.
                if (list[i].enable == 2 || list[i].enable == 1) {
                    val bundle = Bundle()
                    bundle.putString("product_name_en", list[i].getNameEn())
                    bundle.putString("product_name_cn", list[i].getNameCn())
                    bundle.putBoolean("isRankingTade", false)
                    openActivity(ProductDetailsActivity::class.java, bundle)
                    isFindProduct = true
                    // Stops at the first enabled exact match and marks the product as found, so
                    // the containment pass is skipped.
                    break
                }
            }
        }
        // The second pass runs only when no enabled exact match was found, and it also opens just
        // the first enabled hit.
        if (!isFindProduct) {
            for (i in list.indices) {
                if (list[i].nameEn.contains(productCode!!)) {
                    if (list[i].enable == 2 || list[i].enable == 1) {
                        val bundle = Bundle()
                        bundle.putString("product_name_en", list[i].getNameEn())
                        bundle.putString("product_name_cn", list[i].getNameCn())
                        bundle.putBoolean("isRankingTade", false)
                        openActivity(ProductDetailsActivity::class.java, bundle)
                        break
                    }
                }
            }
        }
        // Closes the screen whether or not any product page was opened.
        mView?.finishActivity()
    }
}
