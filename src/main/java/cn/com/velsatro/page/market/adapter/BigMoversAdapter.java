/*
 * Binds one of two mover lists into grid cells, and the flag fixed at construction decides which
 * list supplies the rows, the count and the click positions. onBindViewHolder reads symbol, price
 * and percentage change through the same getters on either bean type. It adds a percent sign only
 * when one is missing. The change colour follows the flag, not the sign of the value. Taps go to
 * an optional listener as the bound position plus the flag, so the receiver knows which list to
 * index.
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
import cn.com.velsatro.page.market.bean.VolatileProductsListBean;

import java.util.List;

/**
 * Biggest movers grid. isUp picks the rising (buy) list, otherwise the falling (sell) list is
 * shown. Each cell shows symbol, price and change, green when rising and red when falling.
 */
public class BigMoversAdapter extends RecyclerView.Adapter<BigMoversAdapter.ItemHolder> {

    private final Context mContext;
    /**
     * Both lists are held by reference, so the caller changes them in place and then notifies.
     * Only the list matching isUp is ever read, so the other one may be null.
     */
    private final List<VolatileProductsListBean.ObjBean.BuyBean> buyList;
    private final List<VolatileProductsListBean.ObjBean.SellBean> sellList;
    /**
     * Final, so showing the other direction needs a second adapter instance.
     */
    private final boolean isUp;
    private OnItemClickListener mOnItemClickListener;

    public BigMoversAdapter(Context context, List<VolatileProductsListBean.ObjBean.BuyBean> buyList,
                            List<VolatileProductsListBean.ObjBean.SellBean> sellList, boolean isUp) {
        this.mContext = context;
        this.buyList = buyList;
        this.sellList = sellList;
        this.isUp = isUp;
    }

    public interface OnItemClickListener {
        /**
         * position indexes the buy list when isUp is true, the sell list otherwise.
         */
        void onItemClick(int position, Boolean isUp);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_big_movers, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        // The two bean types share no common type here, so each branch copies its fields into
        // these locals before one shared block binds them.
        String symbol, price, change;
        if (isUp) {
            VolatileProductsListBean.ObjBean.BuyBean bean = buyList.get(position);
            symbol = bean.getSymbol();
            price = bean.getPrice();
            change = bean.getPercentageChange();
        } else {
            VolatileProductsListBean.ObjBean.SellBean bean = sellList.get(position);
            symbol = bean.getSymbol();
            price = bean.getPrice();
            change = bean.getPercentageChange();
        }
        holder.tv_symbol.setText(symbol);
        holder.tv_price.setText(price);
        // "1.25" becomes "1.25%", "1.25%" is left as it is, and null passes through unchanged
        // instead of turning into "null%".
        holder.tv_change.setText(change != null && !change.endsWith("%") ? change + "%" : change);
        // The colour comes from the flag alone: an item in the falling list with a positive change
        // still shows red.
        holder.tv_change.setTextColor(mContext.getColor(isUp ? R.color.green_1fd187 : R.color.red_red));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound; it is not read again at
                // click time.
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(position, isUp);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cells, so onBindViewHolder is never asked to index it.
        List<?> list = isUp ? buyList : sellList;
        return list != null ? list.size() : 0;
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        TextView tv_symbol;
        TextView tv_price;
        TextView tv_change;

        ItemHolder(View itemView) {
            super(itemView);
            tv_symbol = BaseViewHolder.get(itemView, R.id.tv_symbol);
            tv_price = BaseViewHolder.get(itemView, R.id.tv_price);
            tv_change = BaseViewHolder.get(itemView, R.id.tv_change);
        }
    }
}
