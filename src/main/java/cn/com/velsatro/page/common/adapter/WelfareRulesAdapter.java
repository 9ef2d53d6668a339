/*
 * RecyclerView adapter that lists welfare rules, each row showing a title and content from a
 * WelfareRulesBean. Row taps go to an optional OnItemClickLitener along with the row view, the
 * bound position and the holder.
 */
package cn.com.velsatro.page.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseViewHolder;
import cn.com.velsatro.page.common.bean.WelfareRulesBean;

import java.util.List;

/**
 * 福利规则Apdater
 */
public class WelfareRulesAdapter extends RecyclerView.Adapter<WelfareRulesAdapter.ItemHolder> {
    private LayoutInflater layoutInflater;// 这里是布局加载器
    private List<WelfareRulesBean> mList;// 你的数据源,是泛型List
    private Context mContext;

    //构造方法
    public WelfareRulesAdapter(Context mContext, List<WelfareRulesBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    //实现item的点击事件
    public interface OnItemClickLitener {
        void onItemClick(View view, int position, ItemHolder holder);
    }

    /**
     * Checked at bind time: set it before the list is shown, or rows already bound stay without
     * click handling.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_welfare_rules, parent,
                false);
        ItemHolder holder = new ItemHolder(view);
        return holder;
    }

    /**
     * 每个部件的数值变化
     */
    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {

        //具体给布局当中的控件添加对应的数据
        holder.tv_ItemTitle.setText(mList.get(position).getTitle());
        holder.tv_ItemContent.setText(mList.get(position).getContent());

        if (mOnItemClickLitener != null) {
            //定义一个点击事件,将点击事件回调给view
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.itemView, position, holder);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder never reads from it.
        return mList != null ? mList.size() : 0;
    }

    /**
     * 内部类
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        //帮其找到布局当中的控件
        TextView tv_ItemTitle;
        TextView tv_ItemContent;

        public ItemHolder(View view) {
            super(view);
            tv_ItemTitle = BaseViewHolder.get(view, R.id.tv_ItemTitle);
            tv_ItemContent = BaseViewHolder.get(view, R.id.tv_ItemContent);
        }
    }

}
