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
 * Bottom picker for the account-opening forms (rank, card type, employment and finance answers).
 * A tap on a row only marks it; tv_finish and tv_cancel are handed to itemsOnClick, which
 * dismisses the popup and reads the choice with getmTpye().
 */
@SuppressLint("InflateParams")
class OpenAccountSpinnerPopup(
    private val mContext: Activity,
    dataList: List<String>,
    currentValue: String?,
    itemsOnClick: View.OnClickListener
) : PopupWindow() {

    private val mView: View = LayoutInflater.from(mContext).inflate(R.layout.popup_spinner_list, null)

    /**
     * The chosen option. It starts as the current value when the list holds it, otherwise as
     * the first entry, so tv_finish without a tap keeps or picks a valid option.
     */
    private var mType: String = if (dataList.contains(currentValue)) currentValue!! else dataList.firstOrNull() ?: ""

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

        contentView = mView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(AttrResourceUtil.getInstance().getColor(mContext, R.attr.bgColorMain)))
        animationStyle = R.style.PopupWindow_anim_style
        ScreenUtils.setAlpha(mContext, 0.2f)
        setOnDismissListener { ScreenUtils.setAlpha(mContext, 1f) }
    }

    /**
     * The option marked when the popup was closed.
     */
    fun getmTpye(): String = mType
}
