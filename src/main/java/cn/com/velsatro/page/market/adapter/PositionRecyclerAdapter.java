/*
 * Binds open orders from a list held by reference. A full bind sets the fixed fields and then
 * calls bindLive. A bind with the "vfx" payload calls only bindLive, so a caller that has updated
 * an order's close price and profit can call notifyItemChanged(position, "vfx") to refresh just
 * those two figures. Taps on the row and on the close button reach an optional listener as the
 * adapter position at click time.
 */
package cn.com.velsatro.page.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseViewHolder;
import cn.com.velsatro.page.market.bean.TradeRecordsBean;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.ParamUtils;
import cn.com.velsatro.util.VFXSdkUtils;

import java.util.List;

/**
 * Open positions: symbol, direction, lots, open and current price, floating profit, and a close
 * button. A "vfx" payload rebinds only the live figures (current price and profit).
 */
public class PositionRecyclerAdapter extends RecyclerView.Adapter<PositionRecyclerAdapter.ItemHolder> {

    private final Context mContext;
    private final List<TradeRecordsBean.ObjBean> mList;
    private OnItemClickLitener mOnItemClickLitener;

    public PositionRecyclerAdapter(Context context, List<TradeRecordsBean.ObjBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public interface OnItemClickLitener {

        void onItemClick(View view, int position);

        /**
         * The close button of a row.
         */
        void onDeleteClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_position, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads may hold several entries; any list containing "vfx" triggers only the partial
        // bind.
        if (payloads.contains("vfx")) {
            bindLive(holder, mList.get(position));
        } else {
            // The base RecyclerView.Adapter implementation passes on to the two-argument method,
            // so an empty payload list gives a full rebind.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        TradeRecordsBean.ObjBean order = mList.get(position);
        holder.tv_Symbol.setText(order.getSymbol());
        // Even cmd values are buys, odd ones sells.
        boolean buy = order.getCmd() % 2 == 0;
        // cmd 4 gives 4 % 2 == 0, so it is shown as a buy; a negative odd value such as -1 gives
        // -1, not 0, so it is shown as a sell.
        holder.tv_trade_type.setText(mContext.getString(buy ? R.string.buy : R.string.sell));
        holder.ivType.setImageResource(buy ? R.drawable.ic_buy_active : R.drawable.ic_sell_active);
        // The volume is printed as it stands, followed by the localised lot unit.
        holder.tv_Volume.setText(order.getVolume() + " " + mContext.getString(R.string.lot_s));
        // The open price is formatted to the order's own number of digits, the same way bindLive
        // formats the close price.
        holder.tv_Openprice.setText(ParamUtils.format(order.getOpenPrice(), order.getDigits(), false));
        bindLive(holder, order);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time and can be RecyclerView.NO_POSITION (-1)
                // while the list is being changed.
                if (mOnItemClickLitener != null) mOnItemClickLitener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.img_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) mOnItemClickLitener.onDeleteClick(v, holder.getAdapterPosition());
            }
        });
    }

    /**
     * closePrice is the current close-side price the quote code keeps updating.
     */
    private void bindLive(ItemHolder holder, TradeRecordsBean.ObjBean order) {
        holder.tv_Closeprice.setText(ParamUtils.format(order.getClosePrice(), order.getDigits(), false));
        // The currency is read from the shared account bean, which must already be set when any
        // row binds.
        holder.tv_Floatingincome.setText(CommonUtil.totalMoney(order.getProfit()) + " " + VFXSdkUtils.shareAccountBean.getAccountCurrency());
        // A profit of exactly 0 counts as green; -0.01 turns red. The price and the profit always
        // share one colour.
        int color = mContext.getColor(order.getProfit() >= 0 ? R.color.green_1fd187 : R.color.red_red);
        holder.tv_Closeprice.setTextColor(color);
        holder.tv_Floatingincome.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        TextView tv_Symbol;
        TextView tv_trade_type;
        ImageView ivType;
        TextView tv_Volume;
        TextView tv_Openprice;
        TextView tv_Closeprice;
        TextView tv_Floatingincome;
        ImageView img_Delete;

        ItemHolder(View itemView) {
            super(itemView);
            tv_Symbol = BaseViewHolder.get(itemView, R.id.tv_Symbol);
            tv_trade_type = BaseViewHolder.get(itemView, R.id.tv_trade_type);
            ivType = BaseViewHolder.get(itemView, R.id.ivType);
            tv_Volume = BaseViewHolder.get(itemView, R.id.tv_Volume);
            tv_Openprice = BaseViewHolder.get(itemView, R.id.tv_Openprice);
            tv_Closeprice = BaseViewHolder.get(itemView, R.id.tv_Closeprice);
            tv_Floatingincome = BaseViewHolder.get(itemView, R.id.tv_Floatingincome);
            img_Delete = BaseViewHolder.get(itemView, R.id.img_Delete);
            // The close icon is the same on every row, so it is set once when the holder is
            // created.
            img_Delete.setImageResource(R.drawable.ic_close1);
        }
    }
}
