/*
 * Lists clients, one row each, showing the login and email together with the balance, commission
 * and profit. The money values are formatted with ParamUtils and followed by the currency given at
 * construction. Volume is shown as its plain string value. Taps go to an optional listener
 * registered before binding, which receives the row view, the bound position and the holder.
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
import cn.com.velsatro.models.responsemodels.ResIBViewClientsModel;
import cn.com.velsatro.util.ParamUtils;

import java.util.List;

public class IBActiveCustomersAdapter extends RecyclerView.Adapter<IBActiveCustomersAdapter.ItemHolder> {

    private Context mContext;
    private List<ResIBViewClientsModel.DataBean.ObjBean> mList;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Used both as the formatting argument and as the visible suffix for every money column.
     */
    private String mIbCurrency;

    public IBActiveCustomersAdapter(Context context, List<ResIBViewClientsModel.DataBean.ObjBean> list, String ibCurrency) {
        this.mContext = context;
        this.mList = list;
        this.mIbCurrency = ibCurrency;
    }

    /**
     * 自定义的点击事件监听接口
     */
    public interface OnItemClickLitener {

        void onItemClick(View view, int position, ItemHolder holder);
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ibactivecustomers, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        ResIBViewClientsModel.DataBean.ObjBean bean = mList.get(position);
        holder.tv_UserAccount.setText(bean.getMt4Users().getLogin());
        holder.tv_UserEmail.setText(bean.getMt4Users().getEmail());
        // Each money value is formatted and then followed by a space and the currency; with
        // currency "USD", a balance renders as the formatted number followed by " USD".
        holder.tv_Balance.setText(ParamUtils.formatCurrency(bean.getMt4Users().getBalance(), 2, true, mIbCurrency) + " " + mIbCurrency);
        holder.tv_CommissionCount.setText(ParamUtils.formatCurrency(bean.getPipCommission(), 2, true, mIbCurrency) + " " + mIbCurrency);
        // Concatenation with an empty string turns the volume into text with no formatting
        // applied.
        holder.tv_VolumeCount.setText("" + bean.getVolume());
        holder.tv_ProfitCount.setText(ParamUtils.formatCurrency(bean.getProfitCount(), 2, true, mIbCurrency) + " " + mIbCurrency);

        // Without a listener no click handler is set, so this adapter does not make the rows
        // clickable.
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
        // A null list shows no rows.
        return mList != null ? mList.size() : 0;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        TextView tv_UserAccount;
        TextView tv_UserEmail;
        TextView tv_Balance;
        TextView tv_CommissionCount;
        TextView tv_VolumeCount;
        TextView tv_ProfitCount;

        public ItemHolder(View itemView) {
            super(itemView);
            tv_UserAccount = BaseViewHolder.get(itemView, R.id.tv_UserAccount);
            tv_UserEmail = BaseViewHolder.get(itemView, R.id.tv_UserEmail);
            tv_Balance = BaseViewHolder.get(itemView, R.id.tv_Balance);
            tv_CommissionCount = BaseViewHolder.get(itemView, R.id.tv_CommissionCount);
            tv_VolumeCount = BaseViewHolder.get(itemView, R.id.tv_VolumeCount);
            tv_ProfitCount = BaseViewHolder.get(itemView, R.id.tv_ProfitCount);
        }

    }
}
