/*
 * Shows one demo trading account as a card inside AcountManagerActivity, filling in its figures
 * and wiring its buttons to the activity's account actions. initView runs first: it caches the
 * activity and hides the button row and leverage text. refreshData then stores the item and, only
 * when secondSuccess is "1", picks one of two layouts: an expired or state-"5" layout with blanked
 * figures, or a normal layout with formatted figures and a reset button behind a confirmation
 * dialog. The stored item is shared with the click listeners and with onVisibleToUserChanged,
 * which reads it later to show an expiry toast.
 */
package cn.com.velsatro.page.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.base.BaseFrameFragment
import cn.com.velsatro.common.view.dialog.VFXDialog
import cn.com.velsatro.page.common.bean.AcountTradeBean
import cn.com.velsatro.page.common.fm.AcountManager.AcountManagerActivity
import cn.com.velsatro.page.common.model.AccountListModel
import cn.com.velsatro.util.ParamUtils
import cn.com.velsatro.util.ScreenUtils
import cn.com.velsatro.util.ToastUtils
import cn.com.velsatro.view.TimeSelection.utils.TextUtil

public class DemoAccountListFragment : BaseFrameFragment<AccountListPresenter, AccountListModel>(), AccountListContract.View {

    /**
     * Last item passed to refreshData; the listeners read this field when clicked, not when they
     * are set, so a later refresh changes what they act on.
     */
    var mDemoAccountItem: AcountTradeBean? = null
    /**
     * Read from the "isFrom" argument in initView; nothing else in this class reads it.
     */
    private var mIsFrom: Int = 0
    /**
     * Set in initView by casting the host activity, so any other host throws ClassCastException,
     * and any use of it before initView fails as an uninitialized lateinit.
     */
    private lateinit var mActivity: AcountManagerActivity
    /**
     * Replaced by a new dialog on every tap of the reset button in the normal layout.
     */
    var resetConfirmDialog: VFXDialog? = null

