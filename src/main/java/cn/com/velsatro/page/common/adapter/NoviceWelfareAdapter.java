/*
 * RecyclerView adapter for welfare reward levels. Each row shows the reward amount, progress as
 * current and target values divided by 100 with a "lots" suffix, and a status shown either as an
 * image or as text. A host that registers an OnItemClickListener is told when the status image or
 * the status text is tapped, along with the bound position and the holder.
 */
package cn.com.velsatro.page.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseViewHolder;
import cn.com.velsatro.page.common.bean.NoviceWelfareBean;

import java.util.List;

/**
 * 新手福利Apdater
 */
public class NoviceWelfareAdapter extends RecyclerView.Adapter<NoviceWelfareAdapter.ViewHolder> {

    //界面加载视图
    private LayoutInflater layoutInflater;
    //新界面数据源
    private List<NoviceWelfareBean.DataBean.ObjBean.LevelArrayBean> mList;

    /**
     * Used to read the "lots" string while binding; the constructor also builds the inflater from
     * it.
     */
    private Context mContext;

    //构造方法
    public NoviceWelfareAdapter(Context mContext, List<NoviceWelfareBean.DataBean.ObjBean.LevelArrayBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_novice_welfare, parent,
                false);
        NoviceWelfareAdapter.ViewHolder holder = new NoviceWelfareAdapter.ViewHolder(view);
        return holder;
    }

    /**
     * Read in onBindViewHolder, so it must be set before rows are bound; rows bound earlier get no
     * click handlers.
     */
    private OnItemClickListener onItemClickListener;

    //实现item的点击事件
    public interface OnItemClickListener {
        void onItemUnReceiveClick(View view, int position, ViewHolder holder);

        void onItemAlreadyReceiveClick(View view, int position, ViewHolder holder);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * 每个部件的数值变化
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        NoviceWelfareBean.DataBean.ObjBean.LevelArrayBean levelArrayBean = mList.get(position);


        holder.tv_ItemBalance.setText("$" + levelArrayBean.getRewardMoney());
        // Both values become doubles and are divided by 100: a current value of 150 and a target
        // of 1000 show "1.5 / 10.0" followed by the lots string.
        holder.tv_ItemHand.setText(Double.valueOf(levelArrayBean.getCurrentValue())/100 + " / " + Double.valueOf(levelArrayBean.getTargetValue())/100 + mContext.getString(R.string.lots));

        // Statuses "-1" and "0" both show the image and differ only in the drawable, while "1"
        // shows the text instead. Any other value changes neither view, so a recycled holder keeps
        // the visibility from its previous bind.
        if (levelArrayBean.getGetStatus().equals("-1")) { //未领取
            holder.iv_ItemState.setImageResource(R.mipmap.novice_welfare_receive_un);
            holder.iv_ItemState.setVisibility(View.VISIBLE);
            holder.tv_ItemState.setVisibility(View.GONE);

        } else if (levelArrayBean.getGetStatus().equals("0")) { //未领取
            holder.iv_ItemState.setImageResource(R.mipmap.novice_welfare_receive);
            holder.iv_ItemState.setVisibility(View.VISIBLE);
            holder.tv_ItemState.setVisibility(View.GONE);

        } else if (levelArrayBean.getGetStatus().equals("1")) { //已领取
            holder.iv_ItemState.setVisibility(View.GONE);
            holder.tv_ItemState.setVisibility(View.VISIBLE);

        }


        if (onItemClickListener != null) {

            // Both listeners are attached whatever the status, and visibility decides which one
            // the user can reach. Each reports the position fixed at bind time.
            holder.iv_ItemState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemUnReceiveClick(holder.iv_ItemState, position, holder);
                }
            });

            holder.tv_ItemState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemAlreadyReceiveClick(holder.tv_ItemState, position, holder);
                }
            });
        }

    }

    /**
     * 返回Item总条数 没有Item时不会进入 onCreateViewHolder
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return mList != null ? mList.size() : 0;
    }

    /**
     * 内部类 找到布局文件当中的控件
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        //帮其找到布局当中的控件
        TextView tv_ItemBalance;//奖励金额文本
        TextView tv_ItemHand;//手数文本

        ImageView iv_ItemState;//当前状态图片
        TextView tv_ItemState;//当前状态文本

        public ViewHolder(View view) {

            super(view);
            tv_ItemBalance = BaseViewHolder.get(view, R.id.tv_ItemBalance);
            tv_ItemHand = BaseViewHolder.get(view, R.id.tv_ItemHand);
            iv_ItemState = BaseViewHolder.get(view, R.id.iv_ItemState);
            tv_ItemState = BaseViewHolder.get(view, R.id.tv_ItemState);
        }
    }

}
