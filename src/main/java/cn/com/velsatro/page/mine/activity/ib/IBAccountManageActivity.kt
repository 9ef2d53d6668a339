/*
 * Shows an IB commission account screen: it loads the user's IB accounts, selects the first one,
 * then loads that account's home page to show total commission and balance. Each request shows a
 * progress dialog, and the matching LiveData observer hides it, so every network call is paired
 * with one observer. The view model fields (ibAccount, ibCurrency, ibServerId, ibMyName,
 * ibTotalCommission) are written by setSelectedAccountData and setHomePageData. onClick reads them
 * to build the bundles for detail screens. bottomIBListPopup must be created in initParam before
 * the list result or initListener touches it.
 */
package cn.com.velsatro.page.mine.activity.ib

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.common.BaseActivity
import cn.com.velsatro.page.mine.activity.PoliteInvitationActivity
import cn.com.velsatro.page.mine.activity.TransferAccountsActivity
import cn.com.velsatro.page.mine.activity.ib.model.IBHomePageBean
import cn.com.velsatro.page.mine.activity.ib.model.IBHomePageObj
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity
import cn.com.velsatro.util.AttrResourceUtil
import cn.com.velsatro.util.ButtonUtils
import cn.com.velsatro.util.ParamUtils
import cn.com.velsatro.util.ToastUtils
import cn.com.velsatro.view.Popup.BottomIBListPopup

