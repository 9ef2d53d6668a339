/*
 * Drives a login screen: it loads dialing area codes from the model, matches the stored country
 * number against them to prefill the phone field, validates a phone number or email and a password
 * before sending a login request, and routes the reply by result code. The selected area is held
 * in areaCodeData. showLocalTel or setSelectAreaData fill it, and pwdLogin and saveUserData read
 * it, falling back to "GB"/"44" while it is null. Successful logins are written to the greenDAO
 * user record and to two preference stores. Every network subscription is added to mRxManager.
 */
package cn.com.velsatro.page.common.fm.login

import android.os.Bundle
import android.text.TextUtils
import cn.com.velsatro.R
import cn.com.velsatro.common.greendao.dbUtils.DbManager
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.models.responsemodels.LoginBean
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaBean
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaObj
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaObjDetail
import cn.com.velsatro.util.LogUtils
import cn.com.velsatro.util.RegexUtil
import cn.com.velsatro.util.SPUtil
import cn.com.velsatro.util.SPUtils
import cn.com.velsatro.util.ToastUtils
import io.reactivex.disposables.Disposable
import java.io.Serializable

/**
 * 登录
 */
class LoginPresenter : LoginContract.Presenter() {
    private val DEBUGTAG = "DEBUGLOG"

    /**
     * Preference store named "UserUID". showLocalTel reads "tel" from it, and saveUserData writes
     * the token, user type, id, email and country fields into it.
     */
    var spUtils = SPUtils.getInstance("UserUID")
    /**
     * Null until showLocalTel or setSelectAreaData runs, so an early pwdLogin sends the "GB" and
     * "44" fallbacks.
     */
    var areaCodeData: SelectAreaObjDetail? = null
    /**
     * Holds the last login reply given to dealLoginData, whatever its result code.
     */
    var userInfo: LoginBean? = null
    /**
     * saveUserData stores "country_name" only while this is 1.
     */
    var loginType = 1

    /**
     * 获取所有的区号
     */
    override fun getAreaCode(isGetDefault: Boolean) {
        // On a "V00000" reply the grouped area list is flattened into allAreaCodeData, then either
        // handed to the view as defaults or used to prefill the phone field.
        mModel.getAreaCode(object : BaseObserver<SelectAreaBean>() {
            override fun onHandleSubscribe(d: Disposable?) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onNext(data: SelectAreaBean) {
                if ("V00000" == data.resultCode) {                 //成功返回
                    allAreaCodeData.clear()
                    val obj: MutableList<SelectAreaObj>? = data.data?.obj
                    // A success reply without data.obj throws here. An empty list returns without
                    // calling the view.
                    if (obj!!.isNotEmpty()) {
                        allAreaCodeData.clear()
                        val objSize = obj.size

                        /*处理返回的数据*/
                        for (i in 0 until objSize) {
                            // The group at index 0 is skipped. For example, groups of sizes [3, 5,
                            // 2] yield 7 entries.
                            if (i != 0) {
                                val list: MutableList<SelectAreaObjDetail>? = obj[i].list
                                if (!list.isNullOrEmpty()) {
                                    for (obj1 in list) {
                                        allAreaCodeData.add(obj1)
                                    }
                                }
                            }
                        }
                    } else {
                        return
                    }

                    if (isGetDefault) {
                        mView.setDefaultAreaCode(allAreaCodeData)
                    } else {
                        //显示默认的本地电话号码
                        showLocalTel(allAreaCodeData)
                    }
                }
            }
        })
    }

    /**
     * Prefills the phone field with the stored tel plus the saved country number, looking up that
     * number's name in areaData.
     */
    override fun showLocalTel(areaData: MutableList<SelectAreaObjDetail>) {
        val userTel: String? = spUtils?.getString("tel")
        val countryCode = SPUtil.getData(mView.activity, "country_code", "GB") as String      //设置为默认的英国
        val countryNum = SPUtil.getData(mView.activity, "country_tel_num", "44") as String //设置为默认的英国区号
        var countryName: String? = context.getString(R.string.unitedKingdom)

        val areaSize = areaData.size
        // The label lets the forEach lambda stop at the first entry whose countryNum matches. If
        // none matches, the name stays the United Kingdom string even when countryNum is not "44".
        run breaking@{                                       //需要提前结束循环，所以用标签语法
            (0 until areaSize).forEach {
                // A null countryNum in any entry checked before a match throws.
                val tempNum = areaData[it].countryNum!!
                if (tempNum == countryNum) {
                    countryName = areaData[it].countryName      //没有就默认是英国
                    return@breaking                     //找到这条数据即跳出循环
                }
            }
        }

        // Built from the stored code and number rather than the matched entry, so areaCodeData
        // always agrees with the preferences.
        areaCodeData = SelectAreaObjDetail().apply {
            this.countryCode = countryCode
            this.countryNum = countryNum
            this.countryName = countryName
        }
        // A null tel from the store throws here.
        mView.showTel(userTel!!, countryNum, countryName)
    }

