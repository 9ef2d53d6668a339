/*
 * Fills a RecyclerView with invitation records, one row per record, each showing a nickname and a
 * creation time. The constructor keeps the list by reference. Each bind reads the record at its
 * position and copies both values into the row unchanged. A null list shows no rows.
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
import cn.com.velsatro.models.responsemodels.ResPoliteInvitationDetailsModel;

import java.util.List;

/**
 * Friends who signed up through the user's invitation: nickname and sign-up time.
 */
public class PoliteInvitationDetailsAdapter extends RecyclerView.Adapter<PoliteInvitationDetailsAdapter.ItemHolder> {

    private Context mContext;
    /**
     * Read by position on every bind; no copy is made, so changes to the caller's list appear on
     * the next bind.
     */
    private List<ResPoliteInvitationDetailsModel.DataBean.ObjBean.InviteDetailBean> mList;

    public PoliteInvitationDetailsAdapter(Context context, List<ResPoliteInvitationDetailsModel.DataBean.ObjBean.InviteDetailBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_polite_invitation_details, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        ResPoliteInvitationDetailsModel.DataBean.ObjBean.InviteDetailBean bean = mList.get(position);
        // Both values are set as received, with no formatting of the time text.
        holder.tv_NickName.setText(bean.getNickName());
        holder.tv_CreateTime.setText(bean.getCreateTime());
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so binding never runs against it.
        return mList != null ? mList.size() : 0;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        TextView tv_NickName;
        TextView tv_CreateTime;

        /**
         * Both views are found once per holder, so binding only sets text.
         */
        public ItemHolder(View itemView) {
            super(itemView);
            tv_NickName = BaseViewHolder.get(itemView, R.id.tv_NickName);
            tv_CreateTime = BaseViewHolder.get(itemView, R.id.tv_CreateTime);
        }
    }
}
