/*
 * Shows used coupons as item_coupon rows, one per ObjBean, purely for display. Each bind fills in
 * the heading from CouponListAdapter.getCouponHead, the amount, the title and the validity range.
 * It then hides the days left, the use button, the details link and the selection mark, and sets
 * the row to half opacity. No click listener is set anywhere, so the rows do not react to taps.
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
import cn.com.velsatro.page.mine.bean.coupon.CouponListBean;

import java.util.List;

/**
 * Used coupons in the coupon history. Display only: no use button, no details link.
 */
public class CouponUsedAdapter extends RecyclerView.Adapter<CouponUsedAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference; the caller must notify the adapter after changing it.
     */
    private List<CouponListBean.DataBean.ObjBean> mList;

    public CouponUsedAdapter(Context context, List<CouponListBean.DataBean.ObjBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coupon, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CouponListBean.DataBean.ObjBean bean = mList.get(position);
        // Shares the type labels with the usable coupon list; an unknown type shows an empty
        // heading.
        holder.tv_coupon.setText(CouponListAdapter.getCouponHead(mContext, bean.getCouponType()));
        holder.tv_money.setText(bean.getAmountDes());
        holder.tv_coupon_title.setText(bean.getCouponTitle());
        // Start and end time are joined by a bare hyphen; a null part shows as the text null.
        holder.tv_expire_date.setText(bean.getStime() + "-" + bean.getEtime());
        holder.tv_expire_day.setVisibility(View.GONE);
        holder.tv_use.setVisibility(View.GONE);
        // With the details link hidden as well, a row has nothing left to tap.
        holder.tv_detail.setVisibility(View.GONE);
        // The holder caches no selection mark, so it is found on the row view at each bind.
        holder.itemView.findViewById(R.id.iv_selected).setVisibility(View.GONE);
        // Half opacity is never reset, which holds because every row here is a used coupon.
        holder.itemView.setAlpha(0.5f);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mList != null ? mList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_coupon;
        TextView tv_money;
        TextView tv_coupon_title;
        TextView tv_expire_day;
        TextView tv_expire_date;
        TextView tv_detail;
        TextView tv_use;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_coupon = BaseViewHolder.get(itemView, R.id.tv_coupon);
            tv_money = BaseViewHolder.get(itemView, R.id.tv_money);
            tv_coupon_title = BaseViewHolder.get(itemView, R.id.tv_coupon_title);
            tv_expire_day = BaseViewHolder.get(itemView, R.id.tv_expire_day);
            tv_expire_date = BaseViewHolder.get(itemView, R.id.tv_expire_date);
            tv_detail = BaseViewHolder.get(itemView, R.id.tv_detail);
            tv_use = BaseViewHolder.get(itemView, R.id.tv_use);
        }
    }
}
