/*
 * Shows a pull-to-refresh list of notices and opens a notice's details page when one is tapped.
 * The activity owns dataList and hands that same list to NoticeModel, which fills it from the
 * network and then calls refreshAdapter. initParam must run before initView and initListener,
 * because the model and adapter are created there. Later steps reach them through null-safe calls,
 * which would silently do nothing if they were still null.
 */
package cn.com.velsatro.page.home.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.velsatro.R
import cn.com.velsatro.base.BaseActivity
import cn.com.velsatro.page.home.adapter.NoticeAdapter
import cn.com.velsatro.page.home.bean.NoticeListBean
import cn.com.velsatro.page.home.data.NoticeNetData
import cn.com.velsatro.page.home.model.NoticeModel
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity

import kotlinx.android.synthetic.main.activity_notice.*

/**
 * 通知
 */
class NoticeActivity: BaseActivity() {

    var model : NoticeModel? = null
    var netData : NoticeNetData? = null
    var adapter : NoticeAdapter? = null
    // Single list instance shared by the adapter and the model; it is changed in place, so the
    // adapter sees each change after notifyDataSetChanged.
    private val dataList = ArrayList<NoticeListBean.DataBean.ObjBean>()

    /** 创建的时候 **/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notice)
        initParam()
        initView()
        initListener()
        initData()
    }

    /** 进行数据请求 **/

    private fun initData() {
        model?.queryNotice()
    }

    /** 监听 **/

    private fun initListener() {
        // 条目点击
        adapter?.setOnItemClickLitener(object : NoticeAdapter.OnItemClickLitener{
            override fun onItemClick(position : Int) {
                val bundle = Bundle()
                bundle.putInt("type",4)
                // position indexes dataList directly, so this relies on the adapter showing the
                // list in the same order.
                bundle.putString("id",dataList[position].id.toString())
                showSkipActivity(DetailsPageActivity::class.java,bundle)
            }
        })
        // 下拉
        refresh_layout.setOnRefreshListener {
            model?.refreshNoticeList()
        }
        // 上拉
        refresh_layout.setOnLoadMoreListener {
            model?.loadMoreNoticeList()
        }
    }

    /** 实例化控件 **/

    private fun initView() {
        // 设置标题
        initTitleLeft(getString(R.string.notice),R.drawable.ic_back)
        // 初始化RecyclerView
        recycler_view.layoutManager = LinearLayoutManager(this)
        adapter = NoticeAdapter(this,dataList)
        recycler_view.adapter = adapter
    }

    /** 初始化参数 **/

    private fun initParam() {
        netData = NoticeNetData()
        model = NoticeModel(this,netData!!,dataList)
    }

    /** 返回键 **/

    override fun leftBtnClick() {
        super.leftBtnClick()
        finish()
    }

    /** 刷新列表 **/

    fun refreshAdapter(isSucceed : Boolean) {
        // 刷新列表
        adapter?.notifyDataSetChanged()
        // 刷新layout
        refresh_layout.finishRefresh(800,isSucceed)
        // Called for both refresh and load-more results; the third argument falls back to true
        // when netData is null.
        refresh_layout.finishLoadMore(800,isSucceed,netData?.banLoadMore?:true)
    }
}
