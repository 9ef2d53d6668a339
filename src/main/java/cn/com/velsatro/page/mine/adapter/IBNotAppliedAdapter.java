/*
 * Binds IB commission summaries to item_ib_commission rows, showing the date, lots and a formatted
 * commission followed by the IB currency. A click listener is set through setOnItemClickLitener.
 * At bind time, each row gets a handler that passes the row view, its position and its holder to
 * that listener. The date is shown in a public field of the holder, so the receiver can read it
 * back from the holder it is given.
 */
package cn.com.velsatro.page.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseViewHolder;
import cn.com.velsatro.models.responsemodels.ResIBCommissionModel;
import cn.com.velsatro.util.ParamUtils;

import java.util.List;

/**
 * IB commission rows (settlement date, lots, commission). Shared by the not applied, in
 * application and already applied tabs, which differ only in the status they query.
 */
public class IBNotAppliedAdapter extends RecyclerView.Adapter<IBNotAppliedAdapter.ItemHolder> {

    private Context mContext;
    private List<ResIBCommissionModel.DataBean.ObjBean> mList;
    /**
     * Checked at bind time, not click time, so it must be set before rows are bound to take effect
     * on them.
     */
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Used both as the formatting currency and as the suffix after the commission.
     */
    private String mIbCurrency;

    public IBNotAppliedAdapter(Context context, List<ResIBCommissionModel.DataBean.ObjBean> list, String ibCurrency) {
        this.mContext = context;
        this.mList = list;
        this.mIbCurrency = ibCurrency;
    }

    /**
     * 自定义的点击事件监听接口
     */
    public interface OnItemClickLitener {

        /**
         * Receives the holder so the caller can read the row's date text from it.
         */
        void onItemClick(View view, int position, ItemHolder holder);
    }

    /**
     * Rows already bound without a listener get one only after they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ib_commission, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        ResIBCommissionModel.DataBean.ObjBean bean = mList.get(position);
        // The click handlers read the date back from this view to open the day's details.
        holder.tv_Commission_DateTime.setText(bean.getDate());
        holder.tv_Lots.setText(bean.getVolume());
        // Formatted through ParamUtils.formatCurrency with the IB currency and two as the digit
        // argument, then the currency code appended after a space.
        holder.tv_Commission.setText(ParamUtils.formatCurrency(bean.getPipCommission(), 2, true, mIbCurrency) + " " + mIbCurrency);

        // Without a listener no handler is attached here. A recycled row may still carry the
        // handler from an earlier bind, which reports that earlier position.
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
        // A null list gives zero rows.
        return mList != null ? mList.size() : 0;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        /**
         * Public, unlike the other fields, so code outside the adapter can read the date a row
         * shows.
         */
        public TextView tv_Commission_DateTime;
        TextView tv_Lots;
        TextView tv_Commission;

        public ItemHolder(View itemView) {
            super(itemView);
            tv_Commission_DateTime = BaseViewHolder.get(itemView, R.id.tv_Commission_DateTime);
            tv_Lots = BaseViewHolder.get(itemView, R.id.tv_Lots);
            tv_Commission = BaseViewHolder.get(itemView, R.id.tv_Commission);
        }
    }
}
