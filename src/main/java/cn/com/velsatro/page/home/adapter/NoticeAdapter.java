/*
 * Inflates one item_notice row per notice and fills its title, content and publish time from the
 * bean. Taps pass the row's current position to an optional listener. The adapter keeps the
 * caller's list rather than a copy, so changes to that list show once the adapter is notified.
 */
package cn.com.velsatro.page.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseViewHolder;
import cn.com.velsatro.page.home.bean.NoticeListBean;

import java.util.List;

/**
 * Notice list: title, content and publish time, newest first.
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ItemHolder> {

    private final Context mContext;
    /**
     * This is the caller's list itself, not a copy. It may be null, which getItemCount treats as
     * empty.
     */
    private final List<NoticeListBean.DataBean.ObjBean> mList;
    /**
     * Optional. While it is null, taps on rows are ignored.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public NoticeAdapter(Context context, List<NoticeListBean.DataBean.ObjBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public interface OnItemClickLitener {
        void onItemClick(int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_notice, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        NoticeListBean.DataBean.ObjBean bean = mList.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_content.setText(bean.getContent());
        holder.tv_date.setText(bean.getPublishTime());
        // A fresh click listener is set on every bind. It replaces the one left from the row this
        // holder showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than captured at bind time, so
                // the reported index follows the row after items are inserted or moved.
                if (mOnItemClickLitener != null) mOnItemClickLitener.onItemClick(holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return mList != null ? mList.size() : 0;
    }

    /**
     * The three TextViews are looked up once when the holder is created, so each bind only sets
     * text.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        TextView tv_content;
        TextView tv_date;

        ItemHolder(View itemView) {
            super(itemView);
            tv_title = BaseViewHolder.get(itemView, R.id.tv_title);
            tv_content = BaseViewHolder.get(itemView, R.id.tv_content);
            tv_date = BaseViewHolder.get(itemView, R.id.tv_date);
        }
    }
}
