/*
 * Renders one account row in the account-management list and decides what a tap on it does.
 * Binding marks the row in use when its account code equals the "accountCd" stored in
 * VFXSdkUtils.spUtils. It switches the layout between an open account and a pending one by
 * accountDealType, and fills the money figures only when secondSuccess is "1". The click handler
 * reads back the in-use label's visibility set during binding, so each tap reflects the most
 * recent bind. Selecting a row is handed to the owning AcountManagerActivity.
 */
package cn.com.velsatro.page.common.fm.AcountManager

import android.view.View

import cn.com.velsatro.R
import cn.com.velsatro.page.common.bean.AcountTradeBean
import cn.com.velsatro.util.ParamUtils
import cn.com.velsatro.util.SPUtils
import cn.com.velsatro.util.ScreenUtils
import cn.com.velsatro.util.VFXSdkUtils
import cn.com.velsatro.view.TimeSelection.utils.TextUtil

import com.wenld.multitypeadapter.base.MultiItemView
import com.wenld.multitypeadapter.base.ViewHolder

import kotlinx.android.synthetic.main.common_accountmanage.view.*

class CommonAccountManager(var activity: AcountManagerActivity, val isFrom: Int) : MultiItemView<AcountTradeBean>() {

    // Read once from the "UserUID" preference store when the item view is built; binding compares
    // against VFXSdkUtils.spUtils instead.
    var currentAccountCd: String? = SPUtils.getInstance("UserUID").getString("accountCd")

    override fun getLayoutId(): Int {
        return R.layout.common_accountmanage
    }

    override fun onBindViewHolder(holder: ViewHolder, optionAccountBean: AcountTradeBean, position: Int) {
        val detailData = optionAccountBean.detailData
        holder.itemView.tv_in_use_label.visibility = View.GONE
        // An empty account code never counts as in use, even if the stored "accountCd" is also
        // empty.
        if (!TextUtil.isEmpty(optionAccountBean.acountCd) && (optionAccountBean.acountCd == VFXSdkUtils.spUtils?.getString("accountCd"))) {
            holder.itemView.tv_in_use_label.visibility=View.VISIBLE
        } else {
            holder.itemView.tv_in_use_label.visibility=View.GONE
        }

        // Holders are recycled, so for any value other than "1", "0" or "4" these views keep
        // whatever a previous bind left them with.
        when (optionAccountBean.accountDealType) {
            "1" -> {
                holder.itemView.tv_AccountNumber.text = optionAccountBean.acountCd
                holder.itemView.ll_account_info.visibility = View.VISIBLE
                holder.itemView.rl_reviewing.visibility = View.GONE
                holder.itemView.tv_account_reviewing.visibility = View.GONE
                holder.itemView.tv_LastLogin.visibility = View.VISIBLE
            }
            "0" -> {
                holder.itemView.tv_AccountNumber.text = activity.getString(R.string.no_obtain)
                holder.itemView.tv_reviewing.text = activity.getString(R.string.reviewing)
                holder.itemView.tv_account_reviewing.text = activity.getString(R.string.reviewing)
                holder.itemView.ll_account_info.visibility = View.INVISIBLE
                holder.itemView.rl_reviewing.visibility = View.VISIBLE
                holder.itemView.tv_account_reviewing.visibility = View.VISIBLE
                holder.itemView.tv_LastLogin.visibility = View.INVISIBLE
                holder.itemView.ll_plateform_badge.visibility = View.GONE
                // Stored every time a "0" row is bound, not just once.
                VFXSdkUtils.spUtils.put("left_minute", 6)
            }
            "4" -> {
                holder.itemView.tv_AccountNumber.text = activity.getString(R.string.no_obtain)
                holder.itemView.tv_reviewing.text = activity.getString(R.string.waiting)
                holder.itemView.tv_account_reviewing.text = activity.getString(R.string.waiting)
                holder.itemView.ll_account_info.visibility = View.INVISIBLE
                holder.itemView.rl_reviewing.visibility = View.VISIBLE
                holder.itemView.tv_account_reviewing.visibility = View.VISIBLE
                holder.itemView.tv_LastLogin.visibility = View.INVISIBLE
                holder.itemView.ll_plateform_badge.visibility = View.GONE

            }
        }
        // This block runs after the when, so for a "0" or "4" row with secondSuccess "1" the
        // platform badge hidden above is shown again. When the flag is anything else, the figure
        // fields keep their recycled text.
        if (optionAccountBean.secondSuccess == "1") {
            holder.itemView.tv_AccountNumber.visibility = View.VISIBLE
            holder.itemView.ll_plateform_badge.visibility = View.VISIBLE
            holder.itemView.tv_plateform_num.text = optionAccountBean.platform
            // The guarantee is cut to two decimals, parsed to a Double, formatted for its
            // currency, then suffixed with a space and the currency code.
            holder.itemView.tv_TotalAmount.text =
                ParamUtils.formatCurrency(
                    ScreenUtils.keepPrecision(detailData.guarantee, 2).toDouble(),
                    2,
                    true,
                    detailData.currencyType
                ) + " " + detailData.currencyType
            holder.itemView.tv_TransactionNumber.text =
                ParamUtils.formatCurrency(
                    ScreenUtils.keepPrecision(detailData.profit, 2).toDouble(),
                    2,
                    true,
                    detailData.currencyType
                ) + " " + detailData.currencyType
            holder.itemView.tv_WinningTransaction.text = ScreenUtils.keepPrecision(detailData.profitRate, 2) + "%"
            // The exact string "999.99" is shown as "---" rather than as a percentage.
            holder.itemView.tv_PrepaymentRatio.text = if (detailData.payRate == "999.99") {
                "---"
            } else {
                ParamUtils.formatCurrency(detailData.payRate!!.toDouble(), 2, false, detailData.currencyType) + "%"
            }
            // INVISIBLE rather than GONE keeps the row height stable when no login date exists.
            if (TextUtil.isEmpty(detailData.lastLoginDate)) {
                holder.itemView.tv_LastLogin.visibility=View.INVISIBLE
            } else {
                holder.itemView.tv_LastLogin.visibility = View.VISIBLE
                holder.itemView.tv_LastLogin.text = activity.getString(R.string.last_login) + detailData.lastLoginDate
            }
        }
        holder.itemView.rl_cardView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Relies on the label visibility set above: tapping the account already in use
                // just closes the activity.
                if (holder.itemView.tv_in_use_label.visibility == View.VISIBLE) {
                    activity.finish()
                    return
                }
                // Pending ("0", "4") and expired accounts ignore taps entirely.
                if (optionAccountBean.accountDealType == "0" || optionAccountBean.accountDealType == "4" || optionAccountBean.isAccountExpired) {
                    return
                }
                activity.selectCommonAcount(optionAccountBean)
            }
        })
    }
}
