/*
 * Lists city search results in item_select_country_number rows. The name comes from cityName and
 * the look comes from each item's select flag. A tap reports only the position; the caller changes
 * the flags and calls refreshData. cityName is shared with SelectCountryRecyclerAdapter so both
 * lists show names the same way.
 */
package cn.com.velsatro.page.wisdomnest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.page.wisdomnest.bean.SelectAddBean;
import cn.com.velsatro.util.LanguageUtils;

import java.util.List;
import java.util.Locale;

/**
 * Search results of the city picker. The picked row is marked through its select flag.
 */
public class SearchFilterAdapter extends RecyclerView.Adapter<SearchFilterAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Not final: refreshData swaps it for the caller's latest results.
     */
    private List<SelectAddBean.DataBean.ObjBean.ListBean> list;
    /**
     * May be null; the tap handler checks it.
     */
    private final onItemClickListener listener;

    /**
     * @param type address level of the rows; SelectCityActivity passes 2 (cities), the only level
     *             SelectAddBean rows carry.
     */
    public SearchFilterAdapter(Context context, List<SelectAddBean.DataBean.ObjBean.ListBean> list, int type, onItemClickListener listener) {
        this.mContext = context;
        this.list = list;
        this.listener = listener;
    }

    public interface onItemClickListener {
        void onItemSelect(int position);
    }

    /**
     * Shows the caller's list itself, so the positions reported index that list.
     */
    public void refreshData(List<SelectAddBean.DataBean.ObjBean.ListBean> list) {
        this.list = list;
        // A full rebind, since the new list may differ in length and order.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_country_number, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SelectAddBean.DataBean.ObjBean.ListBean item = list.get(position);
        holder.tvName.setText(cityName(item));
        // setSelected drives any state-based drawable, while the text color is set explicitly for
        // both states.
        holder.tvName.setSelected(item.isSelect());
        holder.tvName.setTextColor(mContext.getColor(item.isSelect() ? R.color.blue_primary : R.color.gray_6c6c6c));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position indexes the list shown when the row was bound.
                if (listener != null) listener.onItemSelect(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty result list.
        return list != null ? list.size() : 0;
    }

    /**
     * Chinese name under Locale.CHINA when there is one, else the English name.
     */
    static String cityName(SelectAddBean.DataBean.ObjBean.ListBean item) {
        // Locale.equals needs the exact zh_CN locale; zh_TW or plain zh fall through to English.
        if (LanguageUtils.getSetLanguageLocale().equals(Locale.CHINA) && !TextUtils.isEmpty(item.getCityNameCn())) {
            return item.getCityNameCn();
        }
        // Returned as is, even when empty or null.
        return item.getCityNameEn();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;

        ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvCountryName);
        }
    }
}
