/*
 * Shows the used coupon list with the same wiring as CouponExpiredFragment: initData requests
 * queryType 1, the presenter fills its dataList and calls refreshAdapter, and refreshAdapter shows
 * either the list or the empty view. No item click listener is set here.
 */
package cn.com.velsatro.page.mine.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.base.BaseFrameFragment
import cn.com.velsatro.common.view.WrapContentLinearLayoutManager
import cn.com.velsatro.page.mine.adapter.CouponUsedAdapter
import cn.com.velsatro.page.mine.model.CouponHistoryModel

class CouponUsedFragment : BaseFrameFragment<CouponHistoryPresenter, CouponHistoryModel>(), CouponHistoryContract.View {

    private var adapter: CouponUsedAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return View.inflate(this.context, R.layout.fragment_used_coupon, null)
    }

    override fun initParam() {
        super.initParam()
    }

    override fun initData() {
        super.initData()
        // This screen sends type 1, and CouponExpiredFragment sends 2 to the same request.
        mPresenter.usedOrOut(1)
    }


    override fun initView() {
        super.initView()

        val linearLayoutManager1 = WrapContentLinearLayoutManager(this.context)
        linearLayoutManager1.orientation = OrientationHelper.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = linearLayoutManager1
        // The adapter is built over the presenter's dataList, so refreshAdapter only has to notify
        // it after the presenter adds results.
        adapter = CouponUsedAdapter(requireContext(), mPresenter.dataList)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
    }

    override fun initListener() {
        super.initListener()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // No view ids are matched here, so clicks are handled only by super.onClick.
        when(v?.id){
        }
    }

    override fun refreshAdapter() {
        // The !! assertions need dataList to be non-null and the adapter to have been created in
        // initView. When the list is empty, the RecyclerView is hidden and ll_empty is shown
        // without notifying the adapter.
        if (mPresenter.dataList!!.size > 0) {
            adapter!!.notifyDataSetChanged()
            requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE

        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
