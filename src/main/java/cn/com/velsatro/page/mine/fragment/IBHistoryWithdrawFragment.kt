/*
 * Shows an IB account's withdrawal history as a four-column table. It reuses the rebate layout and
 * rewrites its header titles. On view creation it copies account, currency and dates from the
 * arguments into a fragment-scoped IBHistoryViewModel and requests the "withdraw" bill type. It
 * binds an adapter to the view model's detail list, which the LiveData observer replaces on each
 * result before triggering a redraw.
 */
package cn.com.velsatro.page.mine.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.velsatro.R
import cn.com.velsatro.base.BaseFragment
import cn.com.velsatro.page.mine.activity.ib.IBHistoryViewModel
import cn.com.velsatro.page.mine.activity.ib.adapter.TableAdapter
import cn.com.velsatro.page.mine.bean.IBHistoryFundDetailsObj
import cn.com.velsatro.util.ToastUtils
import cn.com.velsatro.view.MyRecyclerView

class IBHistoryWithdrawFragment : BaseFragment() {
    /**
     * Scoped to this fragment instance, so this screen's rows and query values stay separate from
     * any other fragment's.
     */
    private val viewModel: IBHistoryViewModel by lazy {
        ViewModelProvider(this).get(IBHistoryViewModel::class.java)
    }

    private lateinit var adapter: TableAdapter<IBHistoryFundDetailsObj>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setMyContentView(R.layout.fragment_ib_history_rebate)

        // The observer touches adapter, which is assigned only in initView, so the adapter must
        // exist before a result is delivered. initParam has to precede initData so the request
        // uses the arguments.
        initObserve()
        initParam()
        initData()
        initView()
        initListener()
        return getMyContentView()
    }

    private fun initObserve() {
        viewModel.ibHistoryFundDetailLiveData.observe(
            viewLifecycleOwner,
            Observer {
                // Hidden on every emission; when the result is a failure, onSuccess does nothing
                // and the previous rows remain.
                hideNetProgressDialog()
                it.onSuccess { it ->
                    if (it != null) {
                        when (it.resultCode) {
                            "00000000" -> {
                                viewModel.ibHistoryFundDetailList.clear()
                                // Success replaces all rows with the returned objects; a null data
                                // or obj throws here.
                                viewModel.ibHistoryFundDetailList.addAll(it.data?.obj!!)
                            }

                            else -> {
                                // Other result codes leave the table empty and show the server's
                                // msgInfo as a toast.
                                viewModel.ibHistoryFundDetailList.clear()
                                ToastUtils.showToast(it.msgInfo)
                            }
                        }

                        // The adapter shares this list object, so the redraw is needed for the
                        // cleared or refilled rows to appear.
                        adapter.notifyDataSetChanged()
                    }

                }
            })
    }

    fun initParam() {
        viewModel.setIbAccount(arguments?.getString("ibAccountId")!!)
        viewModel.setIbCurrency(arguments?.getString("ibCurrency")!!)
        viewModel.setStartTime(arguments?.getString("startTime")!!)
        viewModel.setEndTime(arguments?.getString("endTime")!!)

    }


    fun initData() {
        getIBHistoryFundDetail()
    }

    /**
     * Only startTime and endTime are reread, so callers must update the arguments before calling.
     * Account and currency stay as initParam set them.
     */
    fun updateDate() {
        viewModel.setStartTime(arguments?.getString("startTime")!!)
        viewModel.setEndTime(arguments?.getString("endTime")!!)
        getIBHistoryFundDetail()
    }

    private fun getIBHistoryFundDetail() {
        showNetProgressDialog()
        // The bill type is the only thing that differs from the transfer request; the view model
        // supplies the rest.
        val billType = "withdraw"
        viewModel.getIBHistoryFundDetail(billType)

    }


    fun initView() {

        // The shared rebate layout carries its own header labels, so the four titles are
        // overwritten to match the withdraw columns.
        val tv_table_title1 = getMyContentView().findViewById<TextView>(cn.com.vtpro.R.id.tv_table_title1)
        val tv_table_title2 = getMyContentView().findViewById<TextView>(cn.com.vtpro.R.id.tv_table_title2)
        val tv_table_title3 = getMyContentView().findViewById<TextView>(cn.com.vtpro.R.id.tv_table_title3)
        val tv_table_title4 = getMyContentView().findViewById<TextView>(cn.com.vtpro.R.id.tv_table_title4)
        val tv_no_data = getMyContentView().findViewById<TextView>(cn.com.vtpro.R.id.tv_no_data)

        tv_table_title1.text = getString(R.string.date)
        tv_table_title2.text = getString(R.string.amount)
        tv_table_title3.text = getString(R.string.destination)
        tv_table_title4.text = getString(R.string.state)



        val recyclerView = getMyContentView().findViewById<MyRecyclerView>(cn.com.vtpro.R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // 4 columns here versus 5 for transfers, matching the four headers set above; the list
        // passed in is the one the observer mutates.
        adapter = TableAdapter(
            requireContext(),
            viewModel.ibHistoryFundDetailList,
            4,
            viewModel.ibCurrency
        )
        recyclerView.adapter = adapter
        recyclerView.setEmptyView(tv_no_data)
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    fun initListener() {
    }

}
