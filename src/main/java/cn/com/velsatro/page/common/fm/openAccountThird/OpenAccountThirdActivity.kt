/*
 * Runs the third step of an account-opening questionnaire. On start it shows the step header with
 * only the third step layout visible and asks the presenter for employment-finance options,
 * trading options and the answers saved for step "3". Each answer field opens a dropdown popup of
 * options taken from the presenter. A pick is shown in the field and passed to the presenter
 * through the matching setter. The shared field mType tells the single selection handler which
 * field the open popup belongs to. Both the back icon and the system back button reopen step two
 * and finish this screen.
 */
package cn.com.velsatro.page.common.fm.openAccountThird

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.velsatro.common.mvpframe.base.BaseFrameActivity
import cn.com.velsatro.common.recordEvent.AppsFlyerEventUtil
import cn.com.velsatro.login.bean.EmploymentFinanceItemDetail
import cn.com.velsatro.page.common.fm.openAccountSecond.OpenAccountSecondActivity
import cn.com.velsatro.util.ButtonUtils
import cn.com.velsatro.view.Popup.CommonPopupWindow
import cn.com.velsatro.view.Popup.OpenAccountSpinnerPopup
import cn.com.vtpro.R
import kotlinx.android.synthetic.main.activity_open_account_third.*
import kotlinx.android.synthetic.main.layout_open_acount_step.*

import java.util.HashMap

class OpenAccountThirdActivity: BaseFrameActivity<OpenAccountThirdPresenter,OpenAccountThidModel>(), OpenAccountThirdContract.View {

