/*
 * Binds pending-order records (TradeRecordsBean.ObjBean) to RecyclerView rows inflated from
 * item_guadan. onCreateViewHolder inflates a row, and ItemHolder looks up its child views once.
 * onBindViewHolder then fills those views from the record at that position, picking the icon and
 * label from the record's cmd value. The open time is formatted by CommonUtil and shifted using an
 * int read from the "UserUID" preferences. An optional OnItemClickLitener receives row taps and
 * taps on the delete view, but only for rows bound after it was set.
 */
package cn.com.velsatro.page.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseViewHolder;
import cn.com.velsatro.page.market.bean.TradeRecordsBean;
import cn.com.velsatro.util.CommonUtil;
import cn.com.velsatro.util.LanguageUtils;
import cn.com.velsatro.util.ParamUtils;
import cn.com.velsatro.util.SPUtils;

import java.util.List;
import java.util.Locale;

public class GuadanAdapter extends RecyclerView.Adapter<GuadanAdapter.ItemHolder> {
    private Context mContext;
    private List<TradeRecordsBean.ObjBean> mList;
    /**
     * Null until setOnItemClickLitener is called. Rows bound while it is null get no click
     * listeners, and setting it later only affects rows bound after that.
     */
    private OnItemClickLitener mOnItemClickLitener;
    private SPUtils spUtils;

    public GuadanAdapter(Context mContext, List<TradeRecordsBean.ObjBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // The preferences store is fetched once per adapter, and onBindViewHolder reads its
        // "season" int again for every row.
        spUtils = SPUtils.getInstance("UserUID");
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_guadan, parent, false);
        ItemHolder holder = new ItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        // Only the first row shows the top spacer view. The GONE branch is needed because holders
        // are recycled, so a holder that once showed position 0 would otherwise keep the spacer.
        holder.topView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        TradeRecordsBean.ObjBean obj = mList.get(position);
        int type = obj.getCmd();
        // Each cmd value from 2 to 7 sets both an icon and a label. Any other value sets neither,
        // so a recycled holder keeps the icon and label of its previous record. Only 6 and 7 fill
        // the stop-limit price, which is formatted with the record's digits just like the open
        // price.
        switch (type) {
            case 2://买限价
                holder.ivType.setImageResource(R.drawable.ic_buy_active);
                holder.tv_TradeType.setText(mContext.getString(R.string.buy_limit));
                break;
            case 3://卖限价
                holder.ivType.setImageResource(R.drawable.ic_sell_active);
                holder.tv_TradeType.setText(mContext.getString(R.string.sell_limit));
                break;
            case 4://买止损
                holder.ivType.setImageResource(R.drawable.ic_buy_stop_active);
                holder.tv_TradeType.setText(mContext.getString(R.string.buy_stop));
                break;
            case 5://卖止损
                holder.ivType.setImageResource(R.drawable.ic_sell_stop_active);
                holder.tv_TradeType.setText(mContext.getString(R.string.sell_stop));
                break;
            case 6://买限价止损
                holder.ivType.setImageResource(R.drawable.ic_buy_active);
                holder.tv_TradeType.setText(mContext.getString(R.string.buy_stop_limit));
                holder.tv_stoplimitPrice.setText(CommonUtil.getAskBidStr(obj.getStopLimitPrice(), obj.getDigits()));
                break;
            case 7://卖限价止损
                holder.ivType.setImageResource(R.drawable.ic_sell_active);
                holder.tv_TradeType.setText(mContext.getString(R.string.sell_stop_limit));
                holder.tv_stoplimitPrice.setText(CommonUtil.getAskBidStr(obj.getStopLimitPrice(), obj.getDigits()));
                break;
        }
        holder.tv_Ordernumber.setText(obj.getOrder());
        holder.tv_Volume.setText(ParamUtils.format(obj.getVolume(), 2, false) + " " + mContext.getString(R.string.lot_s));
        holder.tv_Symbolname.setText(obj.getNameCn());
        holder.tv_Symbol.setText(obj.getSymbol());
        // The stop-limit section is shown only for cmd 6 and 7, the same two cases that write
        // tv_stoplimitPrice. For other types the stale text stays hidden.
        holder.layoutStopLimitPrice.setVisibility(type == 6 || type == 7 ? View.VISIBLE : View.GONE);
        // The Chinese symbol name shows only when the chosen locale equals Locale.CHINA (zh_CN).
        // Any other locale hides it, including other Chinese variants such as zh_TW.
        if (LanguageUtils.getSetLanguageLocale().equals(Locale.CHINA)) {
            holder.tv_Symbolname.setVisibility(View.VISIBLE);
        } else {
            holder.tv_Symbolname.setVisibility(View.GONE);
        }
        // The open price is formatted with the symbol's digit count.
        holder.tv_GuadanPrice.setText(CommonUtil.getAskBidStr(obj.getOpenPrice(), obj.getDigits()));
        // The open-time value is turned into a string and formatted as yyyy.MM.dd HH:mm:ss. That
        // text goes to getTimeReduceHour together with the "season" int and the same pattern, so
        // the two pattern strings must stay identical for the second call to parse the first
        // call's output.
        String Opentime = CommonUtil.getStrTime(String.valueOf(obj.getOpenTime()), "yyyy.MM.dd HH:mm:ss");
        holder.tv_Opentime.setText(CommonUtil.getTimeReduceHour(Opentime, spUtils.getInt("season"), "yyyy.MM.dd HH:mm:ss"));
        // Both listeners capture the position as it was at bind time. The delete callback also
        // passes the holder itself, so the caller can reach that row's views.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
            holder.img_Delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onDeleteClick(holder.img_Delete, position, holder);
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
     * Callbacks for a tap on the whole row and a tap on img_Delete, which is a TextView despite
     * its name.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onDeleteClick(View view, int Positon, ItemHolder holder);
    }

    /**
     * Child views are found once per inflated row, so onBindViewHolder does no repeated lookups.
     * The ids come from two different generated R classes, and item_guadan has to contain every
     * one of them.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        View topView;
        TextView img_Delete, tv_OrdernumberTitle, tv_Ordernumber, tv_TradeType, tv_Volume, tv_Symbolname, tv_Symbol, tv_GuadanPriceTitle,
                tv_stoplimitPrice, tv_GuadanPrice, tv_Opentime;
        ImageView ivType;
        LinearLayout layoutStopLimitPrice;

        public ItemHolder(View itemView) {
            super(itemView);
            topView = BaseViewHolder.get(itemView, R.id.view_top);
            img_Delete = BaseViewHolder.get(itemView, R.id.img_Delete);
            tv_OrdernumberTitle = BaseViewHolder.get(itemView, R.id.tv_Ordernumber_title);
            tv_Ordernumber = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.tv_Ordernumber);
            ivType = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.ivType);
            tv_TradeType = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.tv_trade_type);
            tv_Volume = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.tv_Volume);
            tv_Symbolname = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.tv_Symbolname);
            tv_Symbol = BaseViewHolder.get(itemView, cn.com.vtpro.R.id.tv_Symbol);
            tv_GuadanPriceTitle = BaseViewHolder.get(itemView, R.id.tv_GuadanPrice_title);
            tv_stoplimitPrice = BaseViewHolder.get(itemView, R.id.tv_stoplimitPrice);
            tv_GuadanPrice = BaseViewHolder.get(itemView, R.id.tv_GuadanPrice);
            tv_Opentime = BaseViewHolder.get(itemView, R.id.tv_Opentime);
            layoutStopLimitPrice = BaseViewHolder.get(itemView, R.id.layoutStopLimitPrice);
        }
    }
}
