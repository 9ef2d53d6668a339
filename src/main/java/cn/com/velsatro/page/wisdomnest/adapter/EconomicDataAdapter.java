/*
 * Lists one day's economic calendar entries in item_economic_data rows. onBindViewHolder copies
 * plain values out of each bean into ItemHolder.bind, so the holder does not depend on the bean
 * type. A tap on a row goes to an optional listener with the position captured at bind time.
 */
package cn.com.velsatro.page.wisdomnest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseViewHolder;
import cn.com.velsatro.page.wisdomnest.bean.EconomyCalendarListBean;

import com.example.xlhratingbar_lib.XLHRatingBar;

import java.util.List;

/**
 * Economic calendar entries of one day: publish time, country, title, importance stars, previous,
 * consensus and actual values, and a mark on followed entries.
 */
public class EconomicDataAdapter extends RecyclerView.Adapter<EconomicDataAdapter.ItemHolder> {

    private Context mContext;
    /**
     * A null list gives zero rows through getItemCount; the bind needs it non-null.
     */
    private List<EconomyCalendarListBean.DataBean.ObjBean.FinIndexsBean> mList;
    /**
     * Optional; rows bound while it is null get no tap listener from this adapter.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public EconomicDataAdapter(Context context, List<EconomyCalendarListBean.DataBean.ObjBean.FinIndexsBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * 自定义的点击事件监听接口
     */
    public interface OnItemClickLitener {

        void onItemClick(View view, int position, ItemHolder holder);
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false; RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_economic_data, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        EconomyCalendarListBean.DataBean.ObjBean.FinIndexsBean bean = mList.get(position);
        // Passing plain fields lets any caller with the same values fill this holder without a
        // FinIndexsBean.
        holder.bind(bean.getPublishTime(), bean.getCountry(), bean.getTitle(), bean.getStar(),
                bean.getPrevious(), bean.getConsensus(), bean.getActualVal(), bean.getIsRemind());

        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed at bind time and handed back unchanged.
                    mOnItemClickLitener.onItemClick(holder.itemView, position, holder);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Row views of item_economic_data; also used by the product calendar tab, which shows the same
     * fields.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        TextView tv_time;
        TextView tv_country;
        TextView tv_title;
        XLHRatingBar ratingBar;
        TextView tv_previous;
        TextView tv_consensus;
        TextView tv_actual;
        ImageView iv_remind;

        public ItemHolder(View itemView) {
            super(itemView);
            tv_time = BaseViewHolder.get(itemView, R.id.tv_time);
            tv_country = BaseViewHolder.get(itemView, R.id.tv_country);
            tv_title = BaseViewHolder.get(itemView, R.id.tv_title);
            ratingBar = BaseViewHolder.get(itemView, R.id.ratingBar);
            tv_previous = BaseViewHolder.get(itemView, R.id.tv_previous);
            tv_consensus = BaseViewHolder.get(itemView, R.id.tv_consensus);
            tv_actual = BaseViewHolder.get(itemView, R.id.tv_actual);
            iv_remind = BaseViewHolder.get(itemView, R.id.iv_remind);
            // The icon is set once per holder; bind only switches its visibility.
            iv_remind.setImageResource(R.mipmap.remind_icon);
        }

        /**
         * Sets every view on each call, so a recycled row keeps nothing from its last entry. For
         * stars, 7 becomes 5, 3 stays 3, and values below zero pass through unchanged.
         */
        public void bind(String publishTime, String country, String title, int star,
                         String previous, String consensus, String actualVal, int isRemind) {
            tv_time.setText(publishTime);
            tv_country.setText(country);
            tv_title.setText(title);
            // At most five stars, as on the detail screen.
            ratingBar.setCountSelected(star <= 5 ? star : 5);
            tv_previous.setText(previous);
            tv_consensus.setText(consensus);
            tv_actual.setText(actualVal);
            // Only exactly 1 shows the mark; 0, 2 or any other value hides it.
            iv_remind.setVisibility(isRemind == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
