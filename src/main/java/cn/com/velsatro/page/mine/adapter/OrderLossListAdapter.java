/*
 * Shows closed orders as RecyclerView rows with a single-choice marker. onBindViewHolder formats
 * each order and sets a click handler on the row. The order shows its side, lots, close time moved
 * by a stored hour offset, and its profit in the shared account currency. A tap records its
 * position in mSelectedPosition and then either hands off to the listener or, when none is set,
 * rebinds every row so the marker moves. Because the selection is one shared index, at most one
 * row shows the selected icon after a full rebind.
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
import cn.com.velsatro.page.market.bean.OrderHistoryBean;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.SPUtils;
import cn.com.velsatro.util.VFXSdkUtils;

import java.util.List;

/**
 * Losing closed orders a loss coupon can be applied to. The tapped row is marked as chosen.
 */
public class OrderLossListAdapter extends RecyclerView.Adapter<OrderLossListAdapter.ItemHolder> {

    private Context mContext;
    private List<OrderHistoryBean.ObjBean> mList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Preference store opened under the name "UserUID"; the bind reads its "season" value to shift
     * close times.
     */
    private SPUtils spUtils;
    /**
     * Row last tapped, -1 before any tap.
     */
    private int mSelectedPosition = -1;

    public OrderLossListAdapter(Context context, List<OrderHistoryBean.ObjBean> list) {
        this.mContext = context;
        this.mList = list;
        spUtils = SPUtils.getInstance("UserUID");
    }

    public interface OnItemClickListener {

        void onItemClick(View v, int pos);
    }

    /**
     * May be set at any time; each click checks the field at tap time, so a listener set after
     * binding still receives clicks.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_loss, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        OrderHistoryBean.ObjBean obj = mList.get(position);
        holder.tv_Symbol.setText(obj.getSymbol());
        // Cmd 0, 2 and 4 are buys, 1, 3 and 5 sells, as in HistoryAdapter.
        holder.tv_TradeType.setText(mContext.getString(obj.getCmd() % 2 == 0 ? R.string.buy : R.string.sell));
        // The volume is followed by the localized lot unit: 0.5 becomes "0.5 " plus the lot_s
        // string.
        holder.tv_Volume.setText(obj.getVolume() + " " + mContext.getString(R.string.lot_s));
        // Close time in broker time, shifted by the "season" hour offset like the history list.
        String closeTime = CommonUtil.getStrTime(String.valueOf(obj.getCloseTime()), "yyyy.MM.dd HH:mm:ss");
        // The close timestamp is first formatted as text, then that text is passed with the season
        // value and the same pattern to getTimeReduceHour.
        holder.tv_Closetime.setText(CommonUtil.getTimeReduceHour(closeTime, spUtils.getInt("season"), "yyyy.MM.dd HH:mm:ss"));
        // The currency comes from the static VFXSdkUtils.shareAccountBean, so every row shows the
        // same currency whatever order it belongs to.
        holder.tv_Floatingincome.setText(CommonUtil.totalMoney(obj.getProfit()) + " " + VFXSdkUtils.shareAccountBean.getAccountCurrency());
        // A profit of exactly zero counts as a gain and is drawn green.
        holder.tv_Floatingincome.setTextColor(mContext.getColor(obj.getProfit() >= 0 ? R.color.green_1fd187 : R.color.red_red));
        // Every bind sets one of the two icons, so a reused holder cannot keep the marker of the
        // row it showed before.
        holder.iv_select.setImageResource(position == mSelectedPosition ? R.drawable.ic_selected : R.drawable.ic_select_inactive);

        // A new handler is set on every bind and replaces the one from the holder's previous row;
        // it captures the position as bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is stored before the listener runs; the screen then refreshes the
                // list.
                mSelectedPosition = position;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                } else {
                    // With no listener, the whole list is rebound. The row tapped earlier loses
                    // its marker and the tapped row gains it.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mList != null ? mList.size() : 0;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        TextView tv_Symbol;
        TextView tv_TradeType;
        TextView tv_Volume;
        TextView tv_Closetime;
        TextView tv_Floatingincome;
        ImageView iv_select;

        /**
         * Both the text views and the select icon are found once per holder; binding reuses them.
         */
        public ItemHolder(View itemView) {
            super(itemView);
            tv_Symbol = BaseViewHolder.get(itemView, R.id.tv_Symbol);
            tv_TradeType = BaseViewHolder.get(itemView, R.id.tv_trade_type);
            tv_Volume = BaseViewHolder.get(itemView, R.id.tv_Volume);
            tv_Closetime = BaseViewHolder.get(itemView, R.id.tv_Closetime);
            tv_Floatingincome = BaseViewHolder.get(itemView, R.id.tv_Floatingincome);
            iv_select = BaseViewHolder.get(itemView, R.id.iv_select);
        }
    }
}
