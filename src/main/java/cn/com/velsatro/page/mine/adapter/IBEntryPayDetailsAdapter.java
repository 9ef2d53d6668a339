/*
 * Binds IBFundDetailsObj records to rows of the fund management layout, showing action, status,
 * and amount preceded by its flag. The list is created empty inside the adapter, and the
 * constructor takes only a context. The right arrow of that layout is hidden on every row, and no
 * click handling is set.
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
import cn.com.velsatro.page.mine.bean.IBFundDetailsObj;

import java.util.ArrayList;
import java.util.List;

/**
 * IB deposit and withdrawal rows, in the fund management row layout. IBEntryPayDetailsActivity
 * passes no records, so the list it shows is empty.
 */
public class IBEntryPayDetailsAdapter extends RecyclerView.Adapter<IBEntryPayDetailsAdapter.ItemHolder> {

    private Context mContext;
    /**
     * Created empty at construction and never set to null, so getItemCount needs no null check.
     */
    private List<IBFundDetailsObj> mList = new ArrayList<>();

    public IBEntryPayDetailsAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the fund management row layout, so the view ids below must exist in
        // item_fund_management.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fund_management, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        IBFundDetailsObj bean = mList.get(position);
        holder.tv_Action.setText(bean.getAction());
        holder.tv_Status.setText(bean.getStatus());
        // The flag and the amount are joined with one space, with the flag first.
        holder.tv_Amount.setText(bean.getAmountflag() + " " + bean.getAmount());
        // INVISIBLE, unlike GONE, keeps the arrow's space, so the columns line up the same way as
        // in the fund management list.
        holder.iv_right.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        TextView tv_Action;
        TextView tv_Status;
        TextView tv_Amount;
        ImageView iv_right;

        public ItemHolder(View itemView) {
            super(itemView);
            tv_Action = BaseViewHolder.get(itemView, R.id.tv_Action);
            tv_Status = BaseViewHolder.get(itemView, R.id.tv_Status);
            tv_Amount = BaseViewHolder.get(itemView, R.id.tv_Amount);
            iv_right = BaseViewHolder.get(itemView, R.id.iv_right);
        }
    }
}
