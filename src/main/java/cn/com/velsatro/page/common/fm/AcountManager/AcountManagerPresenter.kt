/*
 * Loads the signed-in user's trading accounts in two passes, sorts them into lists for the view,
 * and handles switching, renaming, resetting and adding accounts and the open-account flow.
 * getAccountFirst fetches the basic list and passes it to dealFirstAccountData, which fills
 * listAllLiveData, listAvailableLiveData and listAuditingData, picks out the demo entry and then
 * calls getAccountSecond. Its response is merged into those same beans by dealSecondAccountData,
 * or they are marked failed by dealSecondAccountDataFail. Choosing an account goes through
 * bindMT4Login, whose code-200 path saves the choice to SPUtils and the database and then posts
 * EventBus events. Every request registers its Disposable with mRxManager, and most pair
 * showLoadingDialog with hideLoadingDialog on each outcome.
 */
package cn.com.velsatro.page.common.fm.AcountManager

import android.os.Bundle
import android.text.TextUtils
import cn.com.velsatro.MyApplication
import cn.com.velsatro.R
import cn.com.velsatro.common.greendao.dbUtils.DbManager
import cn.com.velsatro.common.greendao.dbUtils.JournalUtils
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.common.recordEvent.AppsFlyerEventUtil
import cn.com.velsatro.http.HttpReqUrl
import cn.com.velsatro.login.OpenSameNameAccountActivity
import cn.com.velsatro.login.bean.BindMT4Bean
import cn.com.velsatro.login.bean.CurrentStepBean
import cn.com.velsatro.models.IBAccountBean
import cn.com.velsatro.models.ResetAccountBean
import cn.com.velsatro.models.responsemodels.MT4AccountTypeBean
import cn.com.velsatro.models.responsemodels.ResBaseBean
import cn.com.velsatro.page.common.bean.AccountInfoBean
import cn.com.velsatro.page.common.bean.AccountListFirstBean
import cn.com.velsatro.page.common.bean.AccountListFirstObj
import cn.com.velsatro.page.common.bean.AccountListSecondBean
import cn.com.velsatro.page.common.bean.AccountListSecondObj
import cn.com.velsatro.page.common.bean.AccountTradeSecondDetail
import cn.com.velsatro.page.common.bean.AcountIBDetail
import cn.com.velsatro.page.common.bean.AcountTradeBean
import cn.com.velsatro.page.common.bean.Mt4AccountApplyTypeBeanList
import cn.com.velsatro.page.common.fm.login.AcountManagerContract
import cn.com.velsatro.page.common.fm.openAccountFifth.OpenAccountFifthActivity
import cn.com.velsatro.page.common.fm.openAccountFirst.OpenAccountFirstActivity
import cn.com.velsatro.page.common.fm.openAccountFourth.OpenAccountFourthActivity
import cn.com.velsatro.page.common.fm.openAccountSecond.OpenAccountSecondActivity
import cn.com.velsatro.page.common.fm.openAccountThird.OpenAccountThirdActivity
import cn.com.velsatro.page.market.bean.OrderHistoryBean
import cn.com.velsatro.util.CommonUtil
import cn.com.velsatro.util.LogUtils
import cn.com.velsatro.util.SPUtils
import cn.com.velsatro.util.ToastUtils
import cn.com.velsatro.util.VFXSdkUtils
import com.google.gson.JsonObject
import io.reactivex.disposables.Disposable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus

/**
 * Uses the inherited mView, mModel, mRxManager and context from the contract's Presenter base;
 * every result is pushed back to mView rather than returned.
 */
class AcountManagerPresenter : AcountManagerContract.Presenter() {
    /**
     * Tag passed to every LogUtils.d call in this class.
     */
    private val DEBUGTAG = "DEBUGLOG"

    /**
     * Read only by selectCommonOperation: while it is 1, switching accounts also posts
     * "FCM_SubscribeTopic".
     */
    var isFrom: Int = 1

    /**
     * Live accounts in display order: the stored current account first, then the others by recent
     * login, with auditing accounts appended last; rebuilt on each dealFirstAccountData.
     */
    var listAllLiveData: MutableList<AcountTradeBean> = ArrayList()
    /**
     * Same beans as listAllLiveData minus auditing ("0") and demo ("3") entries; its non-emptiness
     * drives popupFilterAvailable.
     */
    var listAvailableLiveData: MutableList<AcountTradeBean> = ArrayList()
    /**
     * Accounts whose accountDealType is "0"; kept apart so they can be appended after the live
     * ones.
     */
    var listAuditingData: MutableList<AcountTradeBean> = ArrayList()

