/*
 * Shows a row of period names from ChartTypeBean items and highlights those whose selected flag is
 * set. Taps are reported only as a position. The adapter never changes any flag itself, so the
 * highlight moves only after the caller updates the beans and notifies.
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
import cn.com.velsatro.page.market.bean.ChartTypeBean;
import cn.com.velsatro.util.AttrResourceUtil;

import java.util.List;

/**
 * Chart period tabs (time share, 1m, 5m ...). The selected tab is highlighted; the screen moves
 * the selection and notifies.
 */
public class ChartTypeRecyclerAdapter extends RecyclerView.Adapter<ChartTypeRecyclerAdapter.ItemHolder> {

    private final Context mContext;
    private final List<ChartTypeBean> mList;
    private OnItemClickListener mOnItemClickListener;

    public ChartTypeRecyclerAdapter(Context context, List<ChartTypeBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_chart_type, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        ChartTypeBean bean = mList.get(position);
        holder.tv_name.setText(bean.getName());
        // setSelected lets a state-list background in the item layout react, while the text colour
        // is set explicitly below.
        holder.tv_name.setSelected(bean.isSelected());
        // The selected colour is resolved from a theme attribute, so it follows the current theme;
        // unselected tabs use a fixed grey.
        holder.tv_name.setTextColor(bean.isSelected()
                ? AttrResourceUtil.getInstance().getColor(mContext, R.attr.textColorSecondary)
                : mContext.getColor(R.color.gray_aaaaaf));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read when the tap happens, so the position reflects the
                // current layout rather than the one at bind time.
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no tabs rather than a crash.
        return mList != null ? mList.size() : 0;
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        TextView tv_name;

        ItemHolder(View itemView) {
            super(itemView);
            tv_name = BaseViewHolder.get(itemView, R.id.tv_name);
        }
    }
}