    /**
     * Popup type 1–8 of the most recently opened question, set in showCommonPop and read by both
     * selection listeners to choose which field and presenter setter to update.
     */
    private var mType = 0
    private var openAccountSpinnerPopup: OpenAccountSpinnerPopup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(cn.com.velsatro.R.layout.activity_open_account_third)
    }

    override fun initParam() {
        super.initParam()
        // Logs a page-view analytics event. Any exception is swallowed, so a logging failure
        // cannot stop the screen from initialising.
        try {
            var params = HashMap<String, String>()
            params["page_name"] = "cima step3"
            AppsFlyerEventUtil.getInstance().logEvent("live_page_view", params)
        } catch (e: java.lang.Exception) {
        }

    }
    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
        iv_left.visibility = View.VISIBLE
        // The header is inflated with the container as parent only for layout params (attachToRoot
        // is false), so the next line must add it explicitly before its step layouts can be
        // toggled.
        val contentView = LayoutInflater.from(this).inflate(cn.com.velsatro.R.layout.layout_open_acount_step, findViewById(cn.com.velsatro.R.id.llOpenAcountCommonTitle), false);
        findViewById<LinearLayout>(cn.com.velsatro.R.id.llOpenAcountCommonTitle).addView(contentView)
        layout_first.visibility = View.GONE
        layout_second.visibility = View.GONE
        layout_third.visibility = View.VISIBLE
        layout_fourth.visibility = View.GONE

        iv_left.setOnClickListener(this)
        tv_WorkingCondition.setOnClickListener(this)
        tv_AnnualIncome.setOnClickListener(this)
        tv_GoldInvestment.setOnClickListener(this)
        tvHopeDep.setOnClickListener(this)
        tv_SourceOfFunds.setOnClickListener(this)
        tvTradeFrequency.setOnClickListener(this)
        tvTradeAmount.setOnClickListener(this)
        tv_occupation.setOnClickListener(this)
        tv_Next.setOnClickListener(this)

        // 75 matches the third of the four step layouts being the visible one.
        progressBar.progress = 75


        // These requests start loading the data that the popups and the saved-answer fill rely on.
        // showCommonPop re-requests a group if its options are still null when a field is tapped.
        mPresenter.getEmploymentFinance()
        mPresenter.getTrading()
        mPresenter.getCurrentStepData("3")

    }

    override fun onClick(v: View) {
        super.onClick(v)

        // Rapid repeat taps are dropped after super.onClick, so a double tap cannot open two
        // popups or call goNext twice.
        if (ButtonUtils.isFastDoubleClick()) {
            return
        }
        when (v.id) {
            R.id.iv_left -> {
                openActivity(OpenAccountSecondActivity::class.java)
                finish()
            }
            R.id.tv_WorkingCondition -> {   //就业状态
                // The first argument is the popup type that decides which field gets filled. The
                // second is the question index used to look up the options. The two coincide for
                // types 1–7 only.
                showCommonPop(1,mPresenter.getEmploymentFinanceQuestionOptions(1) , tv_WorkingCondition)

            }
            R.id.tv_AnnualIncome -> {   //平均年可支配收入
                showCommonPop(2,mPresenter.getEmploymentFinanceQuestionOptions(2) , tv_AnnualIncome)

            }
            R.id.tv_GoldInvestment -> {   //投资黄金的经验
                showCommonPop(3,mPresenter.getEmploymentFinanceQuestionOptions(3) , tv_GoldInvestment)
            }
            R.id.tvHopeDep -> {   //交易账户预算
                showCommonPop(4,mPresenter.getEmploymentFinanceQuestionOptions(4) , tvHopeDep)
            }
            R.id.tv_SourceOfFunds -> {   //资金来源
                showCommonPop(5,mPresenter.getEmploymentFinanceQuestionOptions(5) , tv_SourceOfFunds)
            }
            R.id.tvTradeFrequency -> {   //最近一年交易频率
                showCommonPop(6,mPresenter.getTradingQuestionOptions(6) , tvTradeFrequency)
            }
            R.id.tvTradeAmount -> {   //投资产品执行交易金额
                showCommonPop(7,mPresenter.getTradingQuestionOptions(7) , tvTradeAmount)
            }
            R.id.tv_occupation -> {   //职业
                // Occupation uses popup type 8 but reads its options from question index 13.
                showCommonPop(8,mPresenter.getEmploymentFinanceQuestionOptions(13) , tv_occupation)
            }
            R.id.tv_Next -> {   //进入下一步
                mPresenter.goNext()
            }
        }
    }

    /**
     * A null list means that option group has not loaded yet. Types 1–5 and 8 re-request
     * employment-finance data and types 6–7 re-request trading data. The method then returns
     * without a popup, so the user must tap again once the data arrives. Any other type with null
     * data does nothing.
     */
    override fun showCommonPop(type :Int,listData:List<EmploymentFinanceItemDetail>?,tvType:TextView) {
        if(listData == null){
            when(type){
                1,2,3,4,5,8->{
                    mPresenter.getEmploymentFinance()
                }
                6,7->{
                    mPresenter.getTrading()
                }
            }
            return
        }
        val dataSet = java.util.ArrayList<String>()
        for (item in listData) {
            // A null description becomes an empty string, so every option keeps its place and
            // popup positions stay aligned with listData.
            dataSet.add(item.desc ?: "")
        }
        mType = type
        val popView = CommonPopupWindow(this, dataSet, tvType.text.toString(),mType)

        popView.showAsDropDown(tvType)
        // The handler branches on mType at the moment of selection, not on the type argument this
        // popup was built with.
        popView.setOnSelectListener(object : CommonPopupWindow.OnSelectListener {
            override fun onSelect(select: String, position: Int) {
                if(mType == 1){
                    tv_WorkingCondition.text = select

                    // The presenter receives the text read back from the view, so the stored
                    // answer is exactly what is displayed.
                    mPresenter.setWorkingCondition(tv_WorkingCondition.text.toString())
                    // Occupation is shown only when the chosen working condition equals the first
                    // option of the first employment-finance question. If the list, question,
                    // options or description is null, the safe calls yield null, the comparison
                    // fails, and occupation is hidden.
                    if (tv_WorkingCondition.text.toString() == mPresenter.getEmploymentFinanceListData()?.get(0)?.questionOptions?.get(0)?.desc){
                        showOccupation()
                    } else {
                        ll_occupation.visibility = View.GONE
                        // Clearing occupation whenever its row is hidden stops an answer the user
                        // can no longer see from staying in the presenter.
                        mPresenter.setOccupation(null)
                    }
                }
                else if(mType == 2){
                    tv_AnnualIncome.text = select
                    mPresenter.setAnnualIncome(tv_AnnualIncome.text.toString())
                }
                else if(mType == 3){
                    tv_GoldInvestment.text = select
                    mPresenter.setGoldInvestment(tv_GoldInvestment.text.toString())
                }
                else if(mType == 4){
                    tvHopeDep.text = select
                    mPresenter.setHopeDep(tvHopeDep.text.toString())
                }
                else if(mType == 5){
                    tv_SourceOfFunds.text = select
                    mPresenter.setSourceOfFunds(tv_SourceOfFunds.text.toString())
                }
                else if(mType == 6){
                    tvTradeFrequency.text = select
                    mPresenter.setTradeFrequency(tvTradeFrequency.text.toString())
                }
                else if(mType == 7){
                    tvTradeAmount.text = select
                    mPresenter.setTradeAmount(tvTradeAmount.text.toString())
                }
                else if(mType == 8){
                    tv_occupation.text = select
                    mPresenter.setOccupation(tv_occupation.text.toString())
                }
                // The popup is dismissed after every selection, including one where mType matches
                // no branch.
                popView.dismiss()
            }
        })

    }

    /**
     * Copies the presenter's stored answers into all eight fields. It does not change whether the
     * occupation row is visible; only showOccupation and the working-condition branches do that.
     */
    override fun initCurrentStepData(){
        tv_WorkingCondition.text = mPresenter.getWorkingCondition()
        tv_AnnualIncome.text = mPresenter.getAnnualIncome()
        tv_GoldInvestment.text = mPresenter.getGoldInvestment()
        tvHopeDep.text = mPresenter.getHopeDep()
        tv_SourceOfFunds.text = mPresenter.getSourceOfFunds()
        tvTradeFrequency.text = mPresenter.getTradeFrequency()
        tvTradeAmount.text = mPresenter.getTradeAmount()
        tv_occupation.text = mPresenter.getOccupation()
    }
    override fun showOccupation(){
        ll_occupation.visibility = View.VISIBLE
    }



    /**
     * Back opens step two explicitly and finishes this screen, rather than relying on the default
     * back behaviour.
     */
    override fun onBackPressed() {
        openActivity(OpenAccountSecondActivity::class.java)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter's handler is released after the base teardown, so no queued work runs
        // against this destroyed view.
        mPresenter.removeHandler()
    }

    /**
     * This spinner-popup version of the selection logic dismisses the popup on any click. Only a
     * click on tv_finish applies the popup's chosen value, with the same per-type branches and
     * occupation rule as showCommonPop's listener.
     */
    val itemClickType = View.OnClickListener { v ->
        openAccountSpinnerPopup!!.dismiss()
        if (v.id == R.id.tv_finish) {
            if(mType == 1){
                tv_WorkingCondition.text = openAccountSpinnerPopup!!.getmTpye()
                mPresenter.setWorkingCondition(tv_WorkingCondition.text.toString())
                if (tv_WorkingCondition.text.toString() == mPresenter.getEmploymentFinanceListData()?.get(0)?.questionOptions?.get(0)?.desc){
                    showOccupation()
                } else {
                    ll_occupation.visibility = View.GONE
                    mPresenter.setOccupation(null)
                }
            }
            else if(mType == 2){
                tv_AnnualIncome.text = openAccountSpinnerPopup!!.getmTpye()
                mPresenter.setAnnualIncome(tv_AnnualIncome.text.toString())
            }
            else if(mType == 3){
                tv_GoldInvestment.text = openAccountSpinnerPopup!!.getmTpye()
                mPresenter.setGoldInvestment(tv_GoldInvestment.text.toString())
            }
            else if(mType == 4){
                tvHopeDep.text = openAccountSpinnerPopup!!.getmTpye()
                mPresenter.setHopeDep(tvHopeDep.text.toString())
            }
            else if(mType == 5){
                tv_SourceOfFunds.text = openAccountSpinnerPopup!!.getmTpye()
                mPresenter.setSourceOfFunds(tv_SourceOfFunds.text.toString())
            }
            else if(mType == 6){
                tvTradeFrequency.text = openAccountSpinnerPopup!!.getmTpye()
                mPresenter.setTradeFrequency(tvTradeFrequency.text.toString())
            }
            else if(mType == 7){
                tvTradeAmount.text = openAccountSpinnerPopup!!.getmTpye()
                mPresenter.setTradeAmount(tvTradeAmount.text.toString())
            }
            else if(mType == 8){
                tv_occupation.text = openAccountSpinnerPopup!!.getmTpye()
                mPresenter.setOccupation(tv_occupation.text.toString())
            }
        }
    }

}
