/*
 * Inflates one item_topic row per promotion event: the title as text, and the event's imgUrl
 * loaded by Glide into the image view. Taps report the row's position to an optional listener. The
 * caller's list is used as it is, and a null list gives no rows.
 */
package cn.com.velsatro.page.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseViewHolder;
import cn.com.velsatro.page.mine.bean.EventDataBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Promotion events on the home page: the event picture and its title.
 */
public class TopicRecyclerAdapter extends RecyclerView.Adapter<TopicRecyclerAdapter.ItemHolder> {

    private final Context mContext;
    /**
     * The caller's list is kept directly, so changes to it show after the adapter is notified.
     */
    private final List<EventDataBean.DataBean.ObjBean> mList;
    private OnItemClickListener onItemClickListener;

    public TopicRecyclerAdapter(Context context, List<EventDataBean.DataBean.ObjBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_topic, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        EventDataBean.DataBean.ObjBean bean = mList.get(position);
        holder.tv_title.setText(bean.getTitle());
        // Loading into the holder's ImageView replaces any earlier Glide request for that view, so
        // a recycled row does not show the previous event's picture.
        Glide.with(mContext)
                .load(bean.getImgUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.app_global_bitmap).error(R.mipmap.app_global_bitmap))
                .into(holder.iv_topic);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. Without it, tapping an event does nothing.
                if (onItemClickListener != null) onItemClickListener.onItemClick(holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList != null ? mList.size() : 0;
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        ImageView iv_topic;
        TextView tv_title;

        ItemHolder(View itemView) {
            super(itemView);
            iv_topic = BaseViewHolder.get(itemView, R.id.iv_topic);
            tv_title = BaseViewHolder.get(itemView, R.id.tv_title);
        }
    }
}
