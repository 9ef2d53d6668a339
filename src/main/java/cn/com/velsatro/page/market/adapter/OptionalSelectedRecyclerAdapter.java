/*
 * Renders watchlist products from a list shared with the caller. It shows either all of them or,
 * once filter text is set, only those whose code or Chinese name contains that text, ignoring
 * case. The Filter only stores the trimmed text, and shownList redoes the matching on every count
 * and bind, so changes to the shared list show without refiltering. Check state is kept by product
 * code, not position, so it survives filtering and reordering. The delete, top and drag handlers
 * turn the bound bean back into a full-list index with indexOf.
 */
package cn.com.velsatro.page.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseViewHolder;
import cn.com.velsatro.page.market.bean.UserProductBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Watchlist rows on the edit screen: check box, product code and name, move-to-top, drag handle
 * and delete. Checked rows are kept as product codes. getFilter() narrows the rows to codes or
 * names containing the typed text; positions reported to the listener always index the full
 * list.
 */
public class OptionalSelectedRecyclerAdapter extends RecyclerView.Adapter<OptionalSelectedRecyclerAdapter.ItemHolder> implements Filterable {

    private final Context mContext;
    /**
     * Shared with the caller, which removes or reorders items itself and then notifies this
     * adapter.
     */
    private final List<UserProductBean.DataBean.ObjBean> mList;
    /**
     * Product codes of the checked rows. The listener receives this list itself.
     */
    private final List<String> mCheckedList = new ArrayList<>();
    /**
     * An empty string means no filter, so shownList returns the full list.
     */
    private String mConstraint = "";
    private OnItemClickListener mOnItemClickListener;

    public OptionalSelectedRecyclerAdapter(Context context, List<UserProductBean.DataBean.ObjBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public interface OnItemClickListener {

        void onItemDeleteClickListener(int position);

        void onItemEditLongClickListener(RecyclerView.ViewHolder viewHolder, int position);

        void onItemEditClickListener(RecyclerView.ViewHolder viewHolder, int position);

        void onItemCheckClickListener(RecyclerView.ViewHolder viewHolder, List<String> list);
    }

    public void setOnItemClickLitener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Checks every row and reports the checked codes with a null view holder.
     */
    public void selectAll() {
        mCheckedList.clear();
        // Codes are added in list order; the listener gets the same live list object that later
        // toggles modify.
        for (UserProductBean.DataBean.ObjBean bean : mList) mCheckedList.add(bean.getProdCode());
        notifyDataSetChanged();
        if (mOnItemClickListener != null) mOnItemClickListener.onItemCheckClickListener(null, mCheckedList);
    }

    /**
     * Unlike selectAll, this does not call the check listener, so the caller must update its own
     * state.
     */
    public void unselectall() {
        mCheckedList.clear();
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Android runs this step off the main thread, but no matching happens here: it
                // only hands on the trimmed text. For example "  eur " becomes "eur", and null
                // becomes "".
                results.values = constraint == null ? "" : constraint.toString().trim();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // This runs on the main thread; a full refresh is needed because the row count
                // changes with the text.
                mConstraint = (String) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Rows shown under the current filter text, read from the full list every time so removals
     * and moves show at once.
     */
    private List<UserProductBean.DataBean.ObjBean> shownList() {
        // Returns the shared list itself, not a copy.
        if (mConstraint.isEmpty()) return mList;
        // Locale.ROOT keeps the case folding independent of the device language; "eur" becomes
        // "EUR" and matches the code "EURUSD".
        String key = mConstraint.toUpperCase(Locale.ROOT);
        // A new list is built on every call, and getItemCount and onBindViewHolder both call this,
        // so the cost grows with the list size per bind.
        List<UserProductBean.DataBean.ObjBean> result = new ArrayList<>();
        for (UserProductBean.DataBean.ObjBean bean : mList) {
            if ((bean.getProdCode() != null && bean.getProdCode().toUpperCase(Locale.ROOT).contains(key))
                    || (bean.getNameCn() != null && bean.getNameCn().toUpperCase(Locale.ROOT).contains(key))) {
                result.add(bean);
            }
        }
        return result;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_optional_selected, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        // position indexes the filtered rows, so the bean is looked up in shownList, not in mList.
        final UserProductBean.DataBean.ObjBean bean = shownList().get(position);
        holder.tv_name.setText(bean.getProdCode());
        holder.tv_name_cn.setText(bean.getNameCn());
        final boolean checked = mCheckedList.contains(bean.getProdCode());
        holder.iv_check.setImageResource(checked ? R.drawable.ic_selected : R.drawable.ic_select_inactive);

        holder.iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle uses the product code; remove(Object) removes the first equal string.
                if (mCheckedList.contains(bean.getProdCode())) {
                    mCheckedList.remove(bean.getProdCode());
                } else {
                    mCheckedList.add(bean.getProdCode());
                }
                // Only this row is redrawn, at the position it holds when tapped.
                notifyItemChanged(holder.getAdapterPosition());
                if (mOnItemClickListener != null) mOnItemClickListener.onItemCheckClickListener(holder, mCheckedList);
            }
        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // indexOf looks up the bound bean in the full list using its equals method, so the
                // index is right even while a filter hides rows; it is -1 if the bean is no longer
                // in the list.
                if (mOnItemClickListener != null) mOnItemClickListener.onItemDeleteClickListener(mList.indexOf(bean));
            }
        });
        holder.iv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemEditClickListener(holder, mList.indexOf(bean));
            }
        });
        holder.iv_drag.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemEditLongClickListener(holder, mList.indexOf(bean));
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // shownList is only consulted when the list exists; a null list gives zero rows.
        return mList != null ? shownList().size() : 0;
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        ImageView iv_check;
        TextView tv_name;
        TextView tv_name_cn;
        ImageView iv_top;
        ImageView iv_drag;
        ImageView iv_delete;

        ItemHolder(View itemView) {
            super(itemView);
            iv_check = BaseViewHolder.get(itemView, R.id.iv_check);
            tv_name = BaseViewHolder.get(itemView, R.id.tv_name);
            tv_name_cn = BaseViewHolder.get(itemView, R.id.tv_name_cn);
            iv_top = BaseViewHolder.get(itemView, R.id.iv_top);
            iv_drag = BaseViewHolder.get(itemView, R.id.iv_drag);
            iv_delete = BaseViewHolder.get(itemView, R.id.iv_delete);
            // These icons are the same for every row, so they are set once when the holder is
            // created rather than on each bind.
            iv_top.setImageResource(R.mipmap.up);
            iv_drag.setImageResource(R.drawable.ic_drag);
            iv_delete.setImageResource(R.drawable.ic_delete_inactive);
        }
    }
}
