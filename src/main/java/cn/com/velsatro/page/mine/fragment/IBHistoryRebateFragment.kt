/*
 * Shows an IB rebate history table for the account, currency and date range passed in the
 * arguments. onCreateView registers the LiveData observer, copies the arguments into
 * IBHistoryViewModel, starts the request and builds the adapter over the view model's list. Each
 * result hides the progress dialog, and a success refills that list and then notifies the adapter.
 */
package cn.com.velsatro.page.mine.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.velsatro.R
import cn.com.velsatro.base.BaseFragment
import cn.com.velsatro.page.mine.activity.ib.IBHistoryViewModel
import cn.com.velsatro.page.mine.activity.ib.adapter.TableAdapter
import cn.com.velsatro.page.mine.bean.IbRebateListData
import cn.com.velsatro.util.ToastUtils
import cn.com.velsatro.view.MyRecyclerView

class IBHistoryRebateFragment : BaseFragment() {

    private val viewModel by lazy {
        // The ViewModel is scoped to this fragment, so the list and query values outlive
        // configuration changes for as long as the fragment does.
        ViewModelProvider(this).get(IBHistoryViewModel::class.java)
    }

    private lateinit var adapter: TableAdapter<IbRebateListData>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setMyContentView(R.layout.fragment_ib_history_rebate)
        initObserve()
        initParam()
        initData()
        initView()
        initListener()
        return myContentView
    }

    private fun initObserve() {
        // The observer uses adapter, so initView must have run before a result is delivered. It is
        // tied to the view lifecycle, so it stops observing when the view is destroyed.
        viewModel.ibHistoryRebateLiveData.observe(viewLifecycleOwner) { result ->
            hideNetProgressDialog()
            result.onSuccess { response ->
                response?.let {
                    // Only resultCode "00000000" loads data, and the !! throws if that response
                    // carries no datas. Any other code empties the list and shows msgInfo as a
                    // toast, and a failed Result only hides the dialog.
                    when (it.resultCode) {
                        "00000000" -> {
                            viewModel.ibHistoryRebateList.clear()
                            viewModel.ibHistoryRebateList.addAll(response.data?.obj?.datas!!)
                        }
                        else -> {
                            viewModel.ibHistoryRebateList.clear()
                            ToastUtils.showToast(response.msgInfo)
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    fun initParam() {
        // All four arguments are required, and a missing one throws NullPointerException here.
        viewModel.ibAccount = arguments?.getString("ibAccountId")!!
        viewModel.ibCurrency = arguments?.getString("ibCurrency")!!
        viewModel.startTime = arguments?.getString("startTime")!!
        viewModel.endTime = arguments?.getString("endTime")!!
    }

    fun initData() {
        getIBHistoryRebate()
    }

    fun updateDate(){
        // The new range is read from arguments, so callers must update startTime and endTime there
        // before calling updateDate.
        viewModel.startTime = arguments?.getString("startTime")!!
        viewModel.endTime = arguments?.getString("endTime")!!
        getIBHistoryRebate()
    }

    private fun getIBHistoryRebate() {
        showNetProgressDialog()
        viewModel.getIBHistoryRebate()
    }

    fun initView() {
        val recyclerView = myContentView.findViewById<MyRecyclerView>(cn.com.vtpro.R.id.recyclerView)
        val noDataView = myContentView.findViewById<TextView>(cn.com.vtpro.R.id.tv_no_data)

        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        adapter = TableAdapter(
            requireContext(),
            viewModel.ibHistoryRebateList,
            4,
            viewModel.ibCurrency
        )

        recyclerView.adapter = adapter

        recyclerView.emptyView = noDataView
    }

    fun initListener() {

    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