    /**
     * Each check shows a toast and returns on the first failure, so no request is sent for invalid
     * input.
     */
    override fun pwdLogin(mobile: String?, pwd: String?, isMobileLogin: Boolean) {
        LogUtils.d(DEBUGTAG, "外層登入pwdLogin")
        // Email logins send empty countryCode and code.
        val countryCode = if (isMobileLogin) {              //手机号登录
            areaCodeData?.countryCode ?: "GB"         //英国
        } else {
            ""
        }
        val code = if (isMobileLogin) {              //手机号登录
            areaCodeData?.countryNum ?: "44"         //英国
        } else {
            ""
        }

        if (isMobileLogin) {

            if (TextUtils.isEmpty(mobile)) {
                ToastUtils.showToast(context.getString(R.string.pls_insert_correct_phone_num))
                return
            }

            // Numbers under "86" must be exactly 11 characters long. Others only need to be at
            // most 15, so "12345678901" passes for "86" while a 16-character number fails
            // everywhere.
            if (code == "86") {
                if (mobile!!.length != 11) {
                    ToastUtils.showToast(context.getString(R.string.pls_insert_correct_phone_num))
                    return
                }
            }

            //长度不能超过15位
            if (code != "86") {
                if (mobile!!.length > 15) {
                    ToastUtils.showToast(context.getString(R.string.pls_insert_correct_phone_num))
                    return
                }
            }
        } else {
            if (!RegexUtil.isEmail(mobile)) {
                ToastUtils.showToast(context.getString(R.string.pls_insert_correct_email))
                return
            }
        }

        //密码最小6位
        if (TextUtils.isEmpty(pwd) || pwd!!.length < 6) {
            ToastUtils.showToast(context.getString(R.string.pls_insert_correct_password))
            return
        }

        mView.showLoadingDialog()

        val map = HashMap<String, String>()
        map["count"] = mobile!!
        map["userPassword"] = pwd
        map["countryCode"] = countryCode
        map["code"] = code
        // The password entry is filtered out of the logged map.
        LogUtils.d(DEBUGTAG, "外層登入data: ${map.filterKeys { it != "userPassword" }}")
        // The loading dialog is hidden on both the onNext and onError paths.
        mModel.pwdLogin(map, object : BaseObserver<LoginBean>() {

            override fun onHandleSubscribe(d: Disposable?) {
                mRxManager.add(d)
            }

            override fun onNext(data: LoginBean) {
                mView.hideLoadingDialog()
                LogUtils.d(DEBUGTAG, "外層登入成功info: ${data.msgInfo}")
                LogUtils.d(DEBUGTAG, "外層登入成功result: ${data.resultCode}")
                dealLoginData(data, mobile, pwd)
            }

            override fun onError(e: Throwable) {
                LogUtils.d(DEBUGTAG, "外層登入Fail")
                super.onError(e)
                mView.hideLoadingDialog()
            }
        })
    }

    /**
     * 处理登录数据
     */
    override fun dealLoginData(loginBean: LoginBean, userTel: String, userPassword: String?) {

        // "V10005" opens the binding screen with the credentials and the selected area. "V10016"
        // and "V10017" both save the user and open the account manager with isFrom 1. Any other
        // code only toasts the server message.
        val bundle = Bundle()
        userInfo = loginBean
        when (loginBean.resultCode) {
            "V10005" -> {

                bundle.putString("user_email", userTel)
                bundle.putString("pwd", userPassword)
                bundle.putSerializable("select_area_code", areaCodeData as Serializable?)
                mView.goLoginBunding(bundle)
            }

            "V10016" -> {

                saveUserData(loginBean)
                bundle.putInt("isFrom", 1)
                mView.goAcounntManager(bundle)
            }

            "V10017" -> {

                saveUserData(loginBean)
                bundle.putInt("isFrom", 1)
                mView.goAcounntManager(bundle)
            }

            else -> {
                ToastUtils.showToast(loginBean.msgInfo)
                return
            }
        }
    }

    /**
     * 保存用户数据
     */
    override fun saveUserData(loginBean: LoginBean) {

        // Updates the existing greenDAO user row. userId is read without safe calls, so a reply
        // lacking data or obj throws before anything is written.
        val greenDaoObj = DbManager.getInstance().userInfo
        greenDaoObj.userId = loginBean.data.obj.userId

        var userTel = loginBean.data?.obj?.userTel
        greenDaoObj.userTel = userTel

        val countryCode = loginBean.data?.obj?.countryCode
        greenDaoObj.countryCode = countryCode

        val areaCode = loginBean.data?.obj?.code
        greenDaoObj.areaCode = areaCode

        DbManager.getInstance().dao.update(greenDaoObj)

        // Skipped entirely if spUtils is null.
        spUtils?.run {

            put("tel", loginBean.data.obj.userTel)
            put("token", loginBean.data.obj.token)
            put("user_type", loginBean.resultCode)
            put("userId", loginBean.data.obj.userId)
            put("user_email", loginBean.data.obj.email)
            put("country_tel_num", loginBean.data.obj.code)
            put("country_code", loginBean.data.obj.countryCode)
            if (loginType == 1) {
                put("country_name", areaCodeData?.countryName ?: context.getString(R.string.unitedKingdom))
            }
        }


        // Mirrors tel and the country values into the SPUtil store, which is where showLocalTel
        // reads country_code and country_tel_num on the next prefill.
        SPUtil.saveData(mView.activity, "tel", loginBean.data.obj.userTel)
        SPUtil.saveData(mView.activity, "country_code", loginBean.data.obj.countryCode)
        SPUtil.saveData(mView.activity, "country_tel_num", loginBean.data.obj.code)
    }

    /**
     * 设置选中区号之后的数据
     */
    override fun setSelectAreaData(areaCodeData: SelectAreaObjDetail) {
        // Replaces the area used by later pwdLogin and saveUserData calls.
        this.areaCodeData = areaCodeData
    }


    /**
     * Filled only by getAreaCode and cleared on each successful reply, so it never mixes results
     * from two requests.
     */
    var allAreaCodeData = ArrayList<SelectAreaObjDetail>()         //全部的區號
}
