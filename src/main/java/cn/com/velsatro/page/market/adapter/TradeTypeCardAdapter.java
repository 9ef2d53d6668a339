/*
 * Draws the trade-direction cards: two market-order cards (buy, sell) when tabPage is 0, otherwise
 * four pending-order cards. Each card's look depends on two things: its position parity, where
 * even positions use buy-style resources and odd positions use sell-style ones, and whether it is
 * the selected card. The selected position is read from element 0 of the int array passed in at
 * construction. The array is held by reference, so the caller can move the selection by writing
 * element 0 and then notifying the adapter. A click only reports the position and does not change
 * the selection itself.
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

public class TradeTypeCardAdapter extends RecyclerView.Adapter<TradeTypeCardAdapter.TradeTypeCardViewHolder> {

    private final Context mContext;// 上下文
    private OnItemClickListener mOnItemClickListener;// 单击事件监听
    /**
     * Only element 0 is read: it is the selected card's position. A value outside the card range
     * leaves every card unselected.
     */
    private int[] mTradeTypePos;
    /**
     * 0 shows the market-order titles. Any other value shows the four pending-order titles.
     * getItemCount follows the same choice, so the title arrays are never indexed past their
     * length.
     */
    private int tabPage = 0;
    /**
     * Each style array has two entries indexed by position % 2: entry 0 is buy style and entry 1
     * is sell style. The two unselected backgrounds are the same resource.
     */
    private int[] mTradeTypeUnClickBg = {R.mipmap.order_card_unclick, R.mipmap.order_card_unclick};
    private int[] mTradeTypeClickBg = {R.mipmap.order_card_buy_click, R.mipmap.order_card_sell_click};
    private int[] mTradeTypeTitle1 = {R.string.buy_by_market, R.string.sell_by_market};
    /**
     * The order buy limit, sell limit, buy stop, sell stop keeps buy titles at even positions and
     * sell titles at odd ones, matching the parity styling.
     */
    private int[] mPendingTypeTitle1 = {R.string.trade_direction_title_buy_limit, R.string.trade_direction_title_sell_limit,
            R.string.trade_direction_title_buy_stop, R.string.trade_direction_title_sell_stop};
    private int[] mTradeTypeTitleUnClickColor = {R.color.blue_darkNavyBlue, R.color.blue_primary};
    private int[] mTradeTypeTitleClickColor = {R.color.white, R.color.white};
    private int[] mTradeTypeUnClickIcon = {R.mipmap.card_buy_unclick_icon, R.mipmap.card_sell_unclick_icon};
    private int[] mTradeTypeClickIcon = {R.mipmap.card_buy_click_icon, R.mipmap.card_sell_click_icon};

    public TradeTypeCardAdapter(Context context, int[] tradeTypePos, int tabPage) {
        mContext = context;
        mTradeTypePos = tradeTypePos;
        this.tabPage = tabPage;
    }

    @Override
    public TradeTypeCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView每次加载item时，会调用这个方法
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_trade_type_card, parent, false);
        TradeTypeCardViewHolder vh = new TradeTypeCardViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final TradeTypeCardViewHolder holder, final int position) {
        // RecyclerView滑动看到新的Item，会调用这个方法
        if (tabPage == 0) {
            holder.tvTradeDirectTitle1.setText(mTradeTypeTitle1[position]);
        } else {
            holder.tvTradeDirectTitle1.setText(mPendingTypeTitle1[position]);
        }
        // 偶数位为买入样式，奇数位为卖出样式
        int index = position % 2;
        // Both branches set the background, text colour and icon, so a recycled holder never keeps
        // the selected style of another card.
        if (mTradeTypePos[0] == position) {
            holder.llTradeTypeCard.setBackgroundResource(mTradeTypeClickBg[index]);
            holder.tvTradeDirectTitle1.setTextColor(mContext.getResources().getColor(mTradeTypeTitleClickColor[index]));
            holder.ivTradeTypeIcon.setImageResource(mTradeTypeClickIcon[index]);
        } else {
            holder.llTradeTypeCard.setBackgroundResource(mTradeTypeUnClickBg[index]);
            holder.tvTradeDirectTitle1.setTextColor(mContext.getResources().getColor(mTradeTypeTitleUnClickColor[index]));
            holder.ivTradeTypeIcon.setImageResource(mTradeTypeUnClickIcon[index]);
        }

        if (mOnItemClickListener != null) {
            // Only the card layout takes the click, but the callback receives the whole item view.
            // With no listener set before binding, the card is not clickable.
            holder.llTradeTypeCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Either 2 or 4 items, matching the title array that onBindViewHolder indexes for the same
        // tabPage.
        if (tabPage == 0) {
            return mTradeTypeTitle1.length;
        }
        return mPendingTypeTitle1.length;
    }

    /**
     * 自定义ViewHolder
     */
    class TradeTypeCardViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llTradeTypeCard;
        TextView tvTradeDirectTitle1;
        ImageView ivTradeTypeIcon;

        TradeTypeCardViewHolder(View view) {
            super(view);
            // These ids come from the item layout inflated in onCreateViewHolder.
            llTradeTypeCard = view.findViewById(R.id.ll_trade_type_card);
            tvTradeDirectTitle1 = view.findViewById(R.id.tv_trade_direct_title1);
            ivTradeTypeIcon = view.findViewById(R.id.iv_trade_type_icon);
        }
    }

    public void updateCardView(int pos) {
        int index = pos % 2;
    }

    public interface OnItemClickListener {
        /**
         * 点击
         */
        void onItemClick(View view, int pos);
    }

    /**
     * Must be called before rows are bound; rows that are already bound get the handler only when
     * they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
