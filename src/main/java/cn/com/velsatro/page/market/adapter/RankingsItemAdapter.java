/*
 * Shows a ranking of up to ten products with a 1-based rank, English and Chinese names, and a
 * percentage-change badge. Page 3 shows a listing date in place of bid and ask prices. The sign of
 * the percentage change sets the badge background and price colors to red, green or gray.
 * updateData replaces the context, page and list together and redraws. A listener, if set,
 * receives row, buy and sell taps by position.
 */
package cn.com.velsatro.page.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.page.market.bean.RankingItemBean;
import cn.com.velsatro.util.LanguageUtils;
import cn.com.velsatro.util.ParamUtils;

import java.util.List;
import java.util.Locale;

/**
 * 排行榜item
 */
public class RankingsItemAdapter extends RecyclerView.Adapter<RankingsItemAdapter.RankingsItemViewHolder> {


    private Context mContext;
    private  List<RankingItemBean> dataList;
    /**
     * Only the value 3 changes the row layout; every other value shows prices.
     */
    private int pagePosition = 0;

    public RankingsItemAdapter(Context context, List<RankingItemBean> dataList, int pagePosition) {
        this.mContext = context;
        this.dataList = dataList;
        this.pagePosition = pagePosition;
    }
    /**
     * All three fields are replaced before notifyDataSetChanged, so the next full bind already
     * uses the new page mode and list.
     */
    public void updateData(Context context, List<RankingItemBean> dataList, int pagePosition) {
        this.mContext = context;
        this.pagePosition = pagePosition;
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RankingsItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rankings, parent, false);
        return new RankingsItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RankingsItemViewHolder holder, int position) {

        RankingItemBean dataBean = dataList.get(position);
        // On page 3 the price block is hidden and only the listing date is set; price text from an
        // earlier bind stays in the hidden views.
        if (pagePosition == 3) {
            holder.ll_market_price.setVisibility(View.GONE);
            holder.ll_listingdate.setVisibility(View.VISIBLE);

            holder.tv_date.setText(dataBean.getListingDate());

        } else {
            holder.ll_market_price.setVisibility(View.VISIBLE);
            holder.ll_listingdate.setVisibility(View.GONE);
            // Per the field comments, tvBid holds the sell price and tvAsk holds the buy price.
            holder.tvBid.setText(dataBean.getSell());//卖
            holder.tvAsk.setText(dataBean.getBuy());//买
        }

        // The change string must parse as a double, or parsing throws. A negative value such as
        // "-1.234" takes the red branch, a positive one gets a leading "+" with green, and exactly
        // zero, such as "0.00", gets gray with no sign. Price colors are set even on page 3, where
        // the price views are hidden.
        if (Double.parseDouble(dataBean.getPercentageChange()) < 0) {
            holder.tvRose.setText(ParamUtils.format(dataBean.getPercentageChange(), 2,false) +"%");

            holder.tvRose.setBackground(mContext.getResources().getDrawable(R.drawable.shape_red_e91545_radiusx4));
            holder.tvBid.setTextColor(mContext.getResources().getColor(R.color.red_red));
            holder.tvAsk.setTextColor(mContext.getResources().getColor(R.color.red_red));

        } else if (Double.parseDouble(dataBean.getPercentageChange()) > 0) {
            holder.tvRose.setText("+"+ParamUtils.format(dataBean.getPercentageChange(), 2,false) +"%");

            holder.tvRose.setBackground(mContext.getResources().getDrawable(R.drawable.shape_green1fd187_radiusx4));
            holder.tvBid.setTextColor(mContext.getResources().getColor(R.color.green_1fd187));
            holder.tvAsk.setTextColor(mContext.getResources().getColor(R.color.green_1fd187));
        } else {
            holder.tvRose.setText(ParamUtils.format(dataBean.getPercentageChange(), 2,false) +"%");

            holder.tvRose.setBackground(mContext.getResources().getDrawable(R.drawable.shape_graygray_radiusx4));
            holder.tvBid.setTextColor(mContext.getResources().getColor(R.color.gray_gray));
            holder.tvAsk.setTextColor(mContext.getResources().getColor(R.color.gray_gray));
        }

        // Rank is 1-based: position 0 shows "1. ".
        holder.tv_number.setText((position + 1) + ". ");

        holder.tvNameEn.setText(dataBean.getProduct());
        holder.tv_name_cn.setText(dataBean.getProductCN());



        // Without a listener the method returns here, so click handlers and the bottomView
        // visibility below are not set on this bind.
        if (onItemClickListener == null) {
            return;
        }


        holder.tvBid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured at bind time.
                onItemClickListener.onItemSellClick(position);
            }
        });
        holder.tvAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemBuyClick(position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position);
            }
        });


        // The bottom view is shown only on the last displayed row; with 15 items getItemCount is
        // 10, so only row index 9 shows it.
        holder.bottomView.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);

    }

    @Override
    public int getItemCount() {
        // Caps the rows at 10: 7 items give 7 rows and 15 items give 10.
        return dataList.size() <= 10 ? dataList.size() : 10;
    }

    class RankingsItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvNameEn;//英文名字
        TextView tv_name_cn;//中文名字

        TextView tvRose;//涨跌幅
        TextView tvBid;//卖的价格
        TextView tvAsk;//买的价格
        TextView tv_number;//号数

        LinearLayout ll_market_price;
        LinearLayout ll_listingdate;
        TextView tv_date;
        View bottomView;

        RelativeLayout.LayoutParams layoutParams;


        RankingsItemViewHolder(View view) {
            super(view);
            ll_market_price = view.findViewById(R.id.ll_market_price);
            ll_listingdate = view.findViewById(R.id.ll_listingdate);
            tv_date = view.findViewById(cn.com.vtpro.R.id.tv_date);
            tvAsk = view.findViewById(R.id.tv_ask);
            tvBid = view.findViewById(R.id.tv_bid);
            tvRose = view.findViewById(R.id.tv_rose);
            tvNameEn = view.findViewById(R.id.tv_name_en);
            tv_name_cn = view.findViewById(R.id.tv_name_cn);
            tv_number = view.findViewById(R.id.tv_number);
            bottomView = view.findViewById(R.id.view_bottom);
            /**
             * 取得当前环境是中国
             */
            if (LanguageUtils.getSetLanguageLocale().equals(Locale.CHINA)) {
                tv_name_cn.setVisibility(View.VISIBLE);
            } else {
                tv_name_cn.setVisibility(View.GONE);
            }

            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
        }
    }


    private OnItemClickListener onItemClickListener;

    /**
     * onItemClick is fired by the whole row, onItemBuyClick by the buy price (tvAsk) and
     * onItemSellClick by the sell price (tvBid).
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);

        void onItemBuyClick(int pos);

        void onItemSellClick(int pos);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
