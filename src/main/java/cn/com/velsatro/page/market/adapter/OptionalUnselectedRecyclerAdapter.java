/*
 * Shows one row per ShareGoodsBean.DataBean from a list the caller owns, with the English name in
 * the first text view and the Chinese name in the second. The adapter registers no click
 * listeners.
 */
package cn.com.velsatro.page.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseViewHolder;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;

import java.util.List;

/**
 * Symbols not in the watchlist, shown by English and Chinese name.
 */
public class OptionalUnselectedRecyclerAdapter extends RecyclerView.Adapter<OptionalUnselectedRecyclerAdapter.ItemHolder> {

    private final Context mContext;
    /**
     * Held by reference; the caller changes it in place and notifies.
     */
    private final List<ShareGoodsBean.DataBean> mList;

    public OptionalUnselectedRecyclerAdapter(Context context, List<ShareGoodsBean.DataBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_optional_unselected, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        ShareGoodsBean.DataBean bean = mList.get(position);
        holder.tv_name.setText(bean.getNameEn());
        holder.tv_name_cn.setText(bean.getNameCn());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return mList != null ? mList.size() : 0;
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_name_cn;

        ItemHolder(View itemView) {
            super(itemView);
            tv_name = BaseViewHolder.get(itemView, R.id.tv_name);
            tv_name_cn = BaseViewHolder.get(itemView, R.id.tv_name_cn);
        }
    }
}
