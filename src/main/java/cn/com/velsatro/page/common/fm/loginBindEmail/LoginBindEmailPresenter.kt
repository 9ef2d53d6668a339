/*
 * Checks the email and password, sends them with the stored userId through the model, and handles
 * the reply. A loading dialog is shown before the request and hidden on reply or error. On result
 * code V00000 it saves the user type, token, new user id and email in the "UserUID" preferences,
 * updates the stored user record, and tells the view to go to account management; any other code
 * shows the server's message.
 */
package cn.com.velsatro.page.common.fm.loginBindEmail

import android.text.TextUtils

import cn.com.velsatro.R
import cn.com.velsatro.common.greendao.dbUtils.DbManager
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.models.responsemodels.LoginBindEmailBean
import cn.com.velsatro.page.common.bean.UserInfoDetail
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaObjDetail
import cn.com.velsatro.util.LogUtils
import cn.com.velsatro.util.RegexUtil
import cn.com.velsatro.util.SPUtils
import cn.com.velsatro.util.ToastUtils

import io.reactivex.disposables.Disposable

import java.util.HashMap

class LoginBindEmailPresenter : LoginBindEmailContract.Presenter() {
    var userInfo:LoginBindEmailBean?=null
    private val DEBUGTAG = "DEBUGLOG"
    private var areaCodeData:SelectAreaObjDetail?=null // 区号信息
    /**
     * Named preference store read for the current userId and written with the new session values
     * on success.
     */
    var spUtils: SPUtils? = SPUtils.getInstance("UserUID")
    override fun bindingEmail(emailAddr:String?, pwd:String?) {
        LogUtils.d(DEBUGTAG,   "綁定Email bindingEmail")
        if(!RegexUtil.isEmail(emailAddr)) {
            ToastUtils.showToast(context.getString(R.string.pls_insert_correct_email))
            return
        }
        // Length must be 6 to 16 characters inclusive, so a 5-character password is rejected and a
        // 16-character one is accepted.
        if(TextUtils.isEmpty(pwd) || pwd!!.length < 6 || pwd.length > 16) {
            ToastUtils.showToast(context.getString(R.string.pls_insert_correct_password))
            return
        }
        mView?.showLoadingDialog()
        val data = HashMap<String, String>()
        // Falls back to an empty string when no userId is stored.
        data.put("userId", spUtils!!.getString("userId", ""))
        data.put("email", emailAddr!!)
        data.put("password", pwd)

        // 日志中不输出密码
        LogUtils.d(DEBUGTAG,   "綁定Email" + "data: " + data.filterKeys { it != "password" }.toString())
        mModel?.bindingEmail(data, object : BaseObserver<LoginBindEmailBean>() {

            override fun onNext(bean: LoginBindEmailBean) {
                mView?.hideLoadingDialog()
                LogUtils.d(DEBUGTAG, "綁定Email" + "成功info: " + bean.msgInfo)
                LogUtils.d(DEBUGTAG, "綁定Email" + "成功result: " + bean.resultCode)
                // Only V00000 counts as success; the saved values and the view callback depend on
                // it.
                if (bean.resultCode == "V00000") {
                    // userType 1 stores V10017 and 2 stores V10016; any other value leaves the
                    // previous user_type in place.
                    if(bean.data?.obj?.userType==1){// 个人账号
                        spUtils?.put("user_type", "V10017")
                    }else if(bean.data?.obj?.userType==2){// 机构账号
                        spUtils?.put("user_type", "V10016")
                    }
                    spUtils?.put("token", bean.data.obj.reserveUserToken)
                    spUtils?.put("userId", bean.data.obj.reserveUserId)
                    spUtils?.put("user_email", emailAddr)
                    //保存用户uid
                    val userInfo: UserInfoDetail= DbManager.getInstance().userInfo
                    userInfo.userId = bean.data.obj.reserveUserId
                    DbManager.getInstance().dao.update(userInfo)
                    mView?.goAcounntManager()
                } else {
                    ToastUtils.showToast(bean.msgInfo)
                }
            }

            // Hands the subscription to mRxManager so it is tracked with this presenter's other
            // requests.
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager!!.add(d)
            }

            // Base error handling runs first, then the loading dialog is hidden.
            override fun onError(t: Throwable) {
                LogUtils.d(DEBUGTAG, "綁定Email Fail")
                super.onError(t)
                mView.hideLoadingDialog()
            }
        })
    }
}