    /**
     * Snapshot of the stored "accountCd", re-read on each dealFirstAccountData and used to move
     * that account to the front.
     */
    var currentAccountCd: String? = null
    var currentLiveAccountItem: AcountTradeBean? = null
    var currentAccountPosition = -1
    /**
     * The account with accountDealType "3", or a placeholder bean (state "5", empty code) when
     * none exists; demoAccountPosition is its index in the sorted list, and -1 tells
     * dealSecondAccountData to skip the demo merge.
     */
    var demoAccountItem: AcountTradeBean? = null
    var demoAccountPosition = -1

    /**
     * Searched by the demo callbacks for the first entry with state "3"; it is not assigned here,
     * so while it is null the index is -1 and nothing is updated.
     */
    var commonAccountData: List<IBAccountBean>? = null

    /**
     * Preference store named "UserUID"; the token, userId, accountCd and the current-account keys
     * are read from and written to it.
     */
    var spUtils: SPUtils? = SPUtils.getInstance("UserUID")
    /**
     * A getter rather than a stored value, so each request reads the token as it is at that
     * moment.
     */
    private val loginToken: String? get() = spUtils?.getString("token")
    private var userType:Int? = null

    var popupFilterAvailable:Boolean = false

    /**
     * Set by resetExpiredAccount only when the reset account is the stored current one; while
     * non-empty, dealSecondAccountData re-binds the demo account with this id after the reload.
     */
    private var resetAccountId: String? = null
    private val userId: String? get() = spUtils?.getString("userId")

    init {
        // Fixed once at construction: 1 when the stored user_type equals "V10017", otherwise 2,
        // including when the key is missing.
        userType = if(spUtils?.getString("user_type") == "V10017"){
            1
        }else{
            2
        }
    }

