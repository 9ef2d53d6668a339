/*
 * RecyclerView adapter listing system messages. Each card shows the category name, creation time,
 * first title, the first second title when there is one, and the content. Tapping a card passes
 * the holder's current layout position to the registered OnItemClickListener.
 */
package cn.com.velsatro.page.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.page.common.bean.SystemMsgBean;

import java.util.List;

/**
 * 系统消息适配器
 */
public class SystemMsgRecyclerAdapter extends RecyclerView.Adapter<SystemMsgRecyclerAdapter.SystemMsgViewHolder> {

    private final FragmentActivity context;

    /**
     * Kept by reference, and getItemCount reads its size directly, so the list passed in must not
     * be null; later changes to it show up once the adapter is notified.
     */
    private final List<SystemMsgBean.DataBean.ObjBean> dataList;

    public SystemMsgRecyclerAdapter(FragmentActivity context, List<SystemMsgBean.DataBean.ObjBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public SystemMsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_system_msg, parent, false);
        return new SystemMsgRecyclerAdapter.SystemMsgViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final SystemMsgRecyclerAdapter.SystemMsgViewHolder holder, final int position) {

        SystemMsgBean.DataBean.ObjBean objBean = dataList.get(position);
        holder.tvMsgType.setText(objBean.getCateName());
        holder.tvDate.setText(objBean.getCreateTime());
        holder.tvMsgTitle.setText(objBean.getFirstTile());

        // Only the first entry of the second-title list is shown. A null or empty list sets the
        // line to GONE, which also clears the text left by a recycled holder.
        if (objBean.getSecondTitles() != null && objBean.getSecondTitles().size() > 0) {
            holder.tvSecondTitle.setVisibility(View.VISIBLE);
            // The cast requires the list elements to be CharSequence values such as String at
            // runtime; any other type throws ClassCastException here.
            holder.tvSecondTitle.setText((CharSequence) objBean.getSecondTitles().get(0));
        } else {
            holder.tvSecondTitle.setVisibility(View.GONE);
        }
        holder.tvContent.setText(objBean.getContent());

        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured at bind time, so the reported index
                // follows items that moved after binding.
                int getPosition = holder.getLayoutPosition();
                // Called without a null check, so setOnItemClickListener must be called before any
                // card can be tapped.
                onItemClickListener.onItemClick(getPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    private OnItemClickListener onItemClickListener;

    //实现item的点击事件
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(SystemMsgRecyclerAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    //帮其找到布局当中的控件
    public class SystemMsgViewHolder extends RecyclerView.ViewHolder {

        public TextView tvDate;

        public TextView tvMsgType;

        public TextView tvMsgTitle;

        public TextView tvSecondTitle;

        public TextView tvContent;

        public CardView mCardView;

        public SystemMsgViewHolder(View view) {
            super(view);
            tvDate = view.findViewById(cn.com.vtpro.R.id.tv_date);
            tvMsgType = view.findViewById(R.id.tv_msg_type);
            tvMsgTitle = view.findViewById(R.id.tv_msg_title);
            tvSecondTitle = view.findViewById(R.id.tv_second_title);
            tvContent = view.findViewById(R.id.tv_content);
            mCardView = view.findViewById(R.id.cardview);
        }
    }
}
