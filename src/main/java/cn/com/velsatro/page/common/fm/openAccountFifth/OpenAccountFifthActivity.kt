/*
 * Lets the user choose photo ID or passport as proof of identity, or shows a success page instead
 * when launched with a Step5Type of 1. Each choice opens its upload screen for a result with
 * request code 0 or 1, passing the current identityList and identityOSSList. An OK result replaces
 * both lists and stores the request code in lastChooseRequestCode. The next tap compares against
 * that code and empties the lists when the choice has changed. Finishing or closing opens
 * AcountManagerActivity with an isFrom flag taken from the stored accountCd.
 */
package cn.com.velsatro.page.common.fm.openAccountFifth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.base.BaseFrameActivity
import cn.com.velsatro.common.recordEvent.AppsFlyerEventUtil
import cn.com.velsatro.page.common.fm.AcountManager.AcountManagerActivity
import cn.com.velsatro.page.common.fm.openAccountPassport.OpenAccountPassportActivity
import cn.com.velsatro.page.common.fm.openAccountPhotoId.OpenAccountPhotoIdActivity
import cn.com.velsatro.util.ButtonUtils
import kotlinx.android.synthetic.main.activity_open_account_fifth.*

import java.util.HashMap

class OpenAccountFifthActivity : BaseFrameActivity<OpenAccountFifthPresenter, OpenAccountFifthModel>(), OpenAccountFifthContract.View {

    /**
     * A value of 1 selects the success page; any other value, including the default 0, shows the
     * choice page.
     */
    private var Step5Type: Int? = 0;
    private var Step5Info: String? = "";
    var lastChooseRequestCode = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_account_fifth)
        // Extras may be null when started without a bundle, in which case both fields keep their
        // defaults; Bundle.getInt returns 0 for a missing key.
        var bundl=  intent.extras
        if(bundl!=null)
        {
            Step5Type=bundl.getInt("Step5Type")
            Step5Info=bundl.getString("Step5Info")
        }


        // Toggles between the choice page (with title and back arrow) and the success page
        // (without them).
        if(Step5Type!=1)
        {
            ll_fifth_page.visibility = View.VISIBLE
            tv_title.visibility = View.VISIBLE
            iv_left.visibility = View.VISIBLE
            ll_succeed_page.visibility = View.GONE

        }
        else
        {
            ll_fifth_page.visibility = View.GONE
            ll_succeed_page.visibility = View.VISIBLE
            tv_title.visibility = View.GONE
            iv_left.visibility = View.GONE
        }
        }


    override fun initParam() {
        super.initParam()
        // Any exception from building or sending the page-view event is swallowed, so analytics
        // cannot stop the screen from opening.
        try {
            var pojo = HashMap<String, Any>()
            pojo["page_name"] = "cima step5"
            AppsFlyerEventUtil.getInstance().logEvent("live_page_view", pojo)
        } catch (e: Exception) {
        }
    }
    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
        tv_title.text = getString(R.string.proof_of_identity)
        iv_left.visibility = View.VISIBLE
        // Each listener is this activity, so every tap is routed through onClick.
        iv_left.setOnClickListener(this)
        ll_photo_id.setOnClickListener(this)
        ll_passport_photo.setOnClickListener(this)
        tv_finish.setOnClickListener(this)
        ivClose.setOnClickListener(this)

    }

    override fun onClick(view: View) {
        super.onClick(view)
        // If either id reports a fast double click, the tap is ignored whatever view was pressed.
        if (ButtonUtils.isFastDoubleClick(R.id.ll_photo_id)
                || ButtonUtils.isFastDoubleClick(R.id.ll_passport_photo)) {

        } else {
            when (view.id) {
                R.id.iv_left -> {
                    finish()
                }
                R.id.ivClose -> {
                    var b = Bundle()
                    // isFrom is 2 when a non-empty accountCd is stored and 1 otherwise; tv_finish
                    // uses the same rule.
                    if (!TextUtils.isEmpty(spUtils.getString("accountCd"))) {
                        b.putInt("isFrom", 2)
                    } else {
                        b.putInt("isFrom", 1)
                    }
                    openActivity(AcountManagerActivity::class.java, b)
                    finish()
                }
                R.id.ll_photo_id -> {
                    iv_photo_id_check.visibility = View.VISIBLE
                    iv_passport_check.visibility = View.GONE
                    var intent = Intent(this, OpenAccountPhotoIdActivity::class.java)
                    // Request code 0 belongs to photo ID. Example: after the passport screen
                    // returns OK (code 1), tapping photo ID clears both lists, so passport images
                    // are not sent to the photo ID screen.
                    if (lastChooseRequestCode != 0) {
                        identityList.clear()
                        identityOSSList.clear()
                    }
                    var b = Bundle()
                    b.putStringArrayList("identityList", identityList)
                    b.putStringArrayList("identityOSSList", identityOSSList)
                    intent.putExtras(b)
                    startActivityForResult(intent, 0)
                }
                R.id.ll_passport_photo -> {
                    iv_photo_id_check.visibility = View.GONE
                    iv_passport_check.visibility = View.VISIBLE
                    // Because lastChooseRequestCode starts at 0, the first passport tap also
                    // clears the lists, which are still empty at that point.
                    if (lastChooseRequestCode != 1) {
                        identityList.clear()
                        identityOSSList.clear()
                    }
                    var b = Bundle()
                    b.putStringArrayList("identityList", identityList)
                    b.putStringArrayList("identityOSSList", identityOSSList)
                    val intent = Intent(this, OpenAccountPassportActivity::class.java)
                    intent.putExtras(b)
                    startActivityForResult(intent, 1)
                }
                R.id.tv_finish -> {
                    var b = Bundle()
                    if (!TextUtils.isEmpty(spUtils.getString("accountCd"))) {
                        b.putInt("isFrom", 2)
                    } else {
                        b.putInt("isFrom", 1)
                    }
                    openActivity(AcountManagerActivity::class.java, b)
                    finish()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {


        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result leaves the lists and lastChooseRequestCode unchanged.
        if (resultCode == Activity.RESULT_OK) {
            identityList = data?.extras?.getStringArrayList("identityList") as ArrayList<String>
            identityOSSList = data?.extras?.getStringArrayList("identityOSSList") as ArrayList<String>
            // Records which screen (0 photo ID, 1 passport) the current lists came from.
            lastChooseRequestCode = requestCode
        }
    }


    override fun onBackPressed() {
        // Back closes this screen without opening the account manager, unlike tv_finish and
        // ivClose.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The two lists are always cleared together and replaced together, so they stay paired.
     */
    var identityList = ArrayList<String>()
    var identityOSSList = ArrayList<String>()
}
