/*
 * Shows a paged list of level entries in a pull-to-refresh list, while a presenter holds the rows,
 * the page number and the request arguments. onCreate copies the fragment arguments into the
 * presenter. initView then binds an adapter to the presenter's own list, wires refresh and
 * load-more to the presenter and starts the first load. The presenter changes that shared list and
 * calls showLevelList and endLoad, which redraw the rows and close whichever indicator its
 * isRefresh flag names.
 */
package cn.com.velsatro.page.common.fm.ibLevel

import android.os.Bundle
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.base.BaseFrameFragment
import cn.com.velsatro.page.common.activity.IBLevelActivity2
import cn.com.velsatro.page.common.fm.login.IBLevelModel
import cn.com.velsatro.page.mine.adapter.IBLevelAdapter
import cn.com.velsatro.util.ToastUtils
import cn.com.velsatro.view.MyRecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 我的代理商
 */
class IBLevelFragment : BaseFrameFragment<IBLevelPresenter, IBLevelModel>(), IBLevelContract.View {
    var adapter: IBLevelAdapter? = null
    override fun initView() {
        super.initView()
        // The adapter receives mPresenter.dateList itself rather than a copy, so rows the
        // presenter adds or clears appear after notifyDataSetChanged.
        adapter = IBLevelAdapter(activity, mPresenter.dateList, mPresenter.type, object : IBLevelAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Clicks do nothing for any type other than 1. For type 1 the bundle carries
                // levelType 0 and the row's login and real_name, under the same key spellings that
                // onCreate reads.
                if (mPresenter.type == 1) {
                    val bundle = Bundle()
                    bundle.putInt("levelType", 0)
                    val obj = mPresenter.dateList[position]
                    bundle.putString("mt4Acoount", obj.mt4Users?.login)
                    bundle.putString("agentName", obj.user?.real_name)
                    // An entry whose accountMt4SubCount is zero or less gets a toast instead of
                    // opening IBLevelActivity2.
                    if (obj.accountMt4SubCount > 0) {
                        openActivity(IBLevelActivity2::class.java, bundle)
                    } else {
                        ToastUtils.showToast(getString(R.string.ib_level_msg))
                    }
                }
            }
        })
        requireView().findViewById<MyRecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<MyRecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<MyRecyclerView>(R.id.recyclerView).setEmptyView(requireView().findViewById<LinearLayout>(R.id.llNoSearch))

        // Listeners are wired before the first request, so a pull or load-more made while that
        // request runs already reaches the presenter.
        setPageLimit()
        // Passing true shows the loading dialog only for this first load; refresh and load-more
        // pass false.
        mPresenter.getLevelList(true)
    }

    override fun showLevelList() {
        adapter?.notifyDataSetChanged()
    }

    override fun setPageLimit() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { mPresenter.refreshData() }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener { mPresenter.rloadMoreData() }
    }

    /**
     * isRefresh is true on the first load, where it keeps its default, and after refreshData, and
     * it is false after rloadMoreData, so each reply closes the indicator that started it.
     */
    override fun endLoad() {
        if (mPresenter.isRefresh) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }
    }

    override fun getContentView(): Int {
        return R.layout.fragment_iblevel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These values must reach the presenter before initView sends the first request. initView
        // needs the view, so it runs after onCreate. With no arguments the defaults stay: type 1,
        // levelType 1 and no account.
        if (arguments != null) {
            mPresenter.type = requireArguments().getInt("type")
            mPresenter.levelType = requireArguments().getInt("levelType")
            mPresenter.mt4Acoount = requireArguments().getString("mt4Acoount")
        }
    }

    companion object {
        private val TYPE = "type"
        private val LEVEL_TYPE = "levelType"
        private val MT4_ACOOUNT = "mt4Acoount"

        /**
         * Creates a new instance of this fragment with the given type, level type and MT4 account.
         *
         * @return A new instance of fragment IBLevelFragment.
         */
        fun newInstance(param1: Int, param2: Int, param3: String?) =
                IBLevelFragment().apply {
                    arguments = Bundle().apply {
                        putInt(TYPE, param1)
                        putInt(LEVEL_TYPE, param2)
                        // A null account is stored as an empty string. The presenter treats an
                        // empty value like null and falls back to the stored accountCd.
                        putString(MT4_ACOOUNT, param3 ?: "")
                    }
                }
    }
}
