/*
 * Shows reply rows as a RecyclerView list, each row displaying only the item's createTime in
 * tv_date. A tap reports the row's position to an OnItemClickListener that can be set after
 * construction. The list is held by reference, so after changing it the owner has to call a
 * RecyclerView notify method for the rows to update.
 */
package cn.com.velsatro.page.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.page.common.bean.ReplyListBean;

import java.util.List;

/**
 * Replies to the user in the message centre. ReplyListBean rows carry only their time and where
 * a tap leads, so each row shows the reply time.
 */
public class WisdomnestMsgRecyclerAdapter extends RecyclerView.Adapter<WisdomnestMsgRecyclerAdapter.WisdomnestMsgViewHolder> {

    private final FragmentActivity context;
    private final List<ReplyListBean.DataBean.ObjBean> dataList;
    /**
     * Optional and settable at any time; taps before it is set do nothing because the click
     * handler checks for null.
     */
    private OnItemClickListener onItemClickListener;

    public WisdomnestMsgRecyclerAdapter(FragmentActivity context, List<ReplyListBean.DataBean.ObjBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public WisdomnestMsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_wisdomnest_msg, parent, false);
        return new WisdomnestMsgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WisdomnestMsgViewHolder holder, int position) {
        holder.tvDate.setText(dataList.get(position).getCreateTime());
        // A new listener is attached on every bind, so a recycled view always reports for the row
        // it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read at tap time rather than using the bound position, so
                // after rows are inserted or removed without a rebind the listener still gets the
                // row's current place.
                if (onItemClickListener != null) onItemClickListener.onItemClick(holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class WisdomnestMsgViewHolder extends RecyclerView.ViewHolder {

        public TextView tvDate;

        public WisdomnestMsgViewHolder(View view) {
            super(view);
            tvDate = view.findViewById(R.id.tv_date);
        }
    }
}
