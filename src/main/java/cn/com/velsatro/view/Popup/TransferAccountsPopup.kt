package cn.com.velsatro.view.Popup

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.velsatro.R
import cn.com.velsatro.util.AttrResourceUtil
import cn.com.velsatro.util.ScreenUtils

/**
 * Bottom picker of trading accounts. A tap on a row only marks it; tv_finish and tv_cancel are
 * handed to itemsOnClick, which dismisses the popup and reads the choice with getmTpye().
 */
@SuppressLint("InflateParams")
class TransferAccountsPopup(
    private val mContext: Activity,
    dataList: List<String>,
    currentAccount: String?,
    itemsOnClick: View.OnClickListener
) {

    private val popupWindow = PopupWindow()

    private val mView: View = LayoutInflater.from(mContext).inflate(R.layout.popup_spinner_list, null)

    /**
     * The chosen account. It starts as the current account when the list holds it, otherwise as
     * the first entry, so tv_finish without a tap keeps or picks a valid account.
     */
    private var mType: String = if (dataList.contains(currentAccount)) currentAccount!! else dataList.firstOrNull() ?: ""

    init {
        val tv_cancel = mView.findViewById<TextView>(R.id.tv_cancel)
        val tv_finish = mView.findViewById<TextView>(R.id.tv_finish)
        tv_cancel.text = mContext.getString(R.string.cancel)
        tv_finish.text = mContext.getString(R.string.done)
        tv_cancel.setOnClickListener(itemsOnClick)
        tv_finish.setOnClickListener(itemsOnClick)

        val mRecyclerView = mView.findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        lateinit var adapter: BottomListPopup.BottomListAdapter
        adapter = BottomListPopup.BottomListAdapter(mContext, object : BottomListPopup.BottomListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                mType = dataList[position]
                adapter.setSelectName(mType)
            }
        })
        mRecyclerView.adapter = adapter
        adapter.setData(dataList, mType)

        popupWindow.contentView = mView
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(AttrResourceUtil.getInstance().getColor(mContext, R.attr.bgColorMain)))
        popupWindow.animationStyle = R.style.PopupWindow_anim_style
        ScreenUtils.setAlpha(mContext, 0.2f)
        popupWindow.setOnDismissListener { ScreenUtils.setAlpha(mContext, 1f) }
    }

    /**
     * Takes a View only. PopupWindow's IBinder overload would make the Java callers' calls with a
     * generic findViewById result ambiguous, so the window is held rather than extended.
     */
    fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        popupWindow.showAtLocation(parent, gravity, x, y)
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    /**
     * The account marked when the popup was closed.
     */
    fun getmTpye(): String = mType
}
