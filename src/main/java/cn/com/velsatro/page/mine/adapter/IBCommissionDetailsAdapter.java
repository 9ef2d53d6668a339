/*
 * Binds the commission entries of one settlement day to item_ib_commission_details rows. The
 * constructor takes the entries and the IB currency. Each row shows the date, account id and lots
 * as given, and the commission as formatted by ParamUtils.formatCurrency with two as its digit
 * argument. The currency code is appended after the formatted commission. The rows have no click
 * handling.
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
import cn.com.velsatro.models.responsemodels.ResCommissionDetailsModel;
import cn.com.velsatro.util.ParamUtils;

import java.util.List;

/**
 * Commission of one settlement day, one row per client account: date, account, lots and
 * commission.
 */
public class IBCommissionDetailsAdapter extends RecyclerView.Adapter<IBCommissionDetailsAdapter.ItemHolder> {

    private Context mContext;
    /**
     * Held by reference; changes need a notify from the caller before they show.
     */
    private List<ResCommissionDetailsModel.DataBean.ObjBean.ResultListBean> mList;
    /**
     * Serves both as an argument to formatCurrency and as the suffix after the formatted amount.
     */
    private String mIbCurrency;

    public IBCommissionDetailsAdapter(Context context, List<ResCommissionDetailsModel.DataBean.ObjBean.ResultListBean> list, String ibCurrency) {
        this.mContext = context;
        this.mList = list;
        this.mIbCurrency = ibCurrency;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ib_commission_details, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        ResCommissionDetailsModel.DataBean.ObjBean.ResultListBean bean = mList.get(position);
        holder.tv_Date.setText(bean.getDate());
        // Shows the account id and the lots exactly as the model returns them, without any
        // formatting.
        holder.tv_Account.setText(bean.getMt4AccountId());
        holder.tv_Lots.setText(bean.getVolume());
        // The currency is appended after a space, so a null currency would show as the text null
        // at the end.
        holder.tv_Commission.setText(ParamUtils.formatCurrency(bean.getPipCommission(), 2, true, mIbCurrency) + " " + mIbCurrency);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mList != null ? mList.size() : 0;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        TextView tv_Date;
        TextView tv_Account;
        TextView tv_Lots;
        TextView tv_Commission;

        public ItemHolder(View itemView) {
            super(itemView);
            tv_Date = BaseViewHolder.get(itemView, R.id.tv_Date);
            tv_Account = BaseViewHolder.get(itemView, R.id.tv_Account);
            tv_Lots = BaseViewHolder.get(itemView, R.id.tv_Lots);
            tv_Commission = BaseViewHolder.get(itemView, R.id.tv_Commission);
        }
    }
}
