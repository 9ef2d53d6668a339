/*
 * Shows an IB account's transfer history as a five-column table. On view creation it copies the
 * account, currency and date range from the fragment arguments into a fragment-scoped
 * IBHistoryViewModel. It then requests the "transfer" bill type and binds a RecyclerView adapter
 * to the view model's detail list. Each LiveData emission clears and refills that list in place,
 * then tells the adapter to redraw.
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

class IBHistoryTransferFragment : BaseFragment() {
    /**
     * ViewModelProvider(this) scopes the instance to this fragment, so its list and query values
     * belong to this screen alone.
     */
    private val viewModel: IBHistoryViewModel by lazy {
        ViewModelProvider(this).get(IBHistoryViewModel::class.java)
    }

    private lateinit var adapter: TableAdapter<IBHistoryFundDetailsObj>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setMyContentView(R.layout.fragment_ib_history_transfer)


        // The observer uses adapter, which is only assigned in initView, so the adapter must be
        // set before the first result is delivered. initParam must run before initData so the
        // request carries the argument values.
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
                // Runs on every emission; a failed result skips onSuccess, so the dialog closes
                // but the list keeps its old rows.
                hideNetProgressDialog()
                it.onSuccess { it ->
                    if (it != null) {
                        when (it.resultCode) {
                            "00000000" -> {
                                viewModel.ibHistoryFundDetailList.clear()
                                // On the success code the rows are replaced wholesale; a null data
                                // or obj throws here.
                                viewModel.ibHistoryFundDetailList.addAll(it.data?.obj!!)
                            }

                            else -> {
                                // Any other code empties the table and toasts the server's
                                // message.
                                viewModel.ibHistoryFundDetailList.clear()
                                ToastUtils.showToast(it.msgInfo)
                            }
                        }

                        // The adapter was given this same list object, so this call is what makes
                        // the in-place change appear.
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
     * Rereads only the dates, so the caller must put new values into the arguments first. Account
     * and currency keep what initParam set.
     */
    fun updateDate() {
        viewModel.setStartTime(arguments?.getString("startTime")!!)
        viewModel.setEndTime(arguments?.getString("endTime")!!)
        getIBHistoryFundDetail()
    }

    private fun getIBHistoryFundDetail() {
        showNetProgressDialog()
        val billType = "transfer"
        viewModel.getIBHistoryFundDetail(billType)
    }


    fun initView() {
        val recyclerView = getMyContentView().findViewById<MyRecyclerView>(cn.com.vtpro.R.id.recyclerView)
        val tv_no_data = getMyContentView().findViewById<TextView>(cn.com.vtpro.R.id.tv_no_data)

        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // The view model's own list is handed over, so later observer updates reach the adapter; 5
        // is the column count for this table.
        adapter = TableAdapter(
            requireContext(),
            viewModel.ibHistoryFundDetailList,
            5,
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
