/*
 * Draws the letter bar from the same group list as the city list, one fixed-height row per group.
 * A tap reports the row position to the listener, which maps it to a list position.
 * showSelectedName stores a letter name and rebinds every row. The row whose letter name equals it
 * takes textColorSecondary from the theme; the others turn gray.
 */
package cn.com.velsatro.page.wisdomnest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.page.wisdomnest.bean.SelectAddBean;
import cn.com.velsatro.util.AttrResourceUtil;
import cn.com.velsatro.util.ScreenUtils;

import java.util.List;

/**
 * Letter bar beside the city list, one row per letter group. The letter of the group at the top
 * of the list is highlighted through showSelectedName.
 */
public class LetterAdapter extends RecyclerView.Adapter<LetterAdapter.ViewHolder> {

    private final Context context;
    /**
     * Must not be null: getItemCount calls size on it directly.
     */
    private final List<SelectAddBean.DataBean.ObjBean> listData;
    /**
     * Called on every tap without a null check, so it must be given.
     */
    private final OnLetterClickListener listener;
    /**
     * Set only through showSelectedName and compared with equals against each group's letter name.
     */
    private String selectedName = "";

    public LetterAdapter(Context context, List<SelectAddBean.DataBean.ObjBean> listData, OnLetterClickListener listener) {
        this.context = context;
        this.listData = listData;
        this.listener = listener;
    }

    public interface OnLetterClickListener {
        void onClick(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_nav_letter, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Same sizing as LetterNavAdapter: 27 rows share the screen height minus 100dp and the
        // status bar.
        int height = (ScreenUtils.getScreenHeight(context) - ScreenUtils.dip2px(context, 100f) - ScreenUtils.getStatusHeight(context)) / 27;
        // E.g. a 2340 px screen, 100dp as 300 px at density 3 and a 90 px status bar give (2340 -
        // 300 - 90) / 27 = 72 px per row; integer division drops the remainder.
        ViewGroup.LayoutParams params = holder.tvLetter.getLayoutParams();
        params.height = height;
        holder.tvLetter.setLayoutParams(params);

        String letter = listData.get(position).getLettername();
        // A null or longer name shows a blank row that still takes its height and still reports
        // taps.
        holder.tvLetter.setText(letter != null && letter.length() == 1 ? letter : "");
        // The highlight compares the full name, even when the row shows blank.
        if (letter != null && letter.equals(selectedName)) {
            holder.tvLetter.setTextColor(AttrResourceUtil.getInstance().getColor(context, R.attr.textColorSecondary));
        } else {
            holder.tvLetter.setTextColor(context.getResources().getColor(R.color.gray_aaaaaf));
        }
        holder.tvLetter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the group index, the same index the city list uses.
                listener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public void showSelectedName(String name) {
        selectedName = name;
        // Rebinds every row so the highlight moves to the new letter.
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the only view of item_nav_letter that the adapter touches.
         */
        TextView tvLetter;

        ViewHolder(View view) {
            super(view);
            tvLetter = view.findViewById(R.id.tvNavLetterRoot);
        }
    }
}
