/*
 * Shows the active customers of one IB account, paged from IBAccountViewModel. The intent extras
 * are copied into the view model, the list adapter is bound to the view model's mList, and
 * initData starts the first fetch. Each result arrives through ibAccountLiveData, and the observer
 * changes mList in place before calling notifyDataSetChanged. The adapter is lateinit, so initView
 * must run before any success result reaches the observer.
 */
package cn.com.velsatro.page.mine.activity.ib

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.common.BaseActivity
import cn.com.velsatro.models.responsemodels.ResIBViewClientsModel
import cn.com.velsatro.page.mine.adapter.IBActiveCustomersAdapter
import cn.com.velsatro.util.AttrResourceUtil
import cn.com.velsatro.util.ButtonUtils
import cn.com.velsatro.util.ToastUtils
import cn.com.velsatro.view.MyRecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class IBAccountActivity : BaseActivity() {

    /**
     * Scoped to this activity through ViewModelProvider, so the list and paging flags survive
     * configuration changes.
     */
    private val viewModel: IBAccountViewModel by lazy {
        ViewModelProvider(this!!).get(IBAccountViewModel::class.java)
    }

    /**
     * Holds the same list object as viewModel.mList, so changing that list and then notifying the
     * adapter is how the screen updates.
     */
    private lateinit var ibActiveCustomersAdapter: IBActiveCustomersAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ib_account)
        initObserve()
    }

    private fun initObserve() {
        // The progress dialog is hidden for every result, whether it failed or succeeded.
        viewModel.ibAccountLiveData.observe(this!!, Observer<Result<ResIBViewClientsModel>> { result ->
            hideNetProgressDialog()
            result.onFailure {
                refreshFinish(false)
            }.onSuccess {
                // A null body returns without calling refreshFinish, so the refresh or load-more
                // indicator is not finished here.
                if (it == null) return@onSuccess
                val resultCode = it?.resultCode
                when (resultCode) {
                    "00000000" -> {
                        // A refresh replaces the list, while a load-more page is appended to what
                        // is already shown.
                        if (viewModel.isRefresh) {
                            viewModel.mList.clear()
                        }
                        // A null obj marks the end of the data. As a worked example, a page of 10
                        // items leaves load-more enabled and a page of 7 items ends it.
                        if (it?.data!!.obj != null) {
                            viewModel?.mList?.addAll(it?.data?.obj!!)
                            // a page shorter than 10 items is the last one
                            viewModel.noMoreData = it?.data?.obj!!.size < 10
                        } else {
                            viewModel.noMoreData = true
                        }
                        // noMoreData is set before this call, so the footer state it passes is
                        // already current.
                        refreshFinish(true)
                        ibActiveCustomersAdapter.notifyDataSetChanged()
                    }
                    else -> {
                        // For any other result code, the indicators are finished as failed and the
                        // server's msgInfo is shown.
                        refreshFinish(false)
                        ToastUtils.showToast(it?.msgInfo)
                    }
                }
            }
        })

    }

    override fun initParam() {
        super.initParam()

        intent.extras?.let {
            // Missing keys default to empty strings. If there are no extras at all, the view model
            // keeps its current values.
            viewModel.ibAccount = it.getString("ibAccountId", "");
            viewModel.ibCurrency = it.getString("ibCurrency", "");
            viewModel.ibServerId = it.getString("ibServerId", "");
        }

    }

    override fun initData() {
        super.initData()

        getIBAccount()
    }

    private fun getIBAccount() {
        showNetProgressDialog()
        viewModel.getIBAccount()
    }

    override fun initView() {

        findViewById<TextView>(R.id.tv_title).setText(getString(R.string.ib_accounts))
        findViewById<ImageView>(R.id.iv_left).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.title_bar).setBackgroundColor(
            AttrResourceUtil.getInstance().getColor(
                this, R.attr.bgColorFour
            )
        )

        // Reads ibAccount, so initParam has to run first for the number to appear.
        findViewById<TextView>(R.id.tv_ib_account).setText(viewModel.ibAccount)
        findViewById<TextView>(R.id.tv_ib_account_title).setText(getString(R.string.comission_account) + " :")

        findViewById<MyRecyclerView>(R.id.recyclerView).setLayoutManager(
            LinearLayoutManager(
                this, RecyclerView.VERTICAL, false
            )
        )
        // The adapter takes the mList reference itself and the currency string used when binding
        // rows.
        ibActiveCustomersAdapter = IBActiveCustomersAdapter(this, viewModel.mList, viewModel.ibCurrency)
        findViewById<MyRecyclerView>(R.id.recyclerView).setAdapter(ibActiveCustomersAdapter)

        // MyRecyclerView shows llNoSearch in place of the list when it is empty.
        findViewById<MyRecyclerView>(R.id.recyclerView).setEmptyView(findViewById<LinearLayout>(R.id.llNoSearch))
    }

    override fun initListener() {
        super.initListener()

        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(OnRefreshListener { refreshLayout ->
            showNetProgressDialog()
            viewModel.refreshData()
        })
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(OnLoadMoreListener { refreshLayout ->
            viewModel.loadMoreData()
        })

    }

    private fun refreshFinish(isSucceed: Boolean) {
        // Both indicators close after an 800 ms delay.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(800, isSucceed)
        // Passing noMoreData switches the footer to its no-more-data state and stops further
        // loads.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(800, isSucceed, viewModel.noMoreData)
        Log.d("GGCC", "GGCC viewModel.hasMoreData: " + viewModel.noMoreData)
    }

    override fun onClick(view: View) {
        super.onClick(view)
        // Fast repeated taps are dropped before the view id is checked.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        when (view.id) {
            cn.com.vtpro.R.id.iv_left -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
