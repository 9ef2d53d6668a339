/*
 * Guards the identity-upload step. It asks only for the picture permissions still missing, and
 * moves on to the proof-of-residency screen once at least one uploaded file name is held, passing
 * those names along.
 */
package cn.com.velsatro.page.common.fm.openAccountPhotoId

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import cn.com.velsatro.page.common.fm.openAccountFifthS.OpenAccountFifthSActivity
import cn.com.velsatro.util.ToastUtils

class OpenAccountIdUploadPresenter : OpenAccountIdUploadContract.Presenter() {

    override fun judgePermissions() {
        // Only permissions not yet granted are kept. When all three are granted no dialog appears,
        // and otherwise the answer for request code 100 goes back to the activity.
        val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
        if (permissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(mView.activity, permissions.toTypedArray(), 100)
        }
    }

    /**
     * Goes on to the proof-of-residency choice with the uploaded identity files.
     */
    override fun goNext(identityList: ArrayList<String>) {
        // An empty list stops here with a toast, so the next screen never opens without identity
        // files.
        if (identityList.isEmpty()) {
            ToastUtils.showToast("Please upload your proof of identity")
            return
        }
        val bundle = Bundle()
        bundle.putStringArrayList("identityList", identityList)
        // From this step the flag is always false, and the names travel under the key
        // identityList.
        bundle.putBoolean("isUploadAddressOnly", false)
        openActivity(OpenAccountFifthSActivity::class.java, bundle)
    }
}
