/*
 * Shows an IB account's hierarchy as a list of levels, where tapping a row requests the accounts
 * one level below it, and the response replaces, trims or extends the levels kept in the view
 * model. The adapter and the view model share the same mList, so each change to it is followed by
 * a notify call whose adapter position is the list index plus one. Click handlers store the tapped
 * level in currentClickItemLevel before each request, and the observer reads it back when the
 * response arrives.
 */
package cn.com.velsatro.page.mine.activity.ib

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.velsatro.R
import cn.com.velsatro.base.BaseActivity
import cn.com.velsatro.page.mine.activity.ib.adapter.IBLevelListAdapter
import cn.com.velsatro.util.AttrResourceUtil
import cn.com.velsatro.util.ToastUtils
import cn.com.velsatro.view.MyRecyclerView

class IBLevelActivity: BaseActivity(), View.OnClickListener {

    private lateinit var adapter: IBLevelListAdapter
    private val viewModel by lazy { ViewModelProvider(this)[IBLevelViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ib_level)
        // The observer is registered first. initView must follow initParam because it reads
        // ibAccount, and initListener must follow initView because it uses the lateinit adapter.
        initObserve()
        initParam()
        initData()
        initView()
        initListener()
    }

    private fun initObserve() {
        viewModel.ibLevelLiveData.observe(this) { result ->
            hideLoadingDialog()
            result.onSuccess {
                if (it == null) return@onSuccess
                when (it.resultCode) {
                    "00000000" -> {
                        // True when a level already exists below the clicked row. For example,
                        // with three levels and a click at position 1, 2 >= 1 holds, so mList[1]
                        // is replaced and mList[2] is dropped.
                        if (viewModel.mList.size - 1 >= viewModel.currentClickItemLevel) {
                            // A null obj does not compare equal to zero, so it takes the replace
                            // branch and stores an empty list.
                            if (it.data.obj?.size == 0) {
                                // 证明重复点击的，当前点击的item 没有更下一层数据了，将更新列表的数据移除
                                for (i in (viewModel.mList.size - 1) downTo viewModel.currentClickItemLevel) {
                                    // Removing from the end keeps the remaining indices valid
                                    // while the loop runs.
                                    viewModel.mList.removeAt(i)
                                    adapter.notifyItemRemoved(i + 1)
                                }
                            } else {
                                // 替换掉当前点击的item的下一层的数据
                                viewModel.mList[viewModel.currentClickItemLevel] = it.data.obj ?: arrayListOf()
                                // 如果当前item 不是点击的最后一层，即将需要更新的数据不是显示的最下一层，则把下一item的数据全部移除
                                for (i in (viewModel.mList.size - 1) downTo viewModel.currentClickItemLevel + 1) {
                                    viewModel.mList.removeAt(i)
                                    adapter.notifyItemRemoved(i + 1)
                                }
                                // The new data sits at index currentClickItemLevel, which is shown
                                // at the adapter position one higher.
                                adapter.notifyItemChanged(viewModel.currentClickItemLevel + 1)
                            }
                        } else {
                            if (it.data.obj?.size != 0) {
                                // 当前点击的item已经是最后一层，直接添加数据后刷新列表即可
                                viewModel.mList.add(it.data.obj ?: arrayListOf())
                                // After the add, the new index is size minus one, so its adapter
                                // position equals size.
                                adapter.notifyItemInserted(viewModel.mList.size)
                            }
                        }
                        // Refreshes the clicked row itself after any successful response.
                        adapter.notifyItemChanged(viewModel.currentClickItemLevel)
                    }
                    else -> ToastUtils.showToast(it.msgInfo)
                }
            }
        }
    }

    private fun initParam() {
        // Without extras, all four fields keep their empty-string defaults.
        intent.extras?.let {
            viewModel.ibAccount = it.getString("ibAccountId", "") // 当前登陆人的 IB账号
            viewModel.ibCurrency = it.getString("ibCurrency", "") // 当前登陆人的 IB币种
            viewModel.ibMyName = it.getString("ibMyName", "") // 当前登陆人的 IB名字
            viewModel.ibServerId = it.getString("ibServerId", "") // 当前所在服务器的ID
        }
    }

    private fun getIBLevel(ibAccount: String) {
        showLoadingDialog()
        viewModel.getIBLevel(ibAccount)
    }

    private fun initData() {

    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.ib_level)
        findViewById<ImageView>(R.id.iv_left).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.title_bar).setBackgroundColor(AttrResourceUtil.getInstance().getColor(this, R.attr.bgColorFour))
        findViewById<TextView>(R.id.tv_ib_account_title).text =  "${getString(R.string.comission_account)} :"
        findViewById<TextView>(R.id.tv_ib_account).text = viewModel.ibAccount
        findViewById<MyRecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter receives the view model's own mList, so the observer's edits are what the
        // list shows after each notify.
        adapter = IBLevelListAdapter(this, viewModel.mList, viewModel.ibAccount, viewModel.ibMyName)
        supportFragmentManager
        findViewById<MyRecyclerView>(R.id.recyclerView).adapter = adapter
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)

        adapter.setListener(object : IBLevelListAdapter.OnItemClickListener {
            override fun onLevel1ItemClick(view: View, position: Int) {
                // The top row always requests the logged-in IB account, and the response is stored
                // at mList[0].
                viewModel.currentClickItemLevel = 0
                getIBLevel(viewModel.ibAccount)
            }
            override fun onItemClick(view: View, position: Int) {
                viewModel.currentClickItemLevel = position
                // Uses the login of the first account in the level above the clicked row. The !!
                // throws if that login is null.
                getIBLevel(viewModel.mList[position - 1][0].mt4Users?.login!!)
            }

            override fun onMultiItemsClick(view: View, position: Int, ibAccount: String) {
                viewModel.currentClickItemLevel = position
                getIBLevel(ibAccount)
            }

            override fun onMultiItemsScrolled(view: View, position: Int, twoDimenPos: Int) {
                // Drops every level from index position onward. For example, position 2 with four
                // levels removes mList[3] and then mList[2].
                for (i in (viewModel.mList.size - 1) downTo position) {
                    viewModel.mList.removeAt(i)
                    adapter.notifyItemRemoved(i + 1)
                }
                adapter.notifyItemChanged(position)
            }
        })
    }

    override fun onClick(view: View) {
        when(view.id) {
            cn.com.vtpro.R.id.iv_left -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

}
