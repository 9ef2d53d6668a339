/*
 * Shows account rows in a vertical RecyclerView, with each AcountTradeBean row handled by a
 * CommonAccountManager registered on a MultiTypeAdapter. initView reads the "isFrom" argument,
 * builds the adapter over the current mListData and attaches it to rcy_list_data. Later,
 * refreshData swaps in a new list and redraws every row.
 */
package cn.com.velsatro.page.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.base.BaseFrameFragment
import cn.com.velsatro.page.common.bean.AcountTradeBean
import cn.com.velsatro.page.common.fm.AcountManager.AcountManagerActivity
import cn.com.velsatro.page.common.fm.AcountManager.CommonAccountManager
import cn.com.velsatro.page.common.model.AccountListModel

import com.wenld.multitypeadapter.MultiTypeAdapter

class LiveAccountListFragment : BaseFrameFragment<AccountListPresenter, AccountListModel>(), AccountListContract.View {
    var mListData: List<AcountTradeBean> = ArrayList()

    var mCurrentLiveAccountItem: AcountTradeBean? = null

    /**
     * Set from the "isFrom" argument in initView and passed to the row binder; it stays 0 when
     * arguments or that key are missing.
     */
    private var mIsFrom = 0


    var adapter: MultiTypeAdapter? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return View.inflate(context, R.layout.fragment_live_account, null)
    }

    override fun initView() {
        super.initView()
        if (arguments != null) {
            mIsFrom = requireArguments().getInt("isFrom", 0)
        }

        adapter = MultiTypeAdapter()
        // The cast requires the host activity to be an AcountManagerActivity; any other host
        // throws ClassCastException here.
        adapter?.register(AcountTradeBean::class.java, CommonAccountManager(activity as AcountManagerActivity,mIsFrom))
        adapter?.setItems(mListData)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rcy_list_data).layoutManager = layoutManager
        val rcy_list_data = requireView().findViewById<RecyclerView>(R.id.rcy_list_data)
        rcy_list_data.adapter = adapter

    }


    /**
     * If called before initView, the adapter is still null, so only mListData is stored, and
     * initView later shows it.
     */
    fun refreshData(listData: List<AcountTradeBean>) {
        mListData = listData
        adapter?.setItems(listData)
        adapter?.notifyDataSetChanged()
    }


}
