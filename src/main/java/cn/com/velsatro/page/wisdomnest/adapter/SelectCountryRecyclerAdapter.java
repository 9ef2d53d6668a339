/*
 * Feeds an ExpandableListView with letter groups and their child places from SelectAddBean. Group
 * views show a letter header; child views show the name from SearchFilterAdapter.cityName, colored
 * by the item's select flag. A tap on a child is reported to the listener as group and child
 * indexes, and the caller updates the flags. Views passed back as convertView are refilled rather
 * than re-inflated.
 */
package cn.com.velsatro.page.wisdomnest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.velsatro.R;
import cn.com.velsatro.page.wisdomnest.bean.SelectAddBean;

import java.util.List;

/**
 * Expandable address list: each group is a letter section and its children are the places
 * under it. Taps are reported as group and child indexes; the picked child is marked through its
 * select flag.
 */
public class SelectCountryRecyclerAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    /**
     * Must not be null: getGroupCount calls size on it directly.
     */
    private final List<SelectAddBean.DataBean.ObjBean> listData;
    /**
     * Called on every child tap without a null check, so it must be given.
     */
    private final OnItemClickListener listener;

    /**
     * @param type address level of the children; SelectCityActivity passes 2 (cities), the only
     *             level SelectAddBean rows carry.
     */
    public SelectCountryRecyclerAdapter(Context context, List<SelectAddBean.DataBean.ObjBean> listData, int type, OnItemClickListener listener) {
        this.mContext = context;
        this.listData = listData;
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemSelected(int groupPosition, int childPosition);
    }

    @Override
    public int getGroupCount() {
        return listData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose list is null has zero children.
        List<SelectAddBean.DataBean.ObjBean.ListBean> list = listData.get(groupPosition).getList();
        return list != null ? list.size() : 0;
    }

    @Override
    public SelectAddBean.DataBean.ObjBean getGroup(int groupPosition) {
        return listData.get(groupPosition);
    }

    @Override
    public SelectAddBean.DataBean.ObjBean.ListBean getChild(int groupPosition, int childPosition) {
        // No null check; the list only asks for indexes below getChildrenCount, which is 0 for a
        // null list.
        return listData.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child index only, so the same value repeats across groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A reused view is refilled below, so both branches of the visibility check must run.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_select_country_number_letter, parent, false);
        LinearLayout llItemLetter = view.findViewById(R.id.ll_ItemLetter);
        TextView tvItemLetter = view.findViewById(R.id.tvItemLetter);
        String letter = getGroup(groupPosition).getLettername();
        // Only a one-character letter gets a header.
        if (letter != null && letter.length() == 1) {
            llItemLetter.setVisibility(View.VISIBLE);
            tvItemLetter.setText(letter);
        } else {
            // Hides the whole header row, not just its text.
            llItemLetter.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_select_country_number, parent, false);
        TextView tvName = view.findViewById(R.id.tvCountryName);
        // getChild reads the same list that getChildrenCount counted.
        SelectAddBean.DataBean.ObjBean.ListBean item = getChild(groupPosition, childPosition);
        tvName.setText(SearchFilterAdapter.cityName(item));
        tvName.setSelected(item.isSelect());
        // Color is set in both states so a reused view does not keep the old highlight.
        tvName.setTextColor(mContext.getColor(item.isSelect() ? R.color.blue_primary : R.color.gray_6c6c6c));
        // isChildSelectable is false, so the row handles its own tap.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both indexes are the final values captured when the view was filled.
                listener.onItemSelected(groupPosition, childPosition);
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
