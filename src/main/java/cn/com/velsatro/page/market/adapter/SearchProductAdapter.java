/*
 * Lists search-result products. Each row shows the Chinese name, or the English name when there is
 * no Chinese name, plus the English symbol, and a marker image on the row whose English name
 * equals symbolEn. The caller supplies the list and symbolEn at construction and can swap the list
 * later through refreshList, which redraws every row. The Context is not passed in; it is taken
 * from the parent when the first view is created. Clicks report the clicked row's view and its
 * position.
 */
package cn.com.velsatro.page.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseViewHolder;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.util.LanguageUtils;

import java.util.List;
import java.util.Locale;

public class SearchProductAdapter extends RecyclerView.Adapter<SearchProductAdapter.ViewHolder> {

    private Context mContext;
    private List<ShareGoodsBean.DataBean> results;   // 产品集合
    private OnItemClickListener onItemClickListener;
    /**
     * An empty string means no row is compared. In that case the marker keeps whatever visibility
     * it already has.
     */
    private String symbolEn = "";

    public SearchProductAdapter(List<ShareGoodsBean.DataBean> results, String symbolEn) {
        this.results = results;
        this.symbolEn = symbolEn;
    }

    /**
     * Replaces the list reference and rebinds every visible row with notifyDataSetChanged. There
     * are no per-item change events.
     */
    public void refreshList(List<ShareGoodsBean.DataBean> data) {
        this.results = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public SearchProductAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Taken from the parent on the first call and reused afterwards, because the constructor
        // takes no Context.
        if (mContext == null) mContext = parent.getContext();
        View case_view = LayoutInflater.from(mContext).inflate(R.layout.item_selectionproducts, parent, false);
        ViewHolder holder = new ViewHolder(case_view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ShareGoodsBean.DataBean entityBean = results.get(position);

        // Fallback example: nameCn "" and nameEn "ABC" make the name view show "ABC", the same
        // text as the code view. A null nameCn gives the same result.
        if (entityBean.getNameCn() != null && !entityBean.getNameCn().equals("")) {
            holder.name.setText(entityBean.getNameCn());
        } else {
            holder.name.setText(entityBean.getNameEn());
        }

        holder.code.setText(entityBean.getNameEn());

        // The match uses case-sensitive equals. Both branches set visibility because holders are
        // recycled; without the else branch, a reused row would keep the marker from its previous
        // product.
        if (!"".equals(symbolEn)) {
            if (entityBean.getNameEn().equals(symbolEn)) {
                holder.img_ProductPic.setVisibility(View.VISIBLE);
            } else {
                holder.img_ProductPic.setVisibility(View.GONE);
            }
        }
        // The handler is set on every bind and calls onItemClickListener directly, so
        // setOnItemClickListener must be called before rows can be clicked. The position passed on
        // is the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(holder.itemView, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView code;
        public ImageView img_ProductPic;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(cn.com.vtpro.R.id.tv_ProductName);
            code = (TextView) itemView.findViewById(R.id.tv_ProductSymbol);
            img_ProductPic = (ImageView) BaseViewHolder.get(itemView, R.id.img_ProductPic);

            // Outside Locale.CHINA the name view is hidden and only the symbol remains. This is
            // decided once, when the holder is created.
            if (LanguageUtils.getSetLanguageLocale().equals(Locale.CHINA)) {
                name.setVisibility(View.VISIBLE);
            } else {
                name.setVisibility(View.GONE);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
