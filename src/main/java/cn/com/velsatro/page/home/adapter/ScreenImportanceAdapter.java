/*
 * Shows one chip per CalendarStarBean from item_screen_importance. The star string decides whether
 * the chip shows the text label or the rating bar, and the bean's selected flag sets the chip's
 * state and background. Taps only report the position to an optional listener; the adapter never
 * changes selected itself, so a new selection appears once the caller updates the beans and
 * notifies.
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
import cn.com.velsatro.page.home.bean.CalendarStarBean;

import com.example.xlhratingbar_lib.XLHRatingBar;

import java.util.List;

/**
 * Importance levels of the calendar filter. Level "0" reads "all", level n shows n stars. The
 * selected level is outlined; the screen moves the selection and notifies.
 */
public class ScreenImportanceAdapter extends RecyclerView.Adapter<ScreenImportanceAdapter.ItemHolder> {

    private final Context mContext;
    private final List<CalendarStarBean> mList;
    private OnItemClickLitener mOnItemClickLitener;

    public ScreenImportanceAdapter(Context context, List<CalendarStarBean> list) {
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_screen_importance, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        CalendarStarBean bean = mList.get(position);
        // star must be a whole-number string, or parseInt throws NumberFormatException. For
        // example, "3" shows a bar with three selected stars, and "0" shows the all label.
        int star = Integer.parseInt(bean.getStar());
        if (star == 0) {
            // Both views get their visibility set on every bind, because a recycled holder may
            // still be showing the other view.
            holder.tv_all.setVisibility(View.VISIBLE);
            holder.tv_all.setText(mContext.getString(R.string.all));
            holder.ratingBar.setVisibility(View.GONE);
        } else {
            holder.tv_all.setVisibility(View.GONE);
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ratingBar.setCountSelected(star);
        }
        // The view state and the background come from the same flag. Selected true gives the blue
        // shape; false gives the gray outline, whatever the recycled holder showed before.
        holder.itemView.setSelected(bean.isSelected());
        holder.itemView.setBackgroundResource(bean.isSelected()
                ? R.drawable.shape_blue_transparent_center_r25 : R.drawable.shape_gray88aaaaaf_line_r25);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it matches the row's current place in the
                // list.
                if (mOnItemClickLitener != null) mOnItemClickLitener.onItemClick(holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero chips.
        return mList != null ? mList.size() : 0;
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        TextView tv_all;
        XLHRatingBar ratingBar;

        ItemHolder(View itemView) {
            super(itemView);
            tv_all = BaseViewHolder.get(itemView, R.id.tv_all);
            ratingBar = BaseViewHolder.get(itemView, R.id.ratingBar);
        }
    }
}
