/*
 * Binds a product's news entries to rows showing the related item name, title, intro, view count
 * and publish date and time, with the name colored by trend. When an entry has related symbols,
 * its row hosts a nested two-column grid backed by a PerChangeAdapter. Tapping a symbol other than
 * the current one opens ProductDetailsActivity for that symbol. An optional row listener, attached
 * through setOnItemClickListener, receives the tapped row's position.
 */
package cn.com.velsatro.page.market.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseViewHolder;
import cn.com.velsatro.page.market.activity.ProductDetailsActivity;
import cn.com.velsatro.page.market.bean.ProductItemBean;
import cn.com.velsatro.page.wisdomnest.adapter.PerChangeAdapter;

import java.util.List;

/**
 * 产品详情下的资讯列表item
 */
public class ProdItemNewsRecyclerAdapter extends RecyclerView.Adapter<ProdItemNewsRecyclerAdapter.ProdItemNewsViewHolder> {

    private final FragmentActivity mContext;
    private final List<ProductItemBean.DataBean.ObjBean.ProductNewsBean> dataList;
    /**
     * Overwritten on every bind that has related symbols, so it refers only to the most recently
     * built nested adapter; each nested list keeps its own instance through setAdapter.
     */
    private PerChangeAdapter adapter;
    /**
     * Symbol of the product currently shown; nested taps on this same symbol are ignored, so the
     * details screen is not opened again for it.
     */
    private String mCurrentSymbol = "";

    public ProdItemNewsRecyclerAdapter(FragmentActivity context, List<ProductItemBean.DataBean.ObjBean.ProductNewsBean> dataList,String currentSymbol) {
        this.mContext = context;
        this.dataList = dataList;
        this.mCurrentSymbol = currentSymbol;
    }

    @NonNull
    @Override
    public ProdItemNewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_prod_item_news, parent, false);
        return new ProdItemNewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProdItemNewsViewHolder holder, int position) {
        ProductItemBean.DataBean.ObjBean.ProductNewsBean dataBean = dataList.get(position);

        holder.tvProductName.setText(dataBean.getRelateItem());
        holder.tvContent.setText(dataBean.getTitle());

        // Only a trend of 1 (rising) gives green; every other value, including 0, gives red.
        if (dataBean.getTrend() == 1) {//涨
            holder.tvProductName.setTextColor(mContext.getColor(R.color.green_1fd187));
        } else {
            holder.tvProductName.setTextColor(mContext.getColor(R.color.red_red));
        }

        holder.tvIntro.setText(dataBean.getIntro());
        // Joins the localized label and the count with a space, e.g. label plus 1200 gives
        // "<label> 1200".
        holder.tvView.setText(mContext.getResources().getString(R.string.views)+" "+dataBean.getViews());
        holder.tvDate.setText(dataBean.getPubDate()+" "+dataBean.getPubTime());

        // Read at bind time, so a listener set after rows are bound only reaches rows bound
        // afterwards.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read when the click happens rather than captured at
                    // bind time, so the index follows the row's current place.
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(pos);
                }
            });
        }

        // getPerChangeData must not be null; an empty list takes the else branch, which hides the
        // grid so a recycled row does not keep one from an earlier entry.
        if(dataBean.getPerChangeData().size()>0){//有相关标的
            GridLayoutManager manager = new GridLayoutManager(mContext, 2);
            // Each cell spans 1 of the 2 columns, so symbols fill two per line: 5 symbols give
            // lines of 2, 2 and 1.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int i) {
                    return 1;
                }
            });
            holder.per_change_recyclerView.setVisibility(View.VISIBLE);
            holder.per_change_recyclerView.setLayoutManager(manager);
            // A new layout manager and nested adapter are created on each bind from this entry's
            // symbol list.
            adapter = new PerChangeAdapter(mContext, dataBean.getPerChangeData());
            holder.per_change_recyclerView.setAdapter(adapter);
            adapter.setOnItemClickLitener(new PerChangeAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position, PerChangeAdapter.ItemHolder holder) {
                    if(!dataBean.getPerChangeData().get(position).getSymbolEn().equals(mCurrentSymbol)){
                        // The details screen gets the symbol's English and Chinese names plus
                        // isRankingTade set to false.
                        Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                        intent.putExtra("product_name_en", dataBean.getPerChangeData().get(position).getSymbolEn());
                        intent.putExtra("product_name_cn", dataBean.getPerChangeData().get(position).getSymbolCn());
                        intent.putExtra("isRankingTade", false);
                        mContext.startActivity(intent);
                    }
                }
            });
        }else {//没有关联标的
            holder.per_change_recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // dataList must not be null.
        return dataList.size();
    }

    class ProdItemNewsViewHolder extends RecyclerView.ViewHolder {
        TextView tvProductName;
        TextView tvContent;
        TextView tvIntro;
        TextView tvDate;
        TextView tvView;
        RecyclerView per_change_recyclerView;

        ProdItemNewsViewHolder(View view) {
            super(view);
            tvProductName = (TextView) view.findViewById(R.id.tv_product_name);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvIntro = (TextView) view.findViewById(R.id.tv_intro);
            tvDate = (TextView) view.findViewById(cn.com.vtpro.R.id.tv_date);
            tvView = (TextView) view.findViewById(R.id.tv_view);
            // The nested grid is looked up through BaseViewHolder.get rather than findViewById.
            per_change_recyclerView = BaseViewHolder.get(view, R.id.per_change_recyclerView);
        }
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
