/*
 * Shows hot-search products in a RecyclerView. Each row shows the English name in the main text
 * and the Chinese name in a second view, and the second view is visible only under the
 * Locale.CHINA setting. Rows are built from the caller's list. An optional click listener receives
 * the clicked view and its adapter position.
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

public class SearchHotAdapter extends RecyclerView.Adapter<SearchHotAdapter.ItemHolder> {

    private List<ShareGoodsBean.DataBean> mList;
    private Context mContext;// 上下文
    private OnItemClickLitener mOnItemClickLitener;// 单击事件监听

    public SearchHotAdapter(Context context, List<ShareGoodsBean.DataBean> mList) {
        mContext = context;
        this.mList = mList;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView每次加载item时，会调用这个方法
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_hot, parent, false);
        ItemHolder vh = new ItemHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        // RecyclerView滑动看到新的Item，会调用这个方法
        holder.hotName.setText(mList.get(position).getNameEn());
        holder.hotCode.setText(mList.get(position).getNameCn());
        // With no listener set before binding, the row gets no click handler at all.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mList != null ? mList.size() : 0;
    }

    /**
     * 自定义ViewHolder
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        TextView hotName = (TextView) itemView.findViewById(R.id.tv_hot_name);
        TextView hotCode = (TextView) itemView.findViewById(R.id.tv_hot_code);

        public ItemHolder(View itemView) {
            super(itemView);

            // The Chinese name view is hidden for every locale except Locale.CHINA, so outside
            // that locale each row shows only the English name. The check runs once per created
            // holder.
            if (LanguageUtils.getSetLanguageLocale().equals(Locale.CHINA)) {
                hotCode.setVisibility(View.VISIBLE);
            } else {
                hotCode.setVisibility(View.GONE);
            }
        }

    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int pos);
    }
}
