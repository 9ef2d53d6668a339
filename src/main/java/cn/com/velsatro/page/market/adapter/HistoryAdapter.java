/*
 * Shows order-history records (OrderHistoryBean.ObjBean) as RecyclerView rows from item_history,
 * where each row carries two alternative layouts. For cmd 6 and 7, onBindViewHolder shows rl_Type2
 * and fills an order number, a comment, a coloured amount and a time. For any other cmd it shows
 * rl_Type1 and fills trade side, volume, symbol, prices, open and close times, stop loss, take
 * profit, swap and commission. Both branches shift their times with the "season" int from the
 * "UserUID" preferences. Detailed rows are bound collapsed. When a listener has been set, a tap
 * toggles five detail sections and moves the profit text's bottom anchor between ll_Closetime and
 * ll_Opentime.
 */
package cn.com.velsatro.page.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseViewHolder;
import cn.com.velsatro.page.market.bean.OrderHistoryBean;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.LanguageUtils;
import cn.com.velsatro.util.SPUtils;
import cn.com.velsatro.util.VFXSdkUtils;

import java.util.List;
import java.util.Locale;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ItemHolder> {
    private Context mContext;
    private List<OrderHistoryBean.ObjBean> mList;
    /**
     * When this is null, rows get no tap handler at all and cannot be expanded.
     */
    private OnItemClickLitener mOnItemClickLitener;
    private SPUtils spUtils;

    public HistoryAdapter(Context mContext, List<OrderHistoryBean.ObjBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // The preferences store is fetched once, and its "season" int is read for every time shown
        // in every row.
        spUtils = SPUtils.getInstance("UserUID");
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_history, parent, false);
        ItemHolder holder = new ItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        // Only position 0 shows the top spacer. GONE is set for all other positions because a
        // recycled holder may have shown it before.
        holder.topView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        OrderHistoryBean.ObjBean obj = mList.get(position);
        if (obj.getCmd() == 6 || obj.getCmd() == 7) {//cmd 为 6、7 时是余额/信用记录，使用单独的布局
            holder.rl_Type1.setVisibility(View.GONE);
            holder.rl_Type2.setVisibility(View.VISIBLE);
            holder.tv_Ordernumber_Type2.setText(obj.getOrder() + "");
            holder.tv_Comment_Type2.setText(obj.getComment());
            // VFXSdkUtils.shareAccountBean is dereferenced for every row, so it has to be
            // populated before this list is displayed.
            holder.tv_Floatingincome_Type2.setText(CommonUtil.totalMoney(obj.getProfit()) + " " + VFXSdkUtils.shareAccountBean.getAccountCurrency());
            // Zero counts as a gain and is shown green; only negative amounts turn red.
            if (obj.getProfit() >= 0) {
                holder.tv_Floatingincome_Type2.setTextColor(mContext.getColor(R.color.green_1fd187));
            } else {
                holder.tv_Floatingincome_Type2.setTextColor(mContext.getColor(R.color.red_red));
            }
            // cmd 6 uses the fund and balance strings and cmd 7 uses the credit strings. No other
            // cmd reaches this branch.
            if (obj.getCmd() == 6) {
                holder.tv_Order_Title_Type2.setText(mContext.getString(R.string.fund_s));
                holder.tv_type_label.setText(mContext.getResources().getString(R.string.balance));
            } else {
                holder.tv_Order_Title_Type2.setText(mContext.getString(R.string.credit_us));
                holder.tv_type_label.setText(mContext.getResources().getString(R.string.credit_u));
            }
            // These records display their close time, even though the local variable is called
            // Opentime.
            String Opentime = CommonUtil.getStrTime(String.valueOf(obj.getCloseTime()), "yyyy.MM.dd HH:mm:ss");
            holder.tv_Time_Type2.setText(CommonUtil.getTimeReduceHour(Opentime, spUtils.getInt("season"), "yyyy.MM.dd HH:mm:ss"));

        } else {
            // Every bind of a detailed row resets all five detail sections to GONE. A recycled
            // holder that was expanded therefore comes back collapsed.
            holder.rl_Type2.setVisibility(View.GONE);
            holder.rl_Type1.setVisibility(View.VISIBLE);
            holder.ll_x1.setVisibility(View.GONE);
            holder.ll_x2.setVisibility(View.GONE);
            holder.ll_Ordernumber.setVisibility(View.GONE);
            holder.ll_Opentime.setVisibility(View.GONE);
            holder.ll_empty.setVisibility(View.GONE);
            // Concatenating with an empty string turns whatever getOrder returns into its string
            // form before setText.
            holder.tv_Ordernumber.setText(obj.getOrder() + "");
            int type = obj.getCmd();
            // Buy-side cmd values 0, 2 and 4 share one label and icon, and sell-side 1, 3 and 5
            // share the other. Any other value leaves the previous label and icon in place.
            switch (type) {
                case 0://买
                case 2:
                case 4:
                    holder.tv_TradeType.setText(mContext.getString(R.string.buy));
                    holder.ivType.setImageResource(R.drawable.ic_buy_active);
                    break;
                case 1://卖
                case 3:
                case 5:
                    holder.tv_TradeType.setText(mContext.getString(R.string.sell));
                    holder.ivType.setImageResource(R.drawable.ic_sell_active);
                    break;
            }
            // The volume is printed in its plain string form with no fixed decimal count, followed
            // by the lot unit.
            holder.tv_Volume.setText(obj.getVolume() + " " + mContext.getString(R.string.lot_s));
            holder.tv_Symbol.setText(obj.getSymbol());
            holder.tv_Symbolname.setText(obj.getNameCn());
            if (LanguageUtils.getSetLanguageLocale().equals(Locale.CHINA)) {
                holder.tv_Symbolname.setVisibility(View.VISIBLE);
            } else {
                holder.tv_Symbolname.setVisibility(View.GONE);
            }

            // The prices, stop loss, take profit, swap and commission are passed to setText
            // exactly as their getters return them, with no digit formatting here.
            holder.tv_Openprice.setText(obj.getOpenPrice());
            holder.tv_Closeprice.setText(obj.getClosePrice());
            // The close price takes the same colour as the profit. For example, a profit of 0
            // gives green on both, and -1.5 gives red on both.
            if (obj.getProfit() >= 0) {
                holder.tv_Floatingincome.setTextColor(mContext.getResources().getColor(R.color.green_1fd187));
                holder.tv_Closeprice.setTextColor(mContext.getColor(R.color.green_1fd187));
            } else {
                holder.tv_Floatingincome.setTextColor(mContext.getResources().getColor(R.color.red_red));
                holder.tv_Closeprice.setTextColor(mContext.getColor(R.color.red_red));
            }
            holder.tv_Floatingincome.setText(CommonUtil.totalMoney(obj.getProfit()) + " " + VFXSdkUtils.shareAccountBean.getAccountCurrency());
            // The open and close times go through the same two-step format-then-shift path. Both
            // calls use the same pattern so getTimeReduceHour can parse what getStrTime produced.
            String Opentime = CommonUtil.getStrTime(String.valueOf(obj.getOpenTime()), "yyyy.MM.dd HH:mm:ss");
            holder.tv_Opentime.setText(CommonUtil.getTimeReduceHour(Opentime, spUtils.getInt("season"), "yyyy.MM.dd HH:mm:ss"));
            String Closetime = CommonUtil.getStrTime(String.valueOf(obj.getCloseTime()), "yyyy.MM.dd HH:mm:ss");
            holder.tv_Closetime.setText(CommonUtil.getTimeReduceHour(Closetime, spUtils.getInt("season"), "yyyy.MM.dd HH:mm:ss"));

            holder.tv_Stoplossprice.setText(obj.getStopLoss());
            holder.tv_Takeprofit.setText(obj.getTakeProfit());
            holder.tv_Swap.setText(obj.getSwap());
            holder.tv_ServiceCharge.setText(obj.getCommission());
        }


        // Runs after both branches. When ll_x1 is not visible, the profit text is aligned to the
        // bottom of ll_Closetime, which matches the collapsed state. setLayoutParams is called
        // again so the view is laid out with the changed rule.
        if (holder.ll_x1.getVisibility() != View.VISIBLE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tv_Floatingincome.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ll_Closetime);
            holder.tv_Floatingincome.setLayoutParams(layoutParams);
        }

        // The toggle is attached only when a listener is set. It works on this holder's views
        // directly and does not re-read the list.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tv_Floatingincome.getLayoutParams();
                    // The visibility of ll_x1 serves as the expanded flag. If it is visible, the
                    // tap hides all five sections and anchors the profit to ll_Closetime.
                    // Otherwise the tap shows all five and anchors it to ll_Opentime.
                    if (holder.ll_x1.getVisibility() == View.VISIBLE) {
                        holder.ll_x1.setVisibility(View.GONE);
                        holder.ll_x2.setVisibility(View.GONE);
                        holder.ll_Ordernumber.setVisibility(View.GONE);
                        holder.ll_Opentime.setVisibility(View.GONE);
                        holder.ll_empty.setVisibility(View.GONE);
                        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ll_Closetime);
                    } else {
                        holder.ll_x1.setVisibility(View.VISIBLE);
                        holder.ll_x2.setVisibility(View.VISIBLE);
                        holder.ll_Ordernumber.setVisibility(View.VISIBLE);
                        holder.ll_Opentime.setVisibility(View.VISIBLE);
                        holder.ll_empty.setVisibility(View.VISIBLE);
                        // addRule replaces the existing ALIGN_BOTTOM anchor, since RelativeLayout
                        // keeps one subject per rule verb. Toggling back and forth therefore never
                        // leaves two anchors in place.
                        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ll_Opentime);

                    }
                    // The same params object is set back on the view so it is laid out again with
                    // the new anchor.
                    holder.tv_Floatingincome.setLayoutParams(layoutParams);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Setting any implementation of this interface is what turns on tap-to-expand in
     * onBindViewHolder.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Holds both layouts of a row. Ids are mixed between cn.com.velsatro.R and cn.com.vtpro.R, so
     * item_history must define every one of them.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        View topView;
        TextView tv_Ordernumber, tv_TradeType, tv_Volume, tv_Symbolname, tv_Symbol, tv_Openprice, tv_Closeprice,
                tv_Opentime, tv_Closetime, tv_Stoplossprice, tv_Takeprofit, tv_Swap, tv_ServiceCharge,
                tv_Floatingincome, tv_Ordernumber_Type2, tv_Comment_Type2,
                tv_Floatingincome_Type2, tv_type_label, tv_Time_Type2, tv_Order_Title_Type2;
        TextView tv_OrdernumberTitle, tv_OpentimeTitle, tv_ClosetimeTitle, tv_StoplosspriceTitle, tv_TakeprofitTitle, tv_SwapTitle, tv_ServiceChargeTitle;
        ImageView ivType;
        RelativeLayout rl_Type1, rl_Type2;
        /**
         * These are typed as plain View because only their visibility is ever changed.
         */
        View ll_x1, ll_x2, ll_Ordernumber, ll_Opentime, ll_empty;

        public ItemHolder(View itemView) {
            super(itemView);
            topView = BaseViewHolder.get(itemView, R.id.view_top);
            tv_Ordernumber = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.tv_Ordernumber);
            ivType = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.ivType);
            tv_TradeType = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.tv_trade_type);
            tv_Volume = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.tv_Volume);
            tv_Symbolname = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.tv_Symbolname);
            tv_Symbol = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.tv_Symbol);

            tv_Openprice = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.tv_Openprice);
            tv_Closeprice = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.tv_Closeprice);
            tv_Opentime = BaseViewHolder.get(itemView, R.id.tv_Opentime);
            tv_Closetime = BaseViewHolder.get(itemView, R.id.tv_Closetime);
            tv_Stoplossprice = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.tv_Stoplossprice);
            tv_Takeprofit = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.tv_Takeprofit);
            tv_Swap = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.tv_Swap);
            tv_ServiceCharge = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.tv_ServiceCharge);
            tv_Floatingincome = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.tv_Floatingincome);
            rl_Type1 = BaseViewHolder.get(itemView, R.id.rl_Type1);
            rl_Type2 = BaseViewHolder.get(itemView, R.id.rl_Type2);
            tv_Order_Title_Type2 = BaseViewHolder.get(itemView, R.id.tv_Order_Title_Type2);
            tv_Ordernumber_Type2 = BaseViewHolder.get(itemView, R.id.tv_Ordernumber_Type2);
            tv_Comment_Type2 = BaseViewHolder.get(itemView, R.id.tv_Comment_Type2);

            tv_Floatingincome_Type2 = BaseViewHolder.get(itemView, R.id.tv_Floatingincome_Type2);
            tv_type_label = BaseViewHolder.get(itemView, R.id.tv_type_label);
            tv_Time_Type2 = BaseViewHolder.get(itemView, R.id.tv_Time_Type2);

            tv_OrdernumberTitle = BaseViewHolder.get(itemView, R.id.tv_Ordernumber_title);
            tv_OpentimeTitle = BaseViewHolder.get(itemView, R.id.tv_Opentime_title);
            tv_ClosetimeTitle = BaseViewHolder.get(itemView, R.id.tv_Closetime_title);
            tv_StoplosspriceTitle = BaseViewHolder.get(itemView, R.id.tv_Stoplossprice_title);
            tv_TakeprofitTitle = BaseViewHolder.get(itemView, R.id.tv_Takeprofit_title);
            tv_SwapTitle = BaseViewHolder.get(itemView, R.id.tv_Swap_title);
            tv_ServiceChargeTitle = BaseViewHolder.get(itemView, R.id.tv_ServiceCharge_title);
            ll_x1 = BaseViewHolder.get(itemView, R.id.ll_x1);
            ll_x2 = BaseViewHolder.get(itemView, R.id.ll_x2);
            ll_Ordernumber = BaseViewHolder.get(itemView, R.id.ll_Ordernumber);
            ll_Opentime = BaseViewHolder.get(itemView, R.id.ll_Opentime);

            ll_empty = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.ll_empty);
        }
    }
}
