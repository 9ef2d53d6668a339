/*
 * Shows an IB report for one account over a date range: a table of report rows, a total rebate and
 * total lots. The account and currency come from intent extras, and the range defaults to the
 * first of the current month through today. All of this state lives in the view model. Each
 * request goes through the view model, and the result it publishes is observed here to refill the
 * shared row list and update the totals. A range picked on DateSelectionActivity comes back
 * through onActivityResult, which stores it and requests the report again.
 */
package cn.com.velsatro.page.mine.activity.ib

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.common.BaseActivity
import cn.com.velsatro.page.market.activity.DateSelectionActivity
import cn.com.velsatro.page.mine.activity.ib.adapter.TableAdapter
import cn.com.velsatro.page.mine.activity.ib.model.IbReportListData
import cn.com.velsatro.util.AttrResourceUtil
import cn.com.velsatro.util.ButtonUtils
import cn.com.velsatro.util.LanguageUtils
import cn.com.velsatro.util.ParamUtils
import cn.com.velsatro.util.ToastUtils
import kotlinx.android.synthetic.main.activity_ib_report.*
import java.text.SimpleDateFormat
import java.util.Calendar

class IBReportActivity : BaseActivity() {

    private val viewModel: IbReportViewModel by lazy {
        ViewModelProvider(this).get(IbReportViewModel::class.java)
    }

    /**
     * Assigned in initView; the observer touches it, so a report arriving before initView has run
     * would throw on the lateinit access.
     */
    private lateinit var adapter : TableAdapter<IbReportListData>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ib_report)
        initObserve()
    }

    private fun initObserve() {
        // Every emission hides the progress dialog first; a failed Result gives null from
        // getOrNull and leaves the screen unchanged with no message.
        viewModel.ibReportLiveData.observe(this) {
            hideNetProgressDialog()
            val result = it.getOrNull() ?: return@observe
            // Only a result code equal to this literal refreshes the table and totals; any other
            // code shows the server's msgInfo in a toast.
            if (result.resultCode == "00000000") {
                // The list is refilled in place rather than replaced, because this same list
                // object was handed to the adapter in initView.
                viewModel.ibReportListVoList.clear()
                viewModel.ibReportListVoList.addAll(result.data?.obj?.ibReportListVoList!!)
                adapter.notifyDataSetChanged()

                //更新总返佣
                val totalRebate = result.data?.obj?.totalCommission
                tv_total_rebate.text = ParamUtils.pricePrecisionFormat(totalRebate, 2, viewModel.ibCurrency).toString()

                tv_total_rebate_currency.text = viewModel.ibCurrency.toString()

                // Size steps down with the raw length of totalCommission, not the formatted text:
                // over 12 characters gives 14dp, 10 to 12 gives 18dp, 8 or 9 gives 20dp, otherwise
                // 22dp; a 10-character value lands at 18dp, and a null total keeps the current
                // size.
                if (totalRebate != null) {
                    if (totalRebate.length > 12) {
                        tv_total_rebate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    } else if (totalRebate.length > 9) {
                        tv_total_rebate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                    } else if (totalRebate.length > 7) {
                        tv_total_rebate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
                    } else
                        tv_total_rebate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f)
                }

                tv_total_lots.text = result.data?.obj?.totalVolume.toString()
            } else
                ToastUtils.showToast(result.msgInfo)
        }
    }

    override fun initParam() {
        super.initParam()
        intent.extras?.let {
            viewModel.ibAccount = it.getString("ibAccountId","")
            viewModel.ibCurrency = it.getString("ibCurrency","")
        }

        // The yyyy-MM-dd strings go into the request, while the dd/MM/yyyy strings are only shown
        // in tv_date.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", LanguageUtils.getSetLanguageLocale())
        val simpleDateFormatDisplay = SimpleDateFormat("dd/MM/yyyy", LanguageUtils.getSetLanguageLocale())
        val calendar = Calendar.getInstance()
        // Only the day moves to the first; the time of day stays, but both formats keep just the
        // date.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        viewModel.startTime = simpleDateFormat.format(calendar.time)
        viewModel.startTimeDisplay = simpleDateFormatDisplay.format(calendar.time)

        val currentData = Calendar.getInstance().time
        viewModel.endTime = simpleDateFormat.format(currentData)
        viewModel.endTimeDisplay = simpleDateFormatDisplay.format(currentData)
    }

    override fun initData() {
        super.initData()
        getIBReport()
    }

    private fun getIBReport() {
        showNetProgressDialog()
        viewModel.getIBReport()
    }

    override fun initView() {
        tv_title.text = getString(R.string.ib_reports)
        iv_left.visibility = View.VISIBLE

        title_bar.setBackgroundColor(AttrResourceUtil.getInstance().getColor(this,R.attr.bgColorFour))

        // Reads the display range set in initParam, so initParam must run before this.
        tv_date.text = viewModel.startTimeDisplay + " - " + viewModel.endTimeDisplay
        tv_ib_account_title.text = getString(R.string.comission_account) + " :"
        tv_ib_account.text = viewModel.ibAccount
        recyclerView.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        adapter = TableAdapter(this,viewModel.ibReportListVoList,4, viewModel.ibCurrency)
        recyclerView.adapter = adapter
        recyclerView.setEmptyView(tv_no_data)
    }

    override fun initListener() {
        super.initListener()
        iv_left.setOnClickListener(this)
        rl_date.setOnClickListener(this)
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        super.onClick(v)
        if (ButtonUtils.isFastDoubleClick()) return
        when(v.id) {
            R.id.iv_left -> finish()
            R.id.rl_date -> {
                val intent = Intent(this,DateSelectionActivity::class.java)
                // The request code 161 must match the check in onActivityResult, the only place
                // the chosen range is read back.
                startActivityForResult(intent,161)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked; a missing intent or missing extras leave the range
        // unchanged.
        if (data == null) return
        if (requestCode == 161) {
            val bundle = data.extras ?: return
            // Absent keys become empty strings, so the next request may carry an empty queryFrom
            // or queryTo.
            viewModel.startTime = bundle.getString("fromTimeStr","")
            viewModel.endTime = bundle.getString("toTimeStr","")
            viewModel.startTimeDisplay = bundle.getString("fromTimeDisplay","")
            viewModel.endTimeDisplay = bundle.getString("toTimeDisplay","")
            tv_date.text = viewModel.startTimeDisplay + " - " + viewModel.endTimeDisplay
            getIBReport()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