    override fun getAccountFirst() {
        mView.showLoadingDialog()
        // Cleared at the start of each load and set again only once the second pass finds at least
        // one available account.
        popupFilterAvailable = false
        val map = HashMap<String, Any>()
        // A missing token is sent as an empty string, not null.
        map["token"] = loginToken ?: ""
        mModel.getAccountFirst(map, object : BaseObserver<AccountListFirstBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView.hideLoadingDialog()
                mView.refreshfail()
            }

            override fun onNext(info: AccountListFirstBean) {
                // "V50002" is tested before the general non-"V00000" case, so it forces a logout
                // instead of a toast. On success the loading dialog stays open; it is closed later
                // by dealFirstAccountData on an empty list or by getAccountSecond's callbacks.
                when {
                    "V50002" == info.resultCode -> {
                        mView.hideLoadingDialog()
                        VFXSdkUtils.forceLogOut(context.getString(R.string.account_exception))
                    }
                    "V00000" != info.resultCode -> {
                        mView.hideLoadingDialog()
                        mView.refreshfail()
                        ToastUtils.showToast(info.msgInfo)
                    }
                    else -> dealFirstAccountData(info.data.obj)
                }
            }
        })
    }

    //getAccountSecond
    override fun getAccountSecond() {

        // Shows no loading dialog of its own; its callbacks close the one opened by
        // getAccountFirst.
        val map = HashMap<String, Any>()
        map["token"] = (loginToken ?: "")

        mModel.getAccountSecond(map, object : BaseObserver<AccountListSecondBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView.hideLoadingDialog()
                mView.refreshfail()
                // Error and non-success responses both leave every live bean marked "2", so the
                // view can show its details as unavailable.
                dealSecondAccountDataFail()
            }

            override fun onNext(info: AccountListSecondBean) {
                mView.hideLoadingDialog()
                if (!("V00000" == info.resultCode)) {
                    ToastUtils.showToast(info.msgInfo)
                    mView.refreshfail()
                    dealSecondAccountDataFail()
                } else {
                    dealSecondAccountData(info.data?.obj)
                }
            }
        })

    }

    /**
     * All lists and the demo state are reset first, so each call rebuilds them from this response
     * alone.
     */
    override fun dealFirstAccountData(firstAccountInfo: AccountListFirstObj?){
        listAllLiveData.clear()
        listAvailableLiveData.clear()
        listAuditingData.clear()
        currentAccountCd = spUtils?.getString("accountCd")
        currentAccountPosition = -1
        demoAccountPosition = -1
        demoAccountItem = null
        // An empty list stops here with the lists left empty and no second request. A null object
        // or list does not match this test: the loop below does nothing, the demo placeholder is
        // made and getAccountSecond still runs.
        if(firstAccountInfo?.listTradingAccount?.isEmpty() == true){
            mView.hideLoadingDialog()
            return
        }
        // Most recent login first, written back into the response object. Example: lastLoginTime
        // 300, 100, 200 becomes 300, 200, 100.
        firstAccountInfo?.listTradingAccount = firstAccountInfo?.listTradingAccount?.sortedByDescending {  it.lastLoginTime }?.toMutableList()
        // Checks run in order: demo "3", then auditing "0", then the current code, then the rest.
        // Example: sorted A (other), B (type 3), C (type 0), D (current) gives demoAccountPosition
        // 1, auditing [C], available [D, A] and all [D, A, C] after the append below.
        firstAccountInfo?.listTradingAccount?.forEachIndexed { index, acountTrade ->
            when {
                acountTrade.accountDealType == "3" -> {
                    demoAccountPosition = index
                    demoAccountItem = acountTrade
                }
                acountTrade.accountDealType == "0" -> {
                    listAuditingData.add(acountTrade)
                }
                !TextUtils.isEmpty(currentAccountCd)  && acountTrade.acountCd.equals(currentAccountCd)-> {
                    listAvailableLiveData.add(0, acountTrade)
                    listAllLiveData.add(0, acountTrade)
                }
                else -> {
                    listAvailableLiveData.add(acountTrade)
                    listAllLiveData.add(acountTrade)
                }
            }
        }
        // Auditing accounts always go after every live account in listAllLiveData and never into
        // listAvailableLiveData.
        if (listAuditingData.size != 0) {
            listAllLiveData.addAll(listAuditingData)
        }
        // With no demo account in the response, the view still gets a demo item: a placeholder
        // with state "5" and an empty code.
        if (demoAccountPosition == -1){
            demoAccountItem = AcountTradeBean.getInstance().apply {
                state = "5"
                acountCd = ""
                setSecondSuccess("1")
                setAccountExpired(false)
            }
        }
        // The view is drawn with first-pass data before the details request is sent.
        mView.freshView()
        getAccountSecond()
    }

    /**
     * Each bean is matched to the detail whose acountCd equals its own (TextUtils.equals, first
     * match wins); a match sets "1" and attaches the detail, no match sets "2" and a null detail.
     */
    override fun dealSecondAccountData(secondAccountinfo: AccountListSecondObj?){
        val list1: MutableList<Any> = ArrayList()
        val list2: MutableList<Any> = ArrayList()
        list1.clear()
        listAllLiveData.forEach {
            var acountData: AccountTradeSecondDetail?
            if (it is AcountTradeBean) {
                if ((it.state == "5")) return
                else {
                    acountData = secondAccountinfo?.listTradingAccount?.firstOrNull { item -> TextUtils.equals(it.acountCd, item.acountCd) }
                    it.setDetailData(acountData)
                    it.setSecondSuccess(if (acountData == null) "2" else "1")
                    it.setAccountExpired(acountData?.isArchive)
                    it.currencyType = acountData?.currencyType
                }
            }
        }

        // These beans are the same instances already held in listAllLiveData, so this pass applies
        // the same detail to them again.
        listAvailableLiveData.forEach {
            var acountData: AccountTradeSecondDetail?
            if (it is AcountTradeBean) {
                acountData = secondAccountinfo?.listTradingAccount?.firstOrNull { item -> TextUtils.equals(it.acountCd, item.acountCd) }
                it.setDetailData(acountData)
                it.setSecondSuccess(if (acountData == null) "2" else "1")
                it.setAccountExpired(acountData?.isArchive)
            }
        }

        if(listAvailableLiveData.size > 0){
            popupFilterAvailable = true
        }

        // Only a real demo account is merged; the placeholder keeps the values set in
        // dealFirstAccountData.
        if (demoAccountPosition != -1) {
            var acountData = secondAccountinfo?.listTradingAccount?.firstOrNull { item -> TextUtils.equals(demoAccountItem?.acountCd, item.acountCd) }
            demoAccountItem?.setDetailData(acountData)
            demoAccountItem?.setSecondSuccess(if (acountData == null) "2" else "1")
            demoAccountItem?.setAccountExpired(acountData?.isArchive)

            // After a reset of the current demo account, that account is bound again with the id
            // from the reset response.
            if (!TextUtils.isEmpty(resetAccountId)){
                bindMT4Login(demoAccountItem,resetAccountId!!,true)
            }
        }
        // Ends the refresh, redraws the lists and rebuilds the filter popup, which reads
        // popupFilterAvailable.
        mView.refreshSuscceed()
        mView.freshView()
        mView.setPopUpFilterData()
    }

    /**
     * Marks the beans only; the caller has already told the view the refresh failed.
     */
    override fun dealSecondAccountDataFail(){
        listAllLiveData.forEach {
            if (it is AcountTradeBean) {
                it.setSecondSuccess("2")
            }
        }
    }

    /**
     * Validation runs before any request: an empty or null name is rejected, as is anything over 5
     * characters, so "abcde" is sent and "abcdef" is refused.
     */
    override fun modifyNickName(data: AcountTradeBean, newNick: String?, position: Int) {
        if (TextUtils.isEmpty(newNick)) {
            ToastUtils.showToast(context.getString(R.string.pls_insert_account_name))
            return
        }
        if (newNick!!.length > 5) {
            ToastUtils.showToast(context.getString(R.string.nickname_save_error))
            return
        }

        mView.showLoadingDialog()
        mModel.modifyNickName(loginToken ?: "", newNick, data.acountCd, data.state, userId ?: "",object : BaseObserver<ResBaseBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView.hideLoadingDialog()
            }

            override fun onNext(info: ResBaseBean) {
                mView.hideLoadingDialog()
                if ("V00000" == info.resultCode) {
                    ToastUtils.showToast(context.getString(R.string.successfully_modified))
                    // On success the bean is changed in place, then the row at position is
                    // redrawn, the name is saved under "mt4NickName" and other screens are told
                    // through EventBus.
                    data.nickName = newNick
                    mView.modifyNickNameFinish(position)
                    spUtils?.put("mt4NickName", newNick)
                    EventBus.getDefault().post("refresh_account_nickname")
                } else {
                    ToastUtils.showToast(info.msgInfo)
                }
            }
        })
    }

    /**
     * Both "V00000" and "00000000" count as success and trigger a full reload; the server message
     * is toasted in every case, success or not.
     */
    override fun addVirturalAccount() {
        mView.showLoadingDialog()
        LogUtils.d(DEBUGTAG,"addVirturalAccount")
        mModel.addVirturalAccount(spUtils?.getString("userId") ?: "",object : BaseObserver<ResetAccountBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }
            override fun onError(e: Throwable) {
                super.onError(e)
                mView.hideLoadingDialog()
            }
            override fun onNext(info: ResetAccountBean) {
                LogUtils.d(DEBUGTAG,"申請模擬帳號 info.resultCode: "+info.resultCode)
                LogUtils.d(DEBUGTAG,"申請模擬帳號 info.msgInfo: "+info.msgInfo)
                mView.hideLoadingDialog()
                if ( "V00000" == info.resultCode ||  "00000000" == info.resultCode) {
                    getAccountFirst()
                    mView.freshView()
                }
                ToastUtils.showToast(info.msgInfo)
            }
        })
    }

    /**
     * Same success codes and reload as addVirturalAccount, with the expired account's id sent
     * alongside the userId.
     */
    override fun resetExpiredAccount(expiredDemoAccountId:String) {
        mView.showLoadingDialog()
        LogUtils.d(DEBUGTAG,"resetExpiredAccount")
        mModel.resetExpiredAccount(spUtils?.getString("userId") ?: "", expiredDemoAccountId ,object : BaseObserver<ResetAccountBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }
            override fun onError(e: Throwable) {
                super.onError(e)
                mView.hideLoadingDialog()
            }
            override fun onNext(info: ResetAccountBean) {
                LogUtils.d(DEBUGTAG,"重置帳號 info.resultCode: "+info.resultCode)
                LogUtils.d(DEBUGTAG,"重置帳號 info.msgInfo: "+info.msgInfo)
                mView.hideLoadingDialog()
                if ( "V00000" == info.resultCode ||  "00000000"  == info.resultCode) {
                    // Only when the reset account is the stored current account is the new
                    // accountId kept, so that dealSecondAccountData re-binds it once the reload
                    // arrives.
                    if(!TextUtils.isEmpty(spUtils!!.getString("accountCd")) && (expiredDemoAccountId == spUtils!!.getString("accountCd",""))){
                        resetAccountId = info.data.obj.accountId
                    }
                    getAccountFirst()
                    mView.freshView()
                }
                ToastUtils.showToast(info.msgInfo)
            }
        })
    }

    /**
     * Exceptions thrown while building or sending the request are caught and printed; errors that
     * arrive later go to the observer in bindMT4Login.
     */
    override fun selectCommonAcount(data: AcountTradeBean){
        try {
            bindMT4Login(data,data.acountCd,true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //ib account select
    override fun selectRakebackAcount(data: AcountIBDetail){
        // The IB path does not call bindMT4Login: it writes mt4State "4", uses the account code as
        // the nickname and switches at once.
        spUtils?.put("mt4State", "4")
        spUtils?.put("accountCd", data.acountCd)
        spUtils?.put("mt4NickName", data.acountCd)
        spUtils?.put("serverID", data.accountServer)
        spUtils?.put("ib_account_currency", data.detailData?.currencyType ?: "")
        selectCommonOperation()
    }

    /**
     * Shared last step of every switch: push registration, SDK socket reconnect, then the
     * "switch_account_vfx" event, in that order.
     */
    fun selectCommonOperation(){
        // The cast throws ClassCastException if the application context is not a MyApplication.
        val application = MyApplication.getContext() as MyApplication
        application.initLoginAliYunPushInfo()

        VFXSdkUtils.reconnectionSDKSocket()
        EventBus.getDefault().post("switch_account_vfx")
        if (isFrom == 1){
            EventBus.getDefault().post("FCM_SubscribeTopic")
        }
    }

    /**
     * A null accountBean means the demo-info flow (demo server id, results go to
     * commonAccountData); a non-null one means the user is selecting that account.
     */
    private fun bindMT4Login(accountBean: AcountTradeBean?, acountCd:String, isShowDialog:Boolean){
        LogUtils.d(DEBUGTAG, "AccountManagerPresenter bindMT4Login")
        val loginObject = JsonObject()
        loginObject.addProperty("login", acountCd)
        if(accountBean == null){
            loginObject.addProperty("serverId", HttpReqUrl.DEMO_SERVER_ID)
        }else {
            loginObject.addProperty("serverId", accountBean.accountServer)
        }
        loginObject.addProperty("token", spUtils?.getString("token"))
        LogUtils.d(DEBUGTAG, "bindMT4Login")
        val dataObject = JsonObject()
        // The inner object is sent as a string value, e.g.
        // {"data":"{\"login\":\"123\",\"serverId\":...,\"token\":...}"}.
        dataObject.addProperty("data", loginObject.toString())
        LogUtils.d(DEBUGTAG, "登入MT4 login:" + acountCd)
        val requestBody = dataObject.toString().toRequestBody("application/json".toMediaTypeOrNull())
        // The dialog is optional, but it is hidden at the end of onNext and in onError either way.
        if(isShowDialog)
            mView.showLoadingDialog()
        mModel.bindMT4Login(requestBody, object : BaseObserver<BindMT4Bean>() {
            // Fallback toast text for the selection path when the response info is null.
            var returnInfo = context.getString(R.string.returnInfo)
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView.hideLoadingDialog()
            }
            override fun onNext(mt4Bean: BindMT4Bean) {
                LogUtils.d(DEBUGTAG, "登入MT4 result: " + mt4Bean.code)
                LogUtils.d(DEBUGTAG, "登入MT4 info: " + mt4Bean.info)
                if(accountBean == null){
                    LogUtils.d(DEBUGTAG, "登入MT4 登入列表中 計算模擬帳戶資訊")
                    // Code 200 starts two further requests that use the token from this response.
                    if(mt4Bean.code == 200){
                        //登入mt4成功，計算模擬帳戶資訊
                        getVirturalAcountInfo(acountCd, mt4Bean.obj.token)
                        getVirturalTradeInfo(acountCd, mt4Bean.obj.token)
                    }else if(mt4Bean.code == 10100026 || mt4Bean.code == 10100027 ){
                        ToastUtils.showToast(mt4Bean.info)
                        val index = commonAccountData?.indexOfFirst { it.state == "3" } ?: -1
                        if(index != -1){
                            commonAccountData?.get(index)?.setIsAccountExpired(true)
                            mView.freshView()
                        }
                    } else if(mt4Bean.code ==  10100054 || mt4Bean.code ==  10100055){
                        VFXSdkUtils.forceLogOut(mt4Bean.info)
                    }
                }else {
                    LogUtils.d(DEBUGTAG, "登入MT4 選定登入帳號")
                    // Only code 200 saves the selection and switches accounts.
                    if(mt4Bean.code == 200){//保存本地，并发送事件
                        saveAcountData(mt4Bean.obj.token,accountBean)
                    }else if(mt4Bean.code == 10300008){
                        // Stores the nickname, falling back to the account code and then to an
                        // empty string.
                        spUtils?.put("mt4NickName", (accountBean.nickName?:accountBean.acountCd?:""))
                        val bundle = Bundle()
                        bundle.putString("accountCd",accountBean.acountCd)
                        bundle.putString("userId", userId)
                        bundle.putString("mt4State",accountBean.state)
                        bundle.putString("errorCN", mt4Bean.info)
                    }else if(mt4Bean.code == 10100026 || mt4Bean.code == 10100027 ){
                        ToastUtils.showToast(mt4Bean.info)
                        val index = commonAccountData?.indexOfFirst { it.state == "3" } ?: -1
                        if(index != -1){
                            commonAccountData?.get(index)?.setIsAccountExpired(true)
                            mView.freshView()
                        }
                    } else if(mt4Bean.code ==  10100054 || mt4Bean.code ==  10100055){
                        VFXSdkUtils.forceLogOut(mt4Bean.info)
                    }else{
                        ToastUtils.showToast(if(mt4Bean.info != null) mt4Bean.info else returnInfo)
                    }
                }
                mView.hideLoadingDialog()
            }
        })

        // The journal entry is written just after the request is subscribed, before any response
        // and whatever the outcome.
        JournalUtils.loginInstance().saveApiJournal("login", requestBody)
    }

    /**
     * Null or empty code, state and platform are stored as "", and the database user record gets
     * the same code so both stores agree before selectCommonOperation runs.
     */
    private fun saveAcountData(mt4Token: String, data: AcountTradeBean){
        spUtils?.put("accountCd", if (data.acountCd.isNullOrEmpty()) "" else data.acountCd)
        spUtils?.put("mt4Token", mt4Token)
        spUtils?.put("mt4State", if (data.state.isNullOrEmpty()) "" else data.state)
        spUtils?.put("mt4NickName", data.nickName ?: data.acountCd ?: "")
        spUtils?.put("serverID",data.accountServer)
        spUtils?.put("account_currency",data.currencyType)
        spUtils?.put("platform",if (data.platform.isNullOrEmpty()) "" else data.platform)
        val user = DbManager.getInstance().userInfo
        user.accountCd = if (data.acountCd.isNullOrEmpty()) "" else data.acountCd
        DbManager.getInstance().dao.update(user)
        selectCommonOperation()
    }

    /**
     * Sends the demo server id and the MT4 token, wrapped in the same nested "data" body as
     * bindMT4Login. No onError override, so failures get only BaseObserver's handling.
     */
    override fun getVirturalAcountInfo(acountCd:String, mt4Token:String) {
        val loginObject = JsonObject()
        loginObject.addProperty("login", acountCd)
        loginObject.addProperty("serverId", HttpReqUrl.DEMO_SERVER_ID)
        loginObject.addProperty("token", mt4Token)
        val dataObject = JsonObject()
        dataObject.addProperty("data", loginObject.toString())
        val requestBody = dataObject.toString().toRequestBody("application/json".toMediaTypeOrNull())

        mModel.getVirturalAcountInfo(requestBody, object : BaseObserver<AccountInfoBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(accountInfoBean: AccountInfoBean) {
                if (accountInfoBean.code == 200) {
                    val index = commonAccountData?.indexOfFirst { it.state == "3" } ?: -1
                    if (index != -1){
                        commonAccountData?.get(index)?.setActiveAmount(accountInfoBean.obj.equity)
                        // Equity over margin used, as a percent; zero margin gives 0. Example:
                        // equity 1500, margin 500 gives 300.0. A negative result is stored as 0.0.
                        val payRate = if (accountInfoBean.obj.marginused == 0.0) 0.0 else (accountInfoBean.obj.equity / accountInfoBean.obj.marginused) * 100
                        commonAccountData?.get(index)?.setPayRate(if(payRate > 0) payRate else 0.0)
                        mView.freshView()
                    }
                }
            }
        })
    }

    override fun getVirturalTradeInfo(acountCd:String, mt4Token:String) {
        val loginObject = JsonObject()
        loginObject.addProperty("login", acountCd)
        loginObject.addProperty("serverId", HttpReqUrl.DEMO_SERVER_ID)
        loginObject.addProperty("token", mt4Token)

        // The time range runs from 180 days before now up to now, with both ends shifted by the
        // stored "season" hours. Example: season 8 adds 8 * 3600000 = 28,800,000 ms.
        val currentTimes1 = CommonUtil.getdateToStamp(CommonUtil.getNowTime()).toLong() + spUtils!!.getInt("season") * 60 * 60 * 1000
        val currentTimes2 = CommonUtil.getdateToStamp(CommonUtil.getTimeReduceDay(CommonUtil.getNowTime(),180,"yyyy.MM.dd HH:mm:ss")).toLong() + spUtils!!.getInt("season") * 60 * 60 * 1000

        loginObject.addProperty("from", currentTimes2.toString())
        loginObject.addProperty("to", currentTimes1.toString())

        val dataObject = JsonObject()
        dataObject.addProperty("data", loginObject.toString())
        val requestBody = dataObject.toString().toRequestBody("application/json".toMediaTypeOrNull())

        mModel.getVirturalTradeInfo(requestBody, object : BaseObserver<OrderHistoryBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(virturalOrderRecordBean: OrderHistoryBean) {
                if (virturalOrderRecordBean.code == 200) {
                    val tmpData = virturalOrderRecordBean.obj
                    val index = commonAccountData?.indexOfFirst { it.state == "3" } ?: -1
                    if (index != -1) {
                        var profitSum = 0.0
                        var successActionCount = 0.0
                        val mtOderData = commonAccountData?.get(index)
                        // Adds every profit and counts the strictly positive ones. Example: 10,
                        // -4, 6 gives a sum of 12 and 2 of 3 winning, so a rate of 66.67; a zero
                        // profit is not counted.
                        for(i in 0 until tmpData.size){
                            val profitData = tmpData[i]
                            profitSum += profitData.profit.toDouble()
                            if(profitData.profit.toDouble() > 0) successActionCount++
                        }
                        mtOderData?.setProfit(profitSum)
                        mtOderData?.setProfitRate((successActionCount / tmpData.size) * 100)
                        mView.freshView()
                    }
                }else{
                    val index = commonAccountData?.indexOfFirst { it.state == "3" } ?: -1
                    if (index != -1) {
                        val mtOderData = commonAccountData?.get(index)
                        mtOderData?.setProfit(0.0)
                        mtOderData?.setProfitRate(0.0)
                        mView.freshView()
                    }
                }
            }
        })
    }

    /**
     * Routes by applyTpe: 0 shows the under-review toast, 1 and 3 to 7 move on to getCurrentStep,
     * and 2 opens OpenSameNameAccountActivity.
     */
    override fun queryMT4AccountType() {
        mView.showLoadingDialog()
        mModel.queryMT4AccountType(spUtils?.getString("token") ?:"",  object : BaseObserver<MT4AccountTypeBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView.hideLoadingDialog()
            }

            override fun onNext(resMT4AccountTypeModel: MT4AccountTypeBean) {
                if ("V00000" == resMT4AccountTypeModel.resultCode) {
                    val bundle = Bundle()
                    when(resMT4AccountTypeModel.data?.obj?.applyTpe) {
                        0 -> {
                            mView.hideLoadingDialog()
                            ToastUtils.showToast(getContext().getString(R.string.account_under_review))
                        }
                        1, 3, 4, 5,6,7 -> {
                            if(resMT4AccountTypeModel.data.obj.listMt4AccountApplyType.size == 1){
                                // Account type and video flag are added only when exactly one
                                // apply type comes back.
                                bundle.putInt("acountType", resMT4AccountTypeModel.data.obj.listMt4AccountApplyType[0].mt4AccountType)
                                bundle.putInt("isVideoAuthentication",resMT4AccountTypeModel.data.obj.isVideoAuthentication)
                            }

                            spUtils?.put("enterTheSource", 0)
                            try {
                                val  eventValue = HashMap<String,Any>()
                                // Analytics errors are swallowed so the open-account flow
                                // continues.
                                AppsFlyerEventUtil.getInstance().logEvent("live_button_click",eventValue)
                            }catch (e:Exception){}
                            // The dialog stays open until getCurrentStep's callback hides it.
                            getCurrentStep()
                        }
                        2 -> {
                            bundle.putString("enterTheSource", "beforeLoggingIn")
                            bundle.putString("userType",  resMT4AccountTypeModel.data.obj.userType)
                            // The list is attached only when it is non-empty.
                            if (resMT4AccountTypeModel.data.obj.listMt4AccountApplyType?.size ?:0 > 0)
                            {
                                bundle.putSerializable(
                                    "mt4AccountList",
                                    resMT4AccountTypeModel.data.obj.listMt4AccountApplyType as ArrayList<Mt4AccountApplyTypeBeanList>
                                )
                            }
                            openActivity(OpenSameNameAccountActivity::class.java, bundle)
                            mView.hideLoadingDialog()
                        }
                    }
                } else {
                    mView.hideLoadingDialog()
                    ToastUtils.showToast(resMT4AccountTypeModel.msgInfo)
                }
            }
        })
    }

    /**
     * Same query as queryMT4AccountType but it only sets up the open-account button, with no
     * loading dialog. 1 shows the active text with true, 4, 5 and 7 with false, 0 and 3 hide the
     * button, 2 shows the same-name text, and 6 forces a logout.
     */
    override fun initMT4AccountType() {
        mModel.queryMT4AccountType(spUtils?.getString("token") ?: "",object : BaseObserver<MT4AccountTypeBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView.hideLoadingDialog()
            }

            override fun onNext(resMT4AccountTypeModel: MT4AccountTypeBean) {
                if ("V00000" == resMT4AccountTypeModel.resultCode){
                    if (resMT4AccountTypeModel.data?.obj?.applyTpe == 1) {
                        mView.setTvOpenAccountText(context.getString(R.string.active_real_account),true)
                    } else if(resMT4AccountTypeModel.data?.obj?.applyTpe == 4 || resMT4AccountTypeModel.data?.obj?.applyTpe == 5 || resMT4AccountTypeModel.data?.obj?.applyTpe == 7){
                        mView.setTvOpenAccountText(context.getString(R.string.active_real_account),false)
                    }else if(resMT4AccountTypeModel.data?.obj?.applyTpe == 0 || resMT4AccountTypeModel.data?.obj?.applyTpe == 3) {
                        mView.hideOpenAccountBtn()
                    } else if(resMT4AccountTypeModel.data?.obj?.applyTpe == 2){
                        mView.setTvOpenAccountText(context.getString(R.string.open_same_name_account),false)
                    }else if(resMT4AccountTypeModel.data?.obj?.applyTpe == 6){
                        VFXSdkUtils.forceLogOut(context.getString(R.string.account_exception))
                    }
                }
            }
        })
    }

    /**
     * Hides the dialog, saves the step under "current_step", then opens the matching screen: 1 or
     * 6 the first page, 2 to 5 the matching page; any other value opens nothing.
     */
    override fun getCurrentStep() {
        mModel.getCurrentStep(loginToken ?: "", object : BaseObserver<CurrentStepBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                LogUtils.d(DEBUGTAG, "getCurrentStep Fail 獲取當前註冊頁失敗")
                super.onError(e)
                mView.hideLoadingDialog()
            }

            override fun onNext(currentStepBean: CurrentStepBean) {
                LogUtils.d(DEBUGTAG,"getCurrentStep 獲取當前註冊頁 resultCode: "+ currentStepBean.resultCode)
                mView.hideLoadingDialog()
                if ("V00000" == currentStepBean.resultCode) {
                    spUtils?.put("current_step", currentStepBean.data.obj)
                    when(currentStepBean.data.obj){
                        1,6 ->{
                            openActivity(OpenAccountFirstActivity::class.java)
                        }
                        2 -> {
                            openActivity(OpenAccountSecondActivity::class.java)
                        }
                        3 -> {
                            openActivity(OpenAccountThirdActivity::class.java)
                        }
                        4 -> {
                            openActivity(OpenAccountFourthActivity::class.java)
                        }
                        5 -> {
                            openActivity(OpenAccountFifthActivity::class.java)
                        }
                        else -> {

                        }
                    }
                } else {
                    ToastUtils.showToast(currentStepBean.msgInfo)
                }
            }
        })
    }
}
