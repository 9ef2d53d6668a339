/*
 * Lists searchable products, each row showing a name, its symbol and an icon marking whether it is
 * in the optional list. A full bind fills every field and attaches handlers. A partial bind with
 * the payload "refreshHeartImg" updates only the icon. Row and icon taps go to an
 * OnItemClickLitener, which must be set before rows are bound. refreshList swaps in a new list and
 * redraws everything.
 */
package cn.com.velsatro.page.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseViewHolder;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.util.LanguageUtils;

import java.util.List;
import java.util.Locale;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ItemHolder> {
    private List<ShareGoodsBean.DataBean> mList;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;


    /**
     * 构造函数
     *
     * @param context 传入上下文
     */
    public ProductListAdapter(Context context, List<ShareGoodsBean.DataBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    /**
     * Stores the given list itself and rebinds all rows; a null list is allowed and yields zero
     * rows.
     */
    public void refreshList(List<ShareGoodsBean.DataBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_search_product_list, parent, false);
        ItemHolder itemHolder = new ItemHolder(rootView);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind. Only the first payload is checked, and any
        // string other than "refreshHeartImg" leaves the row as it was. For example,
        // notifyItemChanged(pos, "refreshHeartImg") switches only the icon image.
        if (payloads.isEmpty()) {//第一次创建或者recyclerView.notifyDataSetChanged
            onBindViewHolder(holder, position);
        } else {
            String message = payloads.get(0).toString();
            if ("refreshHeartImg".equals(message)) {

                ShareGoodsBean.DataBean dataBean = mList.get(position);
                holder.iv_edit_prod.setImageResource(dataBean.isAddOptional() ? R.drawable.ic_added_symbol : R.drawable.ic_add_symbol_details);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        final ItemHolder finalMholder = holder;
        final int pos = position;

        ShareGoodsBean.DataBean dataBean = mList.get(pos);

        // The Chinese name is used when it is neither null nor empty; otherwise the English name
        // is used, e.g. nameCn "" shows nameEn.
        if (dataBean.getNameCn() != null && !dataBean.getNameCn().equals("")) {
            holder.tv_ProductName.setText(dataBean.getNameCn());
        } else {
            holder.tv_ProductName.setText(dataBean.getNameEn());
        }
        holder.tv_ProductSymbol.setText(dataBean.getNameEn());

        holder.iv_edit_prod.setImageResource(dataBean.isAddOptional() ? R.drawable.ic_added_symbol : R.drawable.ic_add_symbol_details);

        /**
         * 取得当前环境是中国
         */
        if (LanguageUtils.getSetLanguageLocale().equals(Locale.CHINA)) {
            holder.tv_ProductName.setVisibility(View.VISIBLE);
        } else {
            holder.tv_ProductName.setVisibility(View.GONE);
        }

        // Handlers are attached only if a listener exists at bind time.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // pos is the position captured at bind time, not read again when the click
                    // happens.
                    mOnItemClickLitener.onItemClick(holder.itemView, pos, finalMholder);
                }
            });

            holder.iv_edit_prod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onHeartClick(holder.itemView, pos, finalMholder);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList != null ? mList.size() : 0;
    }


    public class ItemHolder extends RecyclerView.ViewHolder {
        TextView tv_ProductName;
        TextView tv_ProductSymbol;
        public ImageView img_ProductPic;
        public ImageView iv_edit_prod;


        public ItemHolder(View itemView) {
            super(itemView);
            iv_edit_prod = BaseViewHolder.get(itemView, R.id.iv_edit_prod);
            img_ProductPic = BaseViewHolder.get(itemView, R.id.img_ProductPic);
            tv_ProductName = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.tv_ProductName);
            tv_ProductSymbol = BaseViewHolder.get(itemView, R.id.tv_ProductSymbol);
        }
    }


    /**
     * onItemClick is fired by a tap on the whole row and onHeartClick by a tap on the icon; both
     * receive the row view, the bind-time position and the holder.
     */
    public interface OnItemClickLitener {
        void onItemClick(View itemView, int position, ItemHolder holder);

        void onHeartClick(View itemView, int position, ItemHolder holder);
    }
}
