/*
 * Lists transfers between accounts in a RecyclerView. Each bind writes the source and target
 * account numbers, the amount with a dollar prefix and a status label chosen from a numeric code.
 * A row click listener is optional. When it is present at bind time, it receives the row view, the
 * bound position and the holder, so the caller can read the row's views directly. Rows bound
 * before setOnItemClickLitener is called get a handler only when bound again.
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
import cn.com.velsatro.models.responsemodels.ResTransferRecordModel;

import java.util.List;

/**
 * Transfers between MT4 accounts: from and to account, amount and review status.
 */
public class TransferRecordAdapter extends RecyclerView.Adapter<TransferRecordAdapter.ItemHolder> {

    private Context mContext;
    private List<ResTransferRecordModel.DataBean.ObjBean> mList;
    /**
     * Null until setOnItemClickLitener is called; bind checks it before attaching any click
     * handler.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public TransferRecordAdapter(Context context, List<ResTransferRecordModel.DataBean.ObjBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * 自定义的点击事件监听接口
     */
    public interface OnItemClickLitener {

        void onItemClick(View v, int position, ItemHolder holder);
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_transfer_record, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        ResTransferRecordModel.DataBean.ObjBean bean = mList.get(position);
        // Prefixing an empty string turns the account value into text before it reaches setText.
        holder.tv_FromMT4Account.setText("" + bean.getFrommt4account());
        holder.tv_ToMT4Account.setText("" + bean.getTomt4account());
        // Same "$" prefix as the details screen.
        holder.tv_Amount.setText("$" + bean.getAmount());
        // Same status mapping as TransferRecordDetailsActivity: 1 success, 2 fail, 0 processing.
        if (bean.getStatus() == 1) {
            holder.tv_Status.setText(mContext.getString(R.string.success));
        } else if (bean.getStatus() == 2) {
            holder.tv_Status.setText(mContext.getString(R.string.fail));
        } else if (bean.getStatus() == 0) {
            holder.tv_Status.setText(mContext.getString(R.string.Processing));
        } else {
            // Codes outside 0 to 2 clear the label, so a recycled row does not keep the previous
            // row's status.
            holder.tv_Status.setText("");
        }

        // With a listener, each bind replaces the handler, so the position passed on is the one
        // just bound.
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
        // A null list yields zero rows.
        return mList != null ? mList.size() : 0;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        TextView tv_FromMT4Account;
        TextView tv_ToMT4Account;
        TextView tv_Amount;
        TextView tv_Status;

        /**
         * The four text views are looked up once per holder and reused on each bind.
         */
        public ItemHolder(View itemView) {
            super(itemView);
            tv_FromMT4Account = BaseViewHolder.get(itemView, R.id.tv_FromMT4Account);
            tv_ToMT4Account = BaseViewHolder.get(itemView, R.id.tv_ToMT4Account);
            tv_Amount = BaseViewHolder.get(itemView, R.id.tv_Amount);
            tv_Status = BaseViewHolder.get(itemView, R.id.tv_Status);
        }
    }
}
