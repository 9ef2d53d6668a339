/*
 * Lists products to choose from, using the same row layout as the search results. Each row shows
 * the Chinese name with an English fallback, the English symbol, and a marker image on the row
 * whose English name equals symbolEn. The caller supplies the Context, the list and symbolEn.
 * Locale-based visibility of the name is checked again on every bind. The click callback also
 * passes the holder, so the caller can reach the row's views directly.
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

/**
 * 选择产品
 */
public class SelectionProductsAdapter extends RecyclerView.Adapter<SelectionProductsAdapter.ItemHolder> {

    private List<ShareGoodsBean.DataBean> mList;
    private Context mContext;// 上下文
    private OnItemClickLitener mOnItemClickLitener;// 单击事件监听
    /**
     * When this is empty, no row is compared against it and the marker visibility is left
     * untouched.
     */
    private String symbolEn = "";

    public SelectionProductsAdapter(Context context, List<ShareGoodsBean.DataBean> mList, String symbolEn) {
        mContext = context;
        this.mList = mList;
        this.symbolEn = symbolEn;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView每次加载item时，会调用这个方法
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_selectionproducts, parent, false);
        ItemHolder vh = new ItemHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        ShareGoodsBean.DataBean bean = mList.get(position);
        // Example: nameCn null or "" with nameEn "ABC" makes both text views show "ABC".
        if (bean.getNameCn() != null && !bean.getNameCn().equals("")) {
            holder.tv_ProductName.setText(bean.getNameCn());
        } else {
            holder.tv_ProductName.setText(bean.getNameEn());
        }
        holder.tv_ProductSymbol.setText(bean.getNameEn());

        // Checked on every bind rather than in the holder constructor, so a rebound row follows
        // the locale in effect at bind time.
        if (LanguageUtils.getSetLanguageLocale().equals(Locale.CHINA)) {
            holder.tv_ProductName.setVisibility(View.VISIBLE);
        } else {
            holder.tv_ProductName.setVisibility(View.GONE);
        }

        // Both branches set visibility so a recycled holder does not keep the previous product's
        // marker. The comparison is case-sensitive.
        if (!"".equals(symbolEn)) {
            if (bean.getNameEn().equals(symbolEn)) {
                holder.img_ProductPic.setVisibility(View.VISIBLE);
            } else {
                holder.img_ProductPic.setVisibility(View.GONE);
            }
        }

        // Only attached when a listener was set before this bind. Otherwise tapping the row does
        // nothing.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing the holder lets the caller change img_ProductPic on the tapped row
                    // directly. Such a change lasts only until the row is rebound, when symbolEn
                    // decides the marker again.
                    mOnItemClickLitener.onItemClick(holder.itemView, position, holder);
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
    public class ItemHolder extends RecyclerView.ViewHolder {
        TextView tv_ProductName;
        TextView tv_ProductSymbol;

        public ImageView img_ProductPic;

        public ItemHolder(View itemView) {
            super(itemView);
            img_ProductPic = (ImageView) BaseViewHolder.get(itemView, R.id.img_ProductPic);
            tv_ProductName = (TextView) BaseViewHolder.get(itemView, cn.com.vtpro.R.id.tv_ProductName);
            tv_ProductSymbol = (TextView) BaseViewHolder.get(itemView, R.id.tv_ProductSymbol);
        }

    }

    public interface OnItemClickLitener {

        /**
         * 点击
         */
        void onItemClick(View view, int pos, ItemHolder itemHolder);
    }
}
