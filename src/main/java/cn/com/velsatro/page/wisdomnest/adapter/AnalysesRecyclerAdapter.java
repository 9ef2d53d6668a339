/*
 * Binds analysis items into item_recycler_news rows. Each row gets a picture loaded by Glide, text
 * fields, and a nested two-column grid of PerChangeAdapter cells. A tap on a grid cell goes
 * through openProduct to ProductDetailsActivity. NewsRecyclerAdapter shares openProduct. The
 * adapter keeps the list it is given, so callers change rows by editing that list and then
 * notifying the adapter. A partial bind with the "vfx" payload touches only the view count; every
 * other bind redraws the whole row.
 */
package cn.com.velsatro.page.wisdomnest.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseViewHolder;
import cn.com.velsatro.page.market.activity.ProductDetailsActivity;
import cn.com.velsatro.page.wisdomnest.bean.AnalysesListBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 资讯-分析列表: picture, title, intro, date, view count and a two-column grid of related symbols.
 * A "vfx" payload rebinds only the view count.
 */
public class AnalysesRecyclerAdapter extends RecyclerView.Adapter<AnalysesRecyclerAdapter.ItemHolder> {

    /**
     * Used for inflating, for string and color lookups, for Glide requests and for starting the
     * detail activity.
     */
    private Context mContext;
    /**
     * A null list gives zero rows through getItemCount.
     */
    private List<AnalysesListBean.DataBean.ObjBean> mList;
    /**
     * Optional; rows bound while it is null get no tap listener from this adapter.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public AnalysesRecyclerAdapter(Context context, List<AnalysesListBean.DataBean.ObjBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * 自定义的点击事件监听接口
     */
    public interface OnItemClickLitener {

        /**
         * position is the value captured when the row was bound, not looked up at tap time.
         */
        void onItemClick(View view, int position, ItemHolder holder);
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the view itself, while the parent's layout
        // params still size it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_news, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position, @NonNull List<Object> payloads) {
        // contains matches the exact string, so notifyItemChanged(3, "vfx") only rewrites row 3's
        // count and skips the picture reload; a payload list holding "vfx" among others also takes
        // this branch.
        if (payloads.contains("vfx")) {
            holder.tv_view.setText(mContext.getString(R.string.views) + " " + mList.get(position).getViews());
        } else {
            // With no payload or another payload, RecyclerView's default goes on to the
            // two-argument bind below, a full redraw.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        final AnalysesListBean.DataBean.ObjBean bean = mList.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_intro.setText(bean.getIntro());
        holder.tv_date.setText(bean.getDate());
        // The label is the views string, a space, then the count, e.g. "<views> 120".
        holder.tv_view.setText(mContext.getString(R.string.views) + " " + bean.getViews());
        // The placeholder shows while loading and the error image shows on failure, so a recycled
        // row drops the old picture at once.
        Glide.with(mContext)
                .load(bean.getImg())
                .apply(new RequestOptions().placeholder(R.mipmap.app_global_bitmap).error(R.mipmap.app_global_bitmap))
                .into(holder.iv_img);

        // An empty list hides the grid, so a recycled row never shows the previous item's symbols.
        if (bean.getPerChangeData() != null && bean.getPerChangeData().size() > 0) {
            holder.per_change_recyclerView.setVisibility(View.VISIBLE);
            // A fresh layout manager and adapter are made on each bind, so the grid never holds
            // another item's cells.
            holder.per_change_recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            PerChangeAdapter adapter = new PerChangeAdapter(mContext, bean.getPerChangeData());
            holder.per_change_recyclerView.setAdapter(adapter);
            adapter.setOnItemClickLitener(new PerChangeAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int pos, PerChangeAdapter.ItemHolder itemHolder) {
                    // bean is the final copy captured at bind time, so pos indexes this row's own
                    // symbol list.
                    openProduct(mContext, bean.getPerChangeData().get(pos));
                }
            });
        } else {
            holder.per_change_recyclerView.setVisibility(View.GONE);
        }

        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.itemView, position, holder);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Null-safe, unlike mList.get in the bind methods, which needs a non-null list.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Opens the details screen of a related symbol, with the extras ProdItemNewsRecyclerAdapter
     * uses.
     */
    static void openProduct(Context context, AnalysesListBean.PerChangeData data) {
        // Both names are passed so the detail screen gets each language's symbol; isRankingTade is
        // always false from here.
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtra("product_name_en", data.getSymbolEn());
        intent.putExtra("product_name_cn", data.getSymbolCn());
        intent.putExtra("isRankingTade", false);
        context.startActivity(intent);
    }

    /**
     * Inner class, so a holder is tied to an adapter instance.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        ImageView iv_img;
        TextView tv_title;
        TextView tv_intro;
        TextView tv_date;
        TextView tv_view;
        RecyclerView per_change_recyclerView;

        public ItemHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            iv_img = BaseViewHolder.get(itemView, R.id.iv_img);
            tv_title = BaseViewHolder.get(itemView, R.id.tv_title);
            tv_intro = BaseViewHolder.get(itemView, R.id.tv_intro);
            tv_date = BaseViewHolder.get(itemView, R.id.tv_date);
            tv_view = BaseViewHolder.get(itemView, R.id.tv_view);
            per_change_recyclerView = BaseViewHolder.get(itemView, R.id.per_change_recyclerView);
        }
    }
}
