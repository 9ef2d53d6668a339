/*
 * Feeds a list of product calendar entries into a RecyclerView, borrowing the holder type and row
 * layout of the economic data list so each row is drawn the same way there and here. On each bind,
 * eight fields of the entry go to the holder's bind method, and a click listener is attached that
 * reports the row's position to an optional callback.
 */
package cn.com.velsatro.page.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.page.market.bean.ProductItemBean;
import cn.com.velsatro.page.wisdomnest.adapter.EconomicDataAdapter;

import java.util.List;

/**
 * 产品详情下的财经日历: the product's economic calendar entries, in the same row as the calendar
 * page.
 */
public class ProdItemCalendarRecyclerAdapter extends RecyclerView.Adapter<EconomicDataAdapter.ItemHolder> {

    private final Context mContext;
    /**
     * Held by reference, not copied, so changes the caller makes to this list only show after the
     * usual RecyclerView notify calls.
     */
    private final List<ProductItemBean.DataBean.ObjBean.FinIndexBean> dataList;
    /**
     * Optional; while it is null, taps on a row do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public ProdItemCalendarRecyclerAdapter(Context context, List<ProductItemBean.DataBean.ObjBean.FinIndexBean> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public EconomicDataAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent's layout params apply, while RecyclerView itself
        // adds the view to the parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_economic_data, parent, false);
        return new EconomicDataAdapter.ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final EconomicDataAdapter.ItemHolder holder, int position) {
        ProductItemBean.DataBean.ObjBean.FinIndexBean bean = dataList.get(position);
        holder.bind(bean.getPublishTime(), bean.getCountry(), bean.getTitle(), bean.getStar(),
                bean.getPrevious(), bean.getConsensus(), bean.getActualVal(), bean.getIsRemind());
        // A fresh listener is set on every bind, replacing the one a recycled holder carried from
        // its previous row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time, so it stays
                // correct if rows moved after binding.
                if (onItemClickListener != null) onItemClickListener.onItemClick(holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