class IBAccountManageActivity : BaseActivity() {
    /**
     * Obtained through ViewModelProvider, so the same view model instance and its cached account
     * lists outlive configuration changes of this activity.
     */
    private val viewModel: IBAccountManageViewModel by lazy {
        ViewModelProvider(this).get(IBAccountManageViewModel::class.java)
    }
    /**
     * Assigned in initParam; reading it earlier throws UninitializedPropertyAccessException, which
     * the account list observer and initListener both rely on not happening.
     */
    private lateinit var bottomIBListPopup:BottomIBListPopup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ib_account_manager)
        initObserve()
    }

    private fun initObserve() {
        // On success both lists are cleared before refilling, so a repeated load replaces entries
        // instead of appending duplicates. accountStrList is filled in the same order as
        // accountListInfo, so a position picked in the popup indexes both.
        viewModel.ibAccountListLiveData.observe(this, Observer { result ->
            hideNetProgressDialog()
            // A failed Result ends the callback silently; the progress dialog is already hidden
            // above, and no toast is shown.
            result.onFailure { return@Observer }
            result.getOrNull()?.let {
                when (it.resultCode) {
                    "00000000" -> {
                        viewModel.accountListInfo.clear()
                        viewModel.accountStrList.clear()
                        viewModel.accountListInfo.addAll(it.data.obj!!)
                        it.data.obj.forEach {
                            viewModel.accountStrList.add(it.accountNo)
                        }
                        bottomIBListPopup.setBottomListData(1,viewModel.accountStrList)
                        //一开始自动选中第一个
                        if (viewModel.accountListInfo.size!=0) {
                            // Selecting index 0 also starts the home page request, so startup runs
                            // list, then first account, then home page.
                            setSelectedAccountData(0)
                        }
                    }
                    else -> ToastUtils.showToast(it.msgInfo)
                }
            }
        })
        viewModel.ibHomePageLiveData.observe(this, Observer { result ->
            hideNetProgressDialog()
            result.onFailure { return@Observer }
            result.getOrNull()?.let {
                when (it.resultCode) {
                    "00000000" -> {
                        setHomePageData(it)
                    }
                    else -> ToastUtils.showToast(it.msgInfo)
                }
            }
        })
        // When isH5page is "0" only type 14 is passed; any other value passes type 15 with a
        // title, the selected account, currency and h5Url.
        viewModel.withdrawLiveData.observe(this, Observer { result ->
            hideNetProgressDialog()
            result.onFailure { return@Observer }
            result.getOrNull()?.let {
                when (it.resultCode) {
                    "00000000" -> {
                        val info = it.data.obj
                        val bundle = Bundle()
                        if (info.isH5page =="0"){
                            bundle.putInt("type", 14)
                        }else{
                            val title = getString(R.string.withdraw)
                            bundle.putString("title", title)
                            bundle.putInt("type", 15)
                            bundle.putString("ibAccountId", viewModel.ibAccount)
                            bundle.putString("ibCurrency", viewModel.ibCurrency)
                            bundle.putString("url", info.h5Url)
                        }

                        openActivity(DetailsPageActivity::class.java, bundle)
                    }
                    else -> ToastUtils.showToast(it.msgInfo)
                }
            }
        })
        // After a successful rebate application the home page is requested again so the commission
        // and balance shown are refreshed; the server message is toasted in both branches.
        viewModel.applyRebateLiveData.observe(this, Observer { result ->
            hideNetProgressDialog()
            result.onFailure { return@Observer }
            result.getOrNull()?.let {
                when (it.resultCode) {
                    "00000000" -> {
                        showNetProgressDialog()
                        viewModel.getIbHomePage()
                        ToastUtils.showToast(it.msgInfo)
                    }
                    else -> ToastUtils.showToast(it.msgInfo)
                }
            }
        })
    }

    /**
     * position must be valid for accountListInfo, both from the auto-select and from the popup.
     * ibCurrency is not updated here; it keeps the previous account's value until the new home
     * page result arrives.
     */
    private fun setSelectedAccountData(position: Int) {
        viewModel.accountListInfo.get(position).let {
            viewModel.apply {
                ibAccount = it.accountNo
                ibMyName = it.userName?:""
                ibServerId = it.accountServer
            }
            findViewById<TextView>(R.id.tv_ib_account).text = it.accountNo
            showNetProgressDialog()
            viewModel.getIbHomePage()
        }
    }

    /**
     * A null data leaves the view model and views unchanged. A null obj sets the currency to ""
     * and the commission to 0f, which later blocks the rebate button.
     */
    private fun setHomePageData(dateBean: IBHomePageBean) {
        if (dateBean.data == null) return
        val info: IBHomePageObj? = dateBean.data?.obj
        viewModel.apply {
            ibCurrency = info?.accountCurrency?:""
            ibTotalCommission = info?.totalCommission?.toFloat()?:0f
        }
        // Both amounts are formatted to 2 places for the current currency and followed by a space
        // and the currency code.
        findViewById<TextView>(R.id.tv_total_commission).text = "${ParamUtils.pricePrecisionFormat(info?.totalCommission,2,viewModel.ibCurrency)} ${viewModel.ibCurrency}"
        findViewById<TextView>(R.id.tv_balance).text = "${ParamUtils.pricePrecisionFormat(info?.balance,2,viewModel.ibCurrency)} ${viewModel.ibCurrency}"
    }

    override fun initParam() {
        super.initParam()
        // Built here so it exists before initListener registers its select listener and before the
        // account list result fills it.
        bottomIBListPopup = BottomIBListPopup(this)
    }

    override fun initData() {
        super.initData()
        // Starts the load chain; the dialog is hidden by the account list observer.
        showNetProgressDialog()
        viewModel.getIbAccountList()
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.ib)
        findViewById<ImageView>(R.id.iv_left).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.title_bar).
            setBackgroundColor(AttrResourceUtil.getInstance().getColor(this,R.attr.bgColorFour))
        findViewById<TextView>(R.id.tv_ib_account_title).text = getString(R.string.comission_account)+":"
    }

    /**
     * Every listed view routes to onClick through this activity; popup selections go straight to
     * setSelectedAccountData and do not pass through it.
     */
    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_ib_account_switch).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_apply_rebate).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.reports_btn).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ib_level_btn).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.account_btn).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.history_btn).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_withdraw_btn).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_transfer_btn).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_invite).setOnClickListener(this)
        bottomIBListPopup.setOnSelectListener(object : BottomIBListPopup.OnSelectListener{
            override fun onFinishSelect(position: Int) {
                setSelectedAccountData(position)
            }
        })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Drops rapid repeated taps before the switch, so it also guards back navigation and the
        // network requests below.
        if (ButtonUtils.isFastDoubleClick()) return
        when (v.id) {
            R.id.tv_apply_rebate -> {
                // An exact comparison to zero: no pending commission, or a home page without one,
                // shows a toast and sends no request.
                if (viewModel.ibTotalCommission == 0f){
                    ToastUtils.showToast(getString(R.string.no_pending_commission))
                    return
                }
                showNetProgressDialog()
                viewModel.applyRebate()
            }
            R.id.iv_left -> finish()
            // Detail screens receive the currently selected account; if no account was selected
            // yet, these are the view model's initial values.
            R.id.reports_btn -> {
                val bundle = Bundle()
                bundle.putString("ibAccountId", viewModel.ibAccount)
                bundle.putString("ibCurrency", viewModel.ibCurrency)
                openActivity(IBReportActivity::class.java, bundle)
            }
            R.id.ib_level_btn -> {
                val bundle = Bundle()
                bundle.putString("ibAccountId", viewModel.ibAccount)
                bundle.putString("ibCurrency", viewModel.ibCurrency)
                bundle.putString("ibMyName", viewModel.ibMyName?:"")
                bundle.putString("ibServerId", viewModel.ibServerId)
                openActivity(IBLevelActivity::class.java, bundle)
            }
            R.id.account_btn ->{
                val bundle = Bundle()
                bundle.putString("ibAccountId", viewModel.ibAccount)
                bundle.putString("ibCurrency", viewModel.ibCurrency)
                bundle.putString("ibServerId", viewModel.ibServerId)
                openActivity(IBAccountActivity::class.java, bundle)
            }
            R.id.history_btn -> {
                val bundle = Bundle()
                bundle.putString("ibAccountId", viewModel.ibAccount)
                bundle.putString("ibCurrency", viewModel.ibCurrency)
                openActivity(IBHistoryActivity::class.java, bundle)
            }
            R.id.ll_ib_account_switch -> {
                // The popup is reset before each display, then anchored to the bottom of rl_root.
                bottomIBListPopup.setInitData()
                bottomIBListPopup.showAtLocation(findViewById<View>(R.id.rl_root), Gravity.BOTTOM, 0, 0)
            }
            R.id.ll_withdraw_btn -> {
                showNetProgressDialog()
                viewModel.withdraw()
            }
            R.id.ll_transfer_btn -> {
                val bundle = Bundle()
                // This screen receives the account under the key accountId, not ibAccountId as the
                // other screens do.
                bundle.putString("accountId", viewModel.ibAccount)
                openActivity(TransferAccountsActivity::class.java, bundle)
            }
            R.id.ll_invite -> {
                val bundle = Bundle()
                bundle.putString("ibAccountId", viewModel.ibAccount)
                bundle.putString("ibServerId", viewModel.ibServerId)
                openActivity(PoliteInvitationActivity::class.java, bundle)

            }
        }
    }

    /**
     * Only delegates to the base class; observers tied to this lifecycle are removed by LiveData
     * itself.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
