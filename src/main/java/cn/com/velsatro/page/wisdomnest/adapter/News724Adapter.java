/*
 * Binds 7x24 flash news beans to item_news_724 rows: creation time formatted by DateUtils, a title
 * colored by importance, and the content text. A tap on a row goes to an optional listener with
 * the position captured at bind time. The list is kept by reference and read on every bind.
 */
package cn.com.velsatro.page.wisdomnest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseViewHolder;
import cn.com.velsatro.page.wisdomnest.bean.News724ListBean;
import cn.com.velsatro.util.AttrResourceUtil;
import cn.com.velsatro.util.DateUtils;

import java.util.List;

/**
 * 7x24 flash news: time, title and content. Items with a non-zero importance get a red title.
 */
public class News724Adapter extends RecyclerView.Adapter<News724Adapter.ItemHolder> {

    private Context mContext;
    /**
     * A null list gives zero rows through getItemCount; the bind needs it non-null.
     */
    private List<News724ListBean.DataBean.DatasBean> mList;
    /**
     * Optional; rows bound while it is null get no tap listener from this adapter.
     */
    private OnItemClickListener mOnItemClickListener;

    public News724Adapter(Context context, List<News724ListBean.DataBean.DatasBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position, ItemHolder holder);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_news_724, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        News724ListBean.DataBean.DatasBean bean = mList.get(position);
        // The pattern shows time to the minute, with no seconds.
        holder.tv_time.setText(DateUtils.formatDateTime(bean.getCreateTime(), "yyyy-MM-dd HH:mm"));
        holder.tv_title.setText(bean.getTitle());
        // The color is set in both cases, so a recycled row never keeps red from an earlier item;
        // importance 1 or -1 gives red, 0 gives the main text color.
        holder.tv_title.setTextColor(bean.getImportance() != 0
                ? mContext.getColor(R.color.red_red)
                : AttrResourceUtil.getInstance().getColor(mContext, R.attr.textColorMain));
        holder.tv_content.setText(bean.getContent());

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the bind-time value, not re-read at tap time.
                    mOnItemClickListener.onItemClick(holder.itemView, position, holder);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Views are looked up once per holder and reused on every bind.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        TextView tv_time;
        TextView tv_title;
        TextView tv_content;

        public ItemHolder(View itemView) {
            super(itemView);
            tv_time = BaseViewHolder.get(itemView, R.id.tv_time);
            tv_title = BaseViewHolder.get(itemView, R.id.tv_title);
            tv_content = BaseViewHolder.get(itemView, R.id.tv_content);
        }
    }
}
