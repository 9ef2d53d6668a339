/*
 * Shows search-history products in a RecyclerView, with one row per bean: the Chinese name on top
 * and the English name below it. The caller passes in the list when constructing the adapter and
 * may register a click listener, which receives the clicked row's view and its adapter position.
 * Whether the Chinese name is shown is decided once per holder, from the app's chosen language
 * locale, when the holder is created.
 */
package cn.com.velsatro.page.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.util.LanguageUtils;

import java.util.List;
import java.util.Locale;

/**
 * 搜索历史
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ItemHolder> {
    /**
     * Held by reference, so when the caller edits this list, rows change only after the caller
     * notifies the adapter.
     */
    private List<ShareGoodsBean.DataBean> hises;
    private Context mContext;// 上下文
    private OnItemClickListener mOnItemClickListener;// 单击事件监听

    public SearchHistoryAdapter(Context context, List<ShareGoodsBean.DataBean> hises) {
        mContext = context;
        this.hises = hises;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView每次加载item时，会调用这个方法
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_history, parent, false);
        ItemHolder vh = new ItemHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        // RecyclerView滑动看到新的Item，会调用这个方法
        ShareGoodsBean.DataBean bean = hises.get(position);
        // For a bean with an empty Chinese name, the name view is left blank; this adapter has no
        // fallback to the English name.
        holder.name.setText(bean.getNameCn());
        holder.code.setText(bean.getNameEn());
        // The listener is attached only if it was set before this bind, so a listener set later
        // reaches only rows that are bound after that.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so zero rows are shown.
        return hises != null ? hises.size() : 0;
    }

    /**
     * 自定义ViewHolder
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        TextView name = itemView.findViewById(R.id.tv_search_history_name);
        TextView code = itemView.findViewById(R.id.tv_search_history_code);


        public ItemHolder(View itemView) {
            super(itemView);

            // This runs only when a holder is created, so a language change affects only holders
            // created afterwards. Only a locale equal to Locale.CHINA shows the name.
            if (LanguageUtils.getSetLanguageLocale().equals(Locale.CHINA)) {
                name.setVisibility(View.VISIBLE);
            } else {
                name.setVisibility(View.GONE);
            }
        }
    }

    public interface OnItemClickListener {
        /**
         * 点击
         */
        void onItemClick(View view, int pos);
    }
}