    // Init ---------------------------------------------------------------------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, so the root's layout params are not resolved against the
        // container.
        return View.inflate(context, R.layout.fragment_demo_account, null)

    }

    override fun initView() {
        super.initView()
        mActivity = (activity as AcountManagerActivity)
        // Without arguments the value stays 0.
        if (arguments != null) mIsFrom = requireArguments().getInt("isFrom")

        val rlbtn = requireView().findViewById<LinearLayout>(R.id.rl_btn)
        // INVISIBLE keeps the row's space; refreshData shows it again only when secondSuccess is
        // "1".
        rlbtn.setVisibility(View.INVISIBLE)

        val amendTheLever = requireView().findViewById<TextView>(R.id.tv_AmendTheLever)
        amendTheLever.setVisibility(View.GONE)
    }

    /**
     * 更新数据
     */
    fun refreshData(demoAccountItem: AcountTradeBean?) {
        mDemoAccountItem = demoAccountItem
        if (mDemoAccountItem != null) {
            // Any other secondSuccess value, including null, leaves the view as it is, so the
            // button row stays hidden.
            if ("1" == mDemoAccountItem?.secondSuccess) {
                // Expired accounts and state "5" share one layout: the number is hidden, the
                // figures are blanked and only the transfer button is shown.
                if (mDemoAccountItem!!.isAccountExpired ||  "5" == mDemoAccountItem!!.state) {
                    val accNumber = requireView().findViewById<TextView>(R.id.tv_AccountNumber)
                    accNumber.setVisibility(View.INVISIBLE)

                    val transfer = requireView().findViewById<TextView>(R.id.tv_TransferAccounts)
                    transfer.setVisibility(View.VISIBLE)

                    val totalAmount = requireView().findViewById<TextView>(R.id.tv_TotalAmount)
                    totalAmount.setText("")

                    val transactionNumber =
                        requireView().findViewById<TextView>(R.id.tv_TransactionNumber)
                    transactionNumber.setText("")

                    val winningTransaction =
                        requireView().findViewById<TextView>(R.id.tv_WinningTransaction)
                    winningTransaction.setText("")

                    val prepaymentRatio =
                        requireView().findViewById<TextView>(R.id.tv_PrepaymentRatio)
                    prepaymentRatio.setText("")

                    val lastLogin = requireView().findViewById<TextView>(R.id.tv_LastLogin)
                    lastLogin.setText("")

                    // State "5" is checked first, so an item that is both state "5" and expired
                    // gets the apply button, not reset.
                    if ("5" == mDemoAccountItem!!.state) {
                        transfer.setText(mActivity.getText(R.string.apply_demo_account))
                        transfer.setOnClickListener(object: View.OnClickListener {
                            override fun onClick(v: View) {
                                mActivity.addVirturalAccount()
                            }
                        })
                    }
                    else if ("3" == mDemoAccountItem!!.accountDealType) {
                        if (mDemoAccountItem!!.isAccountExpired) {
                            transfer.setText(mActivity.getText(R.string.reset_account))
                            transfer.setOnClickListener(object: View.OnClickListener {
                                override fun onClick(v: View) {
                                    // On the expired path the reset runs at once, without the
                                    // confirmation dialog used in the normal layout.
                                    mActivity.resetExpiredAccount(mDemoAccountItem!!.acountCd)
                                }
                            })
                        }
                    }
                } else {
                    val transfer = requireView().findViewById<TextView>(R.id.tv_TransferAccounts)
                    transfer.setVisibility(View.VISIBLE)
                    transfer.setText(mActivity.getString(R.string.reset_account))
                    transfer.setOnClickListener(object: View.OnClickListener {
                        override fun onClick(v: View) {
                            // In the normal layout the reset runs only from the dialog's confirm
                            // callback.
                            resetConfirmDialog = VFXDialog(mActivity)
                            resetConfirmDialog!!.setMsg(mActivity.getString(R.string.reset_demo_account_msg))
                                .setConfirm(mActivity.getString(R.string.reset))
                                .setButtonListener(object: VFXDialog.ConfirmButtonListener {
                                    override fun onConfirmButtonListener() {
                                        // The item is read at confirm time, so a refresh between
                                        // opening the dialog and confirming resets the newer
                                        // item's account.
                                        mActivity.resetExpiredAccount(mDemoAccountItem!!.acountCd)
                                    }
                                })
                                .show()
                        }
                    })

                    // The card is marked in use when its account code equals the "accountCd" value
                    // stored through the base class's spUtils.
                    if ((mDemoAccountItem?.acountCd == spUtils?.getString("accountCd"))) {
                        val use = requireView().findViewById<TextView>(R.id.tv_in_use_label)
                        use.setVisibility(View.VISIBLE)
                    } else {
                        val use = requireView().findViewById<TextView>(R.id.tv_in_use_label)
                        use.setVisibility(View.GONE)
                    }

                    val accNumber = requireView().findViewById<TextView>(R.id.tv_AccountNumber)
                    accNumber.setVisibility(View.VISIBLE)
                    accNumber.setText(mDemoAccountItem?.acountCd)

                    val totalAmount = requireView().findViewById<TextView>(R.id.tv_TotalAmount)
                    // The text is the formatted amount, a space, then the currency type; guarantee
                    // is first cut to 2 places by keepPrecision, then parsed as a Double.
                    totalAmount.setText(ParamUtils.formatCurrency(ScreenUtils.keepPrecision(mDemoAccountItem!!.detailData.guarantee, 2).toDouble(), 2, true, mDemoAccountItem!!.detailData.currencyType)+" "+mDemoAccountItem!!.detailData.currencyType)

                    val transactionNumber = requireView().findViewById<TextView>(R.id.tv_TransactionNumber)
                    transactionNumber.setText(ParamUtils.formatCurrency(ScreenUtils.keepPrecision(mDemoAccountItem!!.detailData.profit, 2).toDouble(), 2, true, mDemoAccountItem!!.detailData.currencyType)+" "+mDemoAccountItem!!.detailData.currencyType)

                    val winningTransaction = requireView().findViewById<TextView>(R.id.tv_WinningTransaction)
                    // profitRate is cut to 2 places and gets a "%" suffix, with no currency
                    // formatting.
                    winningTransaction.setText(ScreenUtils.keepPrecision(
                        mDemoAccountItem?.getDetailData()!!.profitRate,
                        2
                    ) + "%")

                    val prepaymentRatio = requireView().findViewById<TextView>(R.id.tv_PrepaymentRatio)
                    prepaymentRatio.setText(if (mDemoAccountItem?.getDetailData()!!.payRate.equals("999.99")) "---" else ParamUtils.formatCurrency(
                        mDemoAccountItem?.getDetailData()!!.payRate!!.toDouble(),
                        2,
                        false,
                        mDemoAccountItem?.getDetailData()!!.currencyType
                    ) + "%")

                    // An empty date leaves the field's previous text, which is not cleared on this
                    // path.
                    if (!TextUtil.isEmpty(mDemoAccountItem?.getDetailData()!!.lastLoginDate)) {
                        val lastLogin = requireView().findViewById<TextView>(R.id.tv_LastLogin)
                        lastLogin.setText(mActivity.getString(R.string.last_login) + mDemoAccountItem?.getDetailData()!!.lastLoginDate)
                    }
                }

                val rlbtn = requireView().findViewById<LinearLayout>(R.id.rl_btn)
                // Shown for both layouts whenever secondSuccess is "1".
                rlbtn.setVisibility(View.VISIBLE)

                val rlCardView = requireView().findViewById<RelativeLayout>(R.id.rl_cardView)
                rlCardView.setOnClickListener(object: View.OnClickListener {
                    override fun onClick(v: View) {
                        // The in-use label set during refresh decides the action: tapping the
                        // active account closes the activity.
                        val use = requireView().findViewById<TextView>(R.id.tv_in_use_label)

                        if (use.getVisibility() == View.VISIBLE) {
                            mActivity.finish()
                        } else {
                            // Expired and state-"5" items ignore the tap; only a selectable item
                            // is handed to the activity to switch to.
                            if (null != mDemoAccountItem && "5" != mDemoAccountItem!!.state && !mDemoAccountItem!!.isAccountExpired) {
                                mActivity.selectCommonAcount(mDemoAccountItem!!)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Each time the fragment becomes visible, an expiry toast is shown if the stored item has
     * secondSuccess "1" and is expired; before the first refreshData the item is null, so nothing
     * happens.
     */
    override fun onVisibleToUserChanged(isVisibleToUser: Boolean, invokeInResumeOrPause: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause)
        if (isVisibleToUser) {
            if (mDemoAccountItem != null) {
                if ("1"==mDemoAccountItem?.secondSuccess) {
                    if (mDemoAccountItem?.isAccountExpired == true) {
                        ToastUtils.showToast(mActivity.getString(R.string.demo_account_expired))
                    }
                }
            }
        }
    }

}
