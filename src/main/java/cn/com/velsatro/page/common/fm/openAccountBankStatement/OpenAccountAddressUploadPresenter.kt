/*
 * Checks the picture-picker permissions and submits the proof-of-address file names. goNext joins
 * the address list, and in the full flow the identity list, into comma-separated strings. It shows
 * a loading dialog and sends the map through one of the two model calls, and one shared observer
 * handles either reply. On success it posts a refresh event, closes both choice pages and reopens
 * OpenAccountFifthActivity with the result type and message.
 */
package cn.com.velsatro.page.common.fm.openAccountBankStatement

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.rx.BaseObserver
import cn.com.velsatro.login.bean.GoNextProcessBean
import cn.com.velsatro.page.common.fm.openAccountFifth.OpenAccountFifthActivity
import cn.com.velsatro.page.common.fm.openAccountFifthS.OpenAccountFifthSActivity
import cn.com.velsatro.util.ActivityManagerUtil
import cn.com.velsatro.util.ToastUtils
import cn.com.velsatro.util.VFXSdkUtils

import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

/**
 * Submits the uploaded documents. The full flow sends step 5 (identity and address files); an
 * account that only lacks the proof of address sends addressUpload. Either way the result page
 * (OpenAccountFifthActivity with Step5Type) follows and the choice pages close.
 */
class OpenAccountAddressUploadPresenter : OpenAccountAddressUploadContract.Presenter() {

    override fun judgePermissions() {
        // Keeps only the permissions not yet granted, so when all three are already granted
        // nothing is asked.
        val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
        // An empty list skips the request. Request code 100 is the code the activity receives in
        // its permission-result callback.
        if (permissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(mView.activity, permissions.toTypedArray(), 100)
        }
    }

    override fun goNext(
        identityList: ArrayList<String>,
        addressList: ArrayList<String>,
        addressOSSList: ArrayList<String>,
        isUploadAddressOnly: Boolean
    ) {
        // Address proof is required in both flows. Identity files are not checked here, so an
        // empty identity list is sent as an empty string.
        if (addressList.isEmpty()) {
            ToastUtils.showToast(context.getString(R.string.pls_reupload_addr_proof))
            return
        }
        val map = HashMap<String, Any>()
        map["token"] = VFXSdkUtils.spUtils.getString("token")
        // For example, [a.jpg, b.jpg] becomes "a.jpg,b.jpg".
        map["addressProof"] = TextUtils.join(",", addressList)
        val observer = object : BaseObserver<GoNextProcessBean>() {
            override fun onHandleSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(bean: GoNextProcessBean) {
                mView.hideLoadingDialog()
                if (bean.resultCode == "V00000") {
                    val bundle = Bundle()
                    // A missing data or obj falls back to type 0.
                    bundle.putInt("Step5Type", bean.data?.obj?.type ?: 0)
                    bundle.putString("Step5Info", bean.msgInfo)
                    EventBus.getDefault().post("refresh_optionAccount_data")
                    // These calls run before openActivity, so only the instances that already
                    // exist are closed, not the new page.
                    ActivityManagerUtil.getInstance().finishActivity(OpenAccountFifthActivity::class.java)
                    ActivityManagerUtil.getInstance().finishActivity(OpenAccountFifthSActivity::class.java)
                    openActivity(OpenAccountFifthActivity::class.java, bundle)
                    mView.activity.finish()
                } else {
                    ToastUtils.showToast(bean.msgInfo)
                }
            }

            override fun onError(e: Throwable) {
                // super keeps the base error handling. The dialog must still be hidden here
                // because onNext does not run on an error.
                super.onError(e)
                mView.hideLoadingDialog()
            }
        }
        // The dialog is shown before either request starts, and every path of onNext and onError
        // hides it.
        mView.showLoadingDialog()
        if (isUploadAddressOnly) {
            mModel.goNextProcess2(map, observer)
        } else {
            // Only the full flow adds step 5 and the identity files. The address-only call sends
            // just token and addressProof.
            map["step"] = "5"
            map["identityProof"] = TextUtils.join(",", identityList)
            mModel.goNextProcess(map, observer)
        }
    }
}
