/*
 * Binds leverage change records into RecyclerView rows. onCreateViewHolder inflates
 * item_modify_lever_record, ItemHolder looks up its five text views once, and onBindViewHolder
 * fills them from the record at the row's position. The adapter keeps the list reference it was
 * given, so later changes to that list show on the next bind. A status code picks the label, and
 * the reject-reason view is shown only for a rejected record that carries a reason.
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
import cn.com.velsatro.models.responsemodels.ResIBModifyLeverRecordModel;

import java.util.List;

/**
 * Leverage change requests of an account: account, old and new leverage, time and review status.
 */
public class ModifyLeverRecordAdapter extends RecyclerView.Adapter<ModifyLeverRecordAdapter.ItemHolder> {

    private Context mContext;
    /**
     * Rows in display order; the RecyclerView position indexes straight into this list.
     */
    private List<ResIBModifyLeverRecordModel.DataBean.ObjBean.ListLeverageBean> mList;

    public ModifyLeverRecordAdapter(Context context, List<ResIBModifyLeverRecordModel.DataBean.ObjBean.ListLeverageBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_modify_lever_record, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        ResIBModifyLeverRecordModel.DataBean.ObjBean.ListLeverageBean bean = mList.get(position);
        holder.tv_AccountName.setText(bean.getAccountName());
        // Old and new leverage become a ratio pair: old 100 and new 500 give "1:100 -> 1:500".
        holder.tv_Leverage.setText("1:" + bean.getOldLeverage() + " -> 1:" + bean.getLeverage());
        holder.tv_CreateTime.setText(bean.getCreateTime());
        // 0 pending, 1 approved, 3 rejected; a rejection also shows its reason.
        if (bean.getStatus() == 1) {
            holder.tv_Status.setText(mContext.getString(R.string.review_passed));
        } else if (bean.getStatus() == 3) {
            holder.tv_Status.setText(mContext.getString(R.string.review_not_passed));
        } else {
            // Any status other than 1 or 3, not just 0, falls through to the under-review label.
            holder.tv_Status.setText(mContext.getString(R.string.reviewing));
        }
        // A rejection with a null reason still hides the view.
        if (bean.getStatus() == 3 && bean.getRejectReason() != null) {
            holder.tv_RejectReason.setVisibility(View.VISIBLE);
            holder.tv_RejectReason.setText(bean.getRejectReason());
        } else {
            // Hiding in every other case matters because holders are reused, and a reason shown
            // for an earlier row would otherwise stay visible.
            holder.tv_RejectReason.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called with it.
        return mList != null ? mList.size() : 0;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        TextView tv_AccountName;
        TextView tv_Leverage;
        TextView tv_CreateTime;
        TextView tv_Status;
        TextView tv_RejectReason;

        /**
         * Views are looked up once per holder, so each bind only sets text and visibility.
         */
        public ItemHolder(View itemView) {
            super(itemView);
            tv_AccountName = BaseViewHolder.get(itemView, R.id.tv_AccountName);
            tv_Leverage = BaseViewHolder.get(itemView, R.id.tv_Leverage);
            tv_CreateTime = BaseViewHolder.get(itemView, R.id.tv_CreateTime);
            tv_Status = BaseViewHolder.get(itemView, R.id.tv_Status);
            tv_RejectReason = BaseViewHolder.get(itemView, R.id.tv_RejectReason);
        }
    }
}
