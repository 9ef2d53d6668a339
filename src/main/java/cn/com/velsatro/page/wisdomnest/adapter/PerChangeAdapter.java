/*
 * Shows symbol and rate pairs in item_per_change cells. NewsRecyclerAdapter and
 * AnalysesRecyclerAdapter make one per row and set a listener that opens the product. The sign and
 * color come from the rate alone, so each bind redraws both fields.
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
import cn.com.velsatro.page.wisdomnest.bean.AnalysesListBean;
import cn.com.velsatro.util.ParamUtils;

import java.util.List;

/**
 * Related symbols of a news or analysis item with their rate of change, e.g. "EURUSD +0.25%".
 * Rising rates are green, falling ones red.
 */
public class PerChangeAdapter extends RecyclerView.Adapter<PerChangeAdapter.ItemHolder> {

    private Context mContext;
    /**
     * A null list gives zero cells; the bind needs it non-null.
     */
    private List<AnalysesListBean.PerChangeData> mList;
    /**
     * Optional; cells bound while it is null get no tap listener.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public PerChangeAdapter(Context context, List<AnalysesListBean.PerChangeData> list) {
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_per_change, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        AnalysesListBean.PerChangeData data = mList.get(position);
        holder.tv_symbol.setText(data.getSymbolEn());
        // ParamUtils.format makes the number text and a percent sign is appended.
        String rate = ParamUtils.format(data.getRate(), 2, false) + "%";
        // A plus is added only above zero; zero and negative rates get no added sign.
        holder.tv_rate.setText(data.getRate() > 0 ? "+" + rate : rate);
        // Zero counts as rising, so a rate of 0 is green without a plus.
        holder.tv_rate.setTextColor(mContext.getColor(data.getRate() >= 0 ? R.color.green_1fd187 : R.color.red_red));

        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position indexes mList as captured at bind time.
                    mOnItemClickLitener.onItemClick(holder.itemView, position, holder);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Null-safe count.
        return mList != null ? mList.size() : 0;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        TextView tv_symbol;
        TextView tv_rate;

        public ItemHolder(View itemView) {
            super(itemView);
            tv_symbol = BaseViewHolder.get(itemView, R.id.tv_symbol);
            tv_rate = BaseViewHolder.get(itemView, R.id.tv_rate);
        }
    }
}
