/*
 * Shows a focusable, full-width drop-down list of strings and reports which one the user taps. The
 * window inflates its content once and hands the list to a nested RecyclerView adapter. The
 * adapter marks the row whose text equals the current selection. A tap flows from the adapter's
 * item callback into the window, which stores the new selection and forwards the text and index to
 * any OnSelectListener given through setOnSelectListener; then the list is rebound so the mark
 * moves.
 */
package cn.com.velsatro.view.Popup

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.velsatro.R

/**
 * 通用弹出框
 */
class CommonPopupWindow(val context: Context, val data: List<String>, var selectAccountName: String, var dataType : Int) : PopupWindow() {
    /**
     * Inflated on first access, which happens in initPram during construction; the property must
     * stay declared above the init block so its delegate exists by then.
     */
    private val popView: View by lazy { LayoutInflater.from(context).inflate(R.layout.popup_common_window, null) }
    private lateinit var adapter: CommonPopupAdapter
    /**
     * Null until setOnSelectListener is called; taps before that still move the selection but are
     * reported to no one.
     */
    private var listener: OnSelectListener? = null
    init {
        initPram()
        initView()
    }

    /**
     * 初始化参数配置
     */
    private fun initPram() {
        contentView = popView
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        isFocusable = true
    }

    private fun initView() {
        val recyclerView = popView.findViewById<RecyclerView>(R.id.recyclerView)
        val gridLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = gridLayoutManager
        // The callback reads adapter, which is assigned on this line before any row can be
        // clicked.
        adapter = CommonPopupAdapter(context, data, selectAccountName, dataType, object : CommonPopupAdapter.OnItemClickLitener {
            override fun OnItemClick(dataName: String, position: Int) {
                selectAccountName = dataName
                listener?.onSelect(dataName, position)
                adapter.notifyDataSetChanged()
            }
        })
        recyclerView.adapter = adapter
    }

    class CommonPopupAdapter(val context: Context, var dataList: List<String>, var selectAccountName: String, var dataType: Int, var itemClickListener: OnItemClickLitener) : RecyclerView.Adapter<CommonPopupAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View = LayoutInflater.from(context).inflate(R.layout.item_recycler_select_common, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int{
            return dataList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val dataName: String = dataList[position]
            val secondaryColor = TypedValue()
            val mainColor = TypedValue()
            // Both attributes are resolved with references followed, and their resourceId is then
            // given to getColor, so each must point at a color resource.
            context.theme.resolveAttribute(R.attr.textColorSecondary, secondaryColor, true)
            context.theme.resolveAttribute(R.attr.textColorMain, mainColor, true)
            holder.itemView.run {
                findViewById<TextView>(R.id.tvTitle).text = dataName
                // Example: with data ["A", "B"] and selection "B", row 1 shows the check and
                // layoutmain in the secondary color, while row 0 hides them and uses the main
                // color.
                if (TextUtils.equals(selectAccountName,dataName)) {
                    findViewById<ImageView>(R.id.iv_check).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.layoutmain).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(context, secondaryColor.resourceId))
                } else {
                    // Each branch sets all three views, since a recycled holder may still carry
                    // the other branch's state.
                    findViewById<ImageView>(R.id.iv_check).visibility = View.INVISIBLE
                    findViewById<ImageView>(R.id.layoutmain).visibility = View.GONE
                    findViewById<TextView>(R.id.tvTitle).setTextColor(ContextCompat.getColor(context, mainColor.resourceId))

                }
            }
            holder.itemView.setOnClickListener {
                dataName?.let { selectAccountName = it }
                // dataType is overwritten with the tapped index, so the position passed on is the
                // clicked row whatever value was given at construction.
                dataType = position
                itemClickListener.OnItemClick(dataName, dataType)
                // Rebinds every row so the previously marked row loses its check as well.
                notifyDataSetChanged()
            }
        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

        /**
         * Replaces the callback passed to the constructor.
         */
        fun setOnItemClickListener(itemClickListener: OnItemClickLitener) {
            this.itemClickListener = itemClickListener
        }

        interface OnItemClickLitener {
            fun OnItemClick(dataType: String, position: Int)
        }
    }

    /**
     * 提供获取选中值、索引方法
     */
    fun setOnSelectListener(listener: OnSelectListener): CommonPopupWindow {
        this.listener = listener
        // Returns the window so the call can be chained onto construction.
        return this
    }

    interface OnSelectListener {
        fun onSelect(select: String, position: Int)
    }

    fun setBackground(drawableId: Int) {
        // Sets the background of the inflated content view, not the PopupWindow's own background.
        popView.setBackgroundResource(drawableId)
    }
}
