/*
 * Backs a drop-down list of plain strings. It reuses the recycled row view when one is given and
 * sets its text from the list at that position. Each item's id is simply its position.
 */
package cn.com.velsatro.page.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.velsatro.R;

import java.util.List;

/**
 * Names in the chart type drop-down; one text row per name.
 */
public class PopListViewAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mList;

    public PopListViewAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing convertView avoids inflating a row for each item. No holder is cached, so the
        // text view is looked up again on each call.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_pop_list_view, parent, false);
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(mList.get(position));
        return view;
    }
}
