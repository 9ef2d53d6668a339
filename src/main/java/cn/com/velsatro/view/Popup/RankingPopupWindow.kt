/*
 * Shows a focusable drop-down, sized to its content, that lists category keys under their
 * localized names and reports the one the user taps. The window inflates its content once and
 * feeds the keys to a nested adapter. The adapter translates each key while binding. On a tap it
 * passes the shown label and its index through its item callback to the window, which forwards
 * them to any OnSelectListener set via setOnSelectListener. It keeps no chosen state and draws no
 * mark.
 */
package cn.com.velsatro.view.Popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.velsatro.R

/**
 * 品类弹出框
 */
class RankingPopupWindow(val context: Context, val data: List<String>) : PopupWindow() {
    /**
     * Inflated on first access inside initPram, so it must stay declared above the init block.
     */
    private val popView: View by lazy { LayoutInflater.from(context).inflate(R.layout.popup_ranking_window, null) }
    private lateinit var adapter: CommonPopupAdapter
    /**
     * Null until setOnSelectListener is called; taps before that are dropped.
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
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        isFocusable = true
    }

    private fun initView() {
        val recyclerView = popView.findViewById<RecyclerView>(R.id.recyclerView)
        val gridLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = gridLayoutManager
        // Only forwards the tap; nothing is stored or redrawn here.
        adapter = CommonPopupAdapter(context, data, object : CommonPopupAdapter.OnItemClickLitener {
            override fun OnItemClick(dataName: String, position: Int) {
                listener?.onSelect(dataName, position)
            }
        })
        recyclerView.adapter = adapter
    }

    class CommonPopupAdapter(val context: Context, var dataList: List<String>, var itemClickListener: OnItemClickLitener) : RecyclerView.Adapter<CommonPopupAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View = LayoutInflater.from(context).inflate(R.layout.item_ranking_symbol, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int{
            return dataList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The label is recomputed on every bind, and this translated text, not the raw key, is
            // what the click reports; a caller needing the key must look it up in data by
            // position.
            val dataName: String = getSymbolType(dataList[position])
            holder.itemView.run {
                findViewById<TextView>(R.id.tv_symbol).text = dataName
            }
            holder.itemView.setOnClickListener {
                itemClickListener.OnItemClick(dataName, position)
            }
        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

        /**
         * Maps exact, case-sensitive keys to string resources, e.g. "Forex" becomes the
         * foreign_exchange string; any other value such as "forex" or "Other" is returned
         * unchanged.
         */
        private fun getSymbolType(symbol: String): String {
            var mSymbol = symbol
            when(symbol){
                "Metals" -> mSymbol = context.resources.getString(R.string.metal)
                "Indices" -> mSymbol = context.resources.getString(R.string.index)
                "Commodities" -> mSymbol = context.resources.getString(R.string.commodities)
                "Bond" -> mSymbol = context.resources.getString(R.string.bond)
                "Forex" -> mSymbol = context.resources.getString(R.string.foreign_exchange)
                "Share CFDs" -> mSymbol = context.resources.getString(R.string.stock)
                "Overall" -> mSymbol = context.resources.getString(R.string.overall)
                "Crypto" -> mSymbol = context.resources.getString(R.string.crypto)
            }
            return mSymbol
        }

        /**
         * Replaces the callback passed to the constructor.
         */
        fun setOnItemClickListener(itemClickListener: OnItemClickLitener) {
            this.itemClickListener = itemClickListener
        }

        interface OnItemClickLitener {
            fun OnItemClick(data: String, position: Int)
        }
    }

    /**
     * 提供获取选中值、索引方法
     */
    fun setOnSelectListener(listener: OnSelectListener): RankingPopupWindow {
        this.listener = listener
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
