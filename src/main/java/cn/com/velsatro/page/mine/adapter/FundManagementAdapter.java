/*
 * Shows fund flow records, one row per entry, with the action, the status and an amount line. The
 * amount line is built from the sign flag, the amount and the shared account's currency. A right
 * arrow is shown only for action codes "00" and "01". A tap goes to a listener registered before
 * binding, together with the row's view, position and holder.
 */
package cn.com.velsatro.page.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseViewHolder;
import cn.com.velsatro.models.responsemodels.ResFundManageModel;
import cn.com.velsatro.util.VFXSdkUtils;

import java.util.List;

public class FundManagementAdapter extends RecyclerView.Adapter<FundManagementAdapter.ItemHolder> {

    private Context mContext;
    private List<ResFundManageModel.DataBean.ObjBean.FundFlowsBean> mList;
    private FundManagementAdapter.OnItemClickLitener mOnItemClickLitener;

    public FundManagementAdapter(Context context, List<ResFundManageModel.DataBean.ObjBean.FundFlowsBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * 自定义的点击事件监听接口
     */
    public interface OnItemClickLitener {

        void onItemClick(View view, int position, FundManagementAdapter.ItemHolder holder);

    }

    public void setOnItemClickLitener(FundManagementAdapter.OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public FundManagementAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fund_management, parent, false);
        return new FundManagementAdapter.ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final FundManagementAdapter.ItemHolder holder, final int position) {
        ResFundManageModel.DataBean.ObjBean.FundFlowsBean bean = mList.get(position);
        holder.tv_Action.setText(bean.getAction());
        holder.tv_Status.setText(bean.getStatus());
        // The currency comes from the static shared account bean rather than from the record, so
        // every row uses the same currency text; flag "+", amount 100 and currency USD give "+ 100
        // USD".
        holder.tv_Amount.setText(bean.getAmountflag() + " " + bean.getAmount() + " " + VFXSdkUtils.shareAccountBean.getAccountCurrency());
        // Any other code, for example "02", makes the arrow INVISIBLE, which keeps its space in
        // the row layout.
        if (!bean.getActionCode().equals("00") && !bean.getActionCode().equals("01")) {
            holder.iv_right.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_right.setVisibility(View.VISIBLE);
        }

        // The position is captured when the row is bound, and the listener must already be set at
        // that point to take effect.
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

        TextView tv_Amount;
        TextView tv_Status;
        TextView tv_Action;
        ImageView iv_right;

        public ItemHolder(View itemView) {
            super(itemView);
            tv_Amount = BaseViewHolder.get(itemView, R.id.tv_Amount);
            tv_Status = BaseViewHolder.get(itemView, R.id.tv_Status);
            tv_Action = BaseViewHolder.get(itemView, R.id.tv_Action);
            iv_right = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.iv_right);
        }

    }
}
