/*
 * Lists deposit payment methods, each row showing a name, processing time and an icon loaded
 * through Glide. When a method's bean is marked clicked, the row also shows a check mark and the
 * method's description lines joined into one text. Only the first three methods are shown unless
 * showAll is set. A tap first goes to the registered listener. The check mark then moves by
 * reaching the previous and the current holders through the RecyclerView passed in, and the
 * previous row is rebound when it is off screen.
 */
package cn.com.velsatro.page.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.page.mine.bean.deposit.DepositPayTypesBean;
import cn.com.velsatro.view.TimeSelection.utils.TextUtil;

import com.bumptech.glide.Glide;

import java.util.List;

public class DepositPayTypeAdapter extends RecyclerView.Adapter<DepositPayTypeAdapter.ViewHolder> {

    /**
     * -1 means no row is selected yet; it is also updated during binding from each row's isClicked
     * flag.
     */
    private int mCheckPosition = -1;//点击item的位置
    private OnItemClickListener mOnItemClickListener;
    private List<DepositPayTypesBean.DataBean.ObjBean> mList;
    /**
     * Used to look up on-screen holders by layout position, so the check mark can move without
     * rebinding the whole list.
     */
    private RecyclerView mRecyclerView;
    private boolean showAll = false;

    public DepositPayTypeAdapter(Context context, List<DepositPayTypesBean.DataBean.ObjBean> list, RecyclerView recyclerView, Boolean showAll) {
        this.mContext = context;
        this.mList = list;
        this.mRecyclerView = recyclerView;
        this.showAll = showAll;
    }

    private Context mContext;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_deposit_pay_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        DepositPayTypesBean.DataBean.ObjBean payType = mList.get(position);

        holder.tvPayTitle.setText(payType.getName());
        holder.tvDelayTime.setText(payType.getDepositAging());
        StringBuilder sb = new StringBuilder();
        // Joins the descriptions with newlines and adds none after the element that is the same
        // reference as the last one; ["A","B"] gives "A\nB", and an empty list gives "", which
        // hides the description.
        for (String str : payType.getTypeDescs()) {
            if (str == payType.getTypeDescs().get(payType.getTypeDescs().size() - 1)) {
                sb.append(str);
            } else {
                sb.append(str + "\n");
            }
        }
        String txtDesc = sb.toString();

        holder.ivPayIcon.layout(0, 0, 0, 0);
        Glide.with(mContext)
                .load(payType.getIconUrl()).into(holder.ivPayIcon);

        // What is shown as selected comes from the bean's isClicked flag, not from mCheckPosition,
        // so a rebind shows whatever the beans hold at that time.
        if (mList.get(position).isClicked()) {
            //在此更改选中item的ui
            holder.iv_check.setVisibility(View.VISIBLE);

            if (TextUtil.isEmpty(txtDesc)) {
                holder.tv_pay_desc.setVisibility(View.GONE);
            } else {
                holder.tv_pay_desc.setText(txtDesc);
                holder.tv_pay_desc.setVisibility(View.VISIBLE);
            }
            mCheckPosition = position;//记录当前位置
        } else {
            //在此更改未选中item的ui
            holder.iv_check.setVisibility(View.GONE);
            holder.tv_pay_desc.setVisibility(View.GONE);
        }
        // The tap handler is attached only if a listener was registered before this row was bound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The direct updates below touch only iv_check, so the description text
                    // changes only when a row is next rebound.
                    mOnItemClickListener.onItemClick(holder.itemView, position, holder);
                    //当前已有item被点击（即每次只能有一个item被点击）
                    if (mCheckPosition != -1) {
                        //找到上一个被点击的item对应的holder
                        DepositPayTypeAdapter.ViewHolder h = (DepositPayTypeAdapter.ViewHolder) mRecyclerView.findViewHolderForLayoutPosition(mCheckPosition);
                        if (h != null) {
                            //在此重置之前被选中的item的ui
                            h.iv_check.setVisibility(View.GONE);
                        } else {
                            //上一个选中的item当前不可见，通知其在重新绑定时刷新ui
                            notifyItemChanged(mCheckPosition);
                        }
                        mCheckPosition = position;//修改点击的位置
                        //找到此次点击的item对应的holder
                        h = (DepositPayTypeAdapter.ViewHolder) mRecyclerView.findViewHolderForLayoutPosition(mCheckPosition);
                        if (h != null) {
                            h.iv_check.setVisibility(View.VISIBLE);//在此更改此item的ui
                        }
                    } else {
                        //第一次点击item，与前面相似
                        DepositPayTypeAdapter.ViewHolder h = (DepositPayTypeAdapter.ViewHolder) mRecyclerView.findViewHolderForLayoutPosition(position);
                        mCheckPosition = position;
                        if (h != null) {
                            h.iv_check.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Example: five methods with showAll false show 3, two methods show 2, and showAll true
        // shows all five.
        return mList.size() <= 3 || showAll ? mList.size() : 3;
    }

    /**
     * Swaps the list without notifying, so the caller has to trigger a refresh before the new rows
     * appear.
     */
    public void setData(List<DepositPayTypesBean.DataBean.ObjBean> payTypes) {
        this.mList = payTypes;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDelayTime, tvPayTitle, tv_pay_desc;
        ImageView ivPayIcon, iv_check;
        public View llPayItem;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDelayTime = (TextView) itemView.findViewById(R.id.tvDelayTime);
            tvPayTitle = (TextView) itemView.findViewById(R.id.tv_pay_title);
            tv_pay_desc = (TextView) itemView.findViewById(R.id.tv_pay_desc);
            ivPayIcon = (ImageView) itemView.findViewById(R.id.iv_pay_icon);
            llPayItem = itemView.findViewById(R.id.ll_pay_item);
            iv_check = (ImageView) itemView.findViewById(cn.com.vtpro.R.id.iv_check);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    // 构造一个点击监听的接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ViewHolder holder);
    }
}
