/*
 * Shows the expired coupon list. initData asks the shared CouponHistoryPresenter for queryType 2,
 * the presenter adds the results to its dataList and calls refreshAdapter, and refreshAdapter
 * shows either the list or the empty view. The adapter and the detail-tap handler both read that
 * same presenter dataList, the handler by position.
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
import cn.com.velsatro.page.mine.adapter.CouponExpiredAdapter
import cn.com.velsatro.page.mine.model.CouponHistoryModel
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity
import cn.com.velsatro.view.TimeSelection.utils.TextUtil

class CouponExpiredFragment : BaseFrameFragment<CouponHistoryPresenter, CouponHistoryModel>(), CouponHistoryContract.View {

    private var adapter: CouponExpiredAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This layout is shared with CouponUsedFragment, and inflating with a null parent means
        // the root's XML layout params are not applied.
        return View.inflate(this.context, R.layout.fragment_used_coupon, null)
    }

    override fun initParam() {
        super.initParam()
    }

    override fun initData() {
        super.initData()
        // This screen sends type 2, and CouponUsedFragment sends 1 to the same presenter method.
        mPresenter.usedOrOut(2)
    }


    override fun initView() {
        super.initView()

        val linearLayoutManager1 = WrapContentLinearLayoutManager(this.context)
        linearLayoutManager1.orientation = OrientationHelper.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = linearLayoutManager1
        // The adapter is given the presenter's dataList, so refreshAdapter only has to notify it
        // once the presenter has filled that list.
        adapter = CouponExpiredAdapter(requireContext(), mPresenter.dataList)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        adapter?.setOnItemClickListener(object : CouponExpiredAdapter.OnItemClickListener {

            override fun onDetailBtnClick(position: Int) {
                // The detail page opens only when TextUtil.isEmpty does not report the item's
                // infoUrl as empty, and otherwise the tap does nothing.
                if (!TextUtil.isEmpty(mPresenter.dataList?.get(position)?.infoUrl)) {
                    val bundle = Bundle()
                    bundle.putInt("type", 3)
                    bundle.putString("title", "")
                    bundle.putString("url", mPresenter.dataList?.get(position)?.infoUrl)
                    openActivity(DetailsPageActivity::class.java, bundle)
                }

            }

        })
    }

    override fun refreshAdapter() {
        // Both !! assertions need dataList to be non-null and initView to have created the adapter
        // before the first result arrives. An empty list hides the RecyclerView and shows ll_empty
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
