/*
 * Shows usable coupons in item_coupon rows and sends taps to one OnItemClickListener.
 * onBindViewHolder works out the heading once per row with getCouponHead, shows it, and passes it
 * on to whichever use callback matches the coupon type. The constructor's userCouponId and
 * isFromDeposit decide two things: whether the row carries the selection mark, and whether the use
 * button is shown. Every bind sets both visibilities, so a recycled row never keeps the state of
 * the coupon it showed before. getCouponHead is also called by the expired and used coupon
 * adapters.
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
import cn.com.velsatro.page.mine.bean.coupon.CouponListBean;

import java.util.List;

/**
 * Usable coupons. The use button depends on couponType: 1 deposit, 3 withdraw (discount), 5
 * loss order. Opened from deposit, rows are picked by tapping them and the coupon already chosen
 * there is marked.
 */
public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, so the caller must notify the adapter after changing it.
     */
    private List<CouponListBean.DataBean.ObjBean> mList;
    /**
     * userCouponId of the coupon chosen on the deposit screen; may be null.
     */
    private Long mUserCouponId;
    /**
     * Fixed at construction and read at every bind, both for the selection mark and for hiding the
     * use button.
     */
    private Boolean isFromDeposit;
    /**
     * Read at click time, so a listener set later still gets clicks from rows that are already
     * bound.
     */
    private OnItemClickListener mOnItemClickListener;

    public CouponListAdapter(Context context, List<CouponListBean.DataBean.ObjBean> list, Long userCouponId, Boolean isFromDeposit) {
        this.mContext = context;
        this.mList = list;
        this.mUserCouponId = userCouponId;
        this.isFromDeposit = isFromDeposit;
    }

    /**
     * One callback per tappable part of a row: the row itself, each use button type, and the
     * details link.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position, ViewHolder holder);

        /**
         * Receives the same heading text that the row shows for the coupon.
         */
        void onUseType1BtnClick(int position, String couponHead);

        void onUseType3BtnClick(int position, String couponHead);

        void onUseType5BtnClick(int position, String couponHead);

        void onDetailBtnClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coupon, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CouponListBean.DataBean.ObjBean bean = mList.get(position);
        // Worked out once and used twice, for the heading view and for the use callbacks, so both
        // always agree.
        final String couponHead = getCouponHead(mContext, bean.getCouponType());
        holder.tv_coupon.setText(couponHead);
        holder.tv_money.setText(bean.getAmountDes());
        holder.tv_coupon_title.setText(bean.getCouponTitle());
        // The remaining day count is formatted into the days_left string resource.
        holder.tv_expire_day.setText(mContext.getString(R.string.days_left, bean.getRemainDays()));
        holder.tv_expire_date.setText(bean.getStime() + "-" + bean.getEtime());
        // The mark shows on a row only when it was opened from deposit, an id was passed, and that
        // id matches the row's userCouponId. A row whose id matches the passed one gets VISIBLE.
        // Every other row gets GONE, which also clears a mark left on a recycled row.
        holder.iv_selected.setVisibility(isFromDeposit && mUserCouponId != null && mUserCouponId == bean.getUserCouponId() ? View.VISIBLE : View.GONE);
        // From deposit the row itself is the choice, so the use button is hidden.
        holder.tv_use.setVisibility(isFromDeposit ? View.GONE : View.VISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder is passed along with the row view so that the receiver can change the
                // row's views directly.
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(holder.itemView, position, holder);
            }
        });
        holder.tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the use button does nothing.
                if (mOnItemClickListener == null) return;
                // Only types 1, 3 and 5 have a callback; for any other type, getCouponHead returns
                // an empty heading and the button does nothing.
                if (bean.getCouponType() == 1) {
                    mOnItemClickListener.onUseType1BtnClick(position, couponHead);
                } else if (bean.getCouponType() == 3) {
                    mOnItemClickListener.onUseType3BtnClick(position, couponHead);
                } else if (bean.getCouponType() == 5) {
                    mOnItemClickListener.onUseType5BtnClick(position, couponHead);
                }
            }
        });
        holder.tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details link works in both modes, from deposit or not.
                if (mOnItemClickListener != null) mOnItemClickListener.onDetailBtnClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Heading shown on a coupon of the given type. WithdrawCouponActivity compares it with
     * discount_coupon to tell the kind apart.
     */
    static String getCouponHead(Context context, int couponType) {
        // Package-private and static, so it needs no adapter instance and the sibling coupon
        // adapters can share the labels.
        switch (couponType) {
            case 1:
                return context.getString(R.string.deposit);
            case 3:
                return context.getString(R.string.discount_coupon);
            case 5:
                return context.getString(R.string.order_matching_coupon);
            default:
                // Unknown types get an empty string rather than null, so setText always receives
                // text.
                return "";
        }
    }

    /**
     * Caches the row views, including the selection mark, which the expired and used adapters
     * instead look up at each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_coupon;
        TextView tv_money;
        TextView tv_coupon_title;
        TextView tv_expire_day;
        TextView tv_expire_date;
        TextView tv_detail;
        TextView tv_use;
        ImageView iv_selected;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_coupon = BaseViewHolder.get(itemView, R.id.tv_coupon);
            tv_money = BaseViewHolder.get(itemView, R.id.tv_money);
            tv_coupon_title = BaseViewHolder.get(itemView, R.id.tv_coupon_title);
            tv_expire_day = BaseViewHolder.get(itemView, R.id.tv_expire_day);
            tv_expire_date = BaseViewHolder.get(itemView, R.id.tv_expire_date);
            tv_detail = BaseViewHolder.get(itemView, R.id.tv_detail);
            tv_use = BaseViewHolder.get(itemView, R.id.tv_use);
            iv_selected = BaseViewHolder.get(itemView, R.id.iv_selected);
        }
    }
}
