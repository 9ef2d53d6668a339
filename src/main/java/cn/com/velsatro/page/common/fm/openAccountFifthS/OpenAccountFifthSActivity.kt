/*
 * Lets the user choose a bank statement, a utility bill or a driving licence as proof of
 * residency, each opened for a result with request code 0, 1 or 2. The identityList and
 * isUploadAddressOnly values read from the incoming extras are forwarded unchanged to whichever
 * screen is chosen, together with the current addressList and addressOSSList. An OK result
 * replaces both address lists and records the request code in lastChooseRequestCode. The next
 * choice compares against that code and empties the address lists when the document type has
 * changed.
 */
package cn.com.velsatro.page.common.fm.openAccountFifthS

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.base.BaseFrameActivity
import cn.com.velsatro.common.recordEvent.AppsFlyerEventUtil
import cn.com.velsatro.page.common.fm.openAccountBankStatement.OpenAccountBankStatementActivity
import cn.com.velsatro.page.common.fm.openAccountDriveLicense.OpenAccountDriveLicenseActivity
import cn.com.velsatro.page.common.fm.openAccountUtilityBills.OpenAccountUtilityBillsActivity
import cn.com.velsatro.util.ButtonUtils
import kotlinx.android.synthetic.main.activity_open_account_fifth_s.*

import java.util.HashMap

class OpenAccountFifthSActivity : BaseFrameActivity<OpenAccountFifthSPresenter, OpenAccountFifthSModel>(), OpenAccountFifthSContract.View {

    /**
     * Read from the extras and false when absent; this screen only forwards it to each upload
     * screen.
     */
    private var isUploadAddressOnly = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_account_fifth_s)

        var bundle = intent.extras
        if (bundle != null) {
            // Replaced only when the extra is present; otherwise the empty list from the field
            // initializer is forwarded.
            if (bundle.getStringArrayList("identityList") != null) {
                identityList = bundle.getStringArrayList("identityList")!!
            }
            // Bundle.getBoolean returns false for a missing key.
            isUploadAddressOnly = bundle.getBoolean("isUploadAddressOnly")

        }
    }

    override fun initParam() {
        super.initParam()
        try {
            var pojo = HashMap<String, Any>()
            // The page name differs from the identity step so the two page views can be told
            // apart.
            pojo["page_name"] = "cima step6"
            AppsFlyerEventUtil.getInstance().logEvent("live_page_view", pojo)
        } catch (e: Exception) {
        }
    }
    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
        tv_title.text = getString(R.string.proof_of_residency)
        iv_left.setOnClickListener(this)
        ll_bank_statement.setOnClickListener(this)
        ll_utility_bills.setOnClickListener(this)
        ll_drive_license.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        super.onClick(view)
        if (ButtonUtils.isFastDoubleClick(R.id.ll_photo_id)
                || ButtonUtils.isFastDoubleClick(R.id.ll_passport_photo)) {

        } else {
            // The shared bundle is built on every accepted tap, including the back arrow, and each
            // branch then adds the address lists before starting its screen.
            var bundle = Bundle()
            bundle.putStringArrayList("identityList", identityList)
            bundle.putBoolean("isUploadAddressOnly", isUploadAddressOnly)
            var intent: Intent
            when (view.id) {
                R.id.iv_left -> {
                    finish()
                }
                R.id.ll_bank_statement -> {
                    iv_bank_check.visibility = View.VISIBLE
                    iv_Utility_check.visibility = View.GONE
                    iv_driver_license_check.visibility = View.GONE
                    intent = Intent(this, OpenAccountBankStatementActivity::class.java)
                    // Request code 0 is the bank statement. Example: after the utility bills
                    // screen returns OK (code 1), choosing bank statement empties both address
                    // lists before they are forwarded.
                    if (lastChooseRequestCode != 0) {
                        addressList.clear()
                        addressOSSList.clear()
                    }
                    bundle.putStringArrayList("addressList", addressList)
                    bundle.putStringArrayList("addressOSSList", addressOSSList)
                    intent.putExtras(bundle)
                    startActivityForResult(intent, 0)
                }
                R.id.ll_utility_bills -> {
                    iv_bank_check.visibility = View.GONE
                    iv_Utility_check.visibility = View.VISIBLE
                    iv_driver_license_check.visibility = View.GONE
                    intent = Intent(this, OpenAccountUtilityBillsActivity::class.java)
                    // Clears unless the lists came from the utility bills screen (code 1).
                    if (lastChooseRequestCode != 1) {
                        addressList.clear()
                        addressOSSList.clear()
                    }
                    bundle.putStringArrayList("addressList", addressList)
                    bundle.putStringArrayList("addressOSSList", addressOSSList)
                    intent.putExtras(bundle)
                    startActivityForResult(intent, 1)
                }
                R.id.ll_drive_license -> {
                    iv_bank_check.visibility = View.GONE
                    iv_Utility_check.visibility = View.GONE
                    iv_driver_license_check.visibility = View.VISIBLE
                    intent = Intent(this, OpenAccountDriveLicenseActivity::class.java)
                    // Clears unless the lists came from the driving licence screen (code 2).
                    if (lastChooseRequestCode != 2) {
                        addressList.clear()
                        addressOSSList.clear()
                    }
                    bundle.putStringArrayList("addressList", addressList)
                    bundle.putStringArrayList("addressOSSList", addressOSSList)
                    intent.putExtras(bundle)
                    startActivityForResult(intent, 2)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result keeps the previous lists and lastChooseRequestCode.
        if (resultCode == Activity.RESULT_OK) {
            addressList = data?.extras?.getStringArrayList("addressList") as ArrayList<String>
            addressOSSList = data?.extras?.getStringArrayList("addressOSSList") as ArrayList<String>
            // The stored code (0, 1 or 2) is what the next tap compares against.
            lastChooseRequestCode = requestCode
        }
    }

    override fun onBackPressed() {
        // Back closes this screen directly without returning any result to the caller.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Starts at 0, so a first bank statement tap keeps the still-empty lists, while the other two
     * choices clear them.
     */
    var lastChooseRequestCode = 0
    private var identityList = ArrayList<String>()
    /**
     * The two address lists are always replaced and cleared together, so they stay paired.
     */
    var addressList = ArrayList<String>()
    var addressOSSList = ArrayList<String>()
}
