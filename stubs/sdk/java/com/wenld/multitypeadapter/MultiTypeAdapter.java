// Stand-in for MultiTypeAdapter (com.github.LidongWen:MultiTypeAdapter, not served by any
// registry). A RecyclerView adapter over a mixed item list: each item's class picks the
// MultiItemView registered for it, which supplies the row layout and binds the item.
package com.wenld.multitypeadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wenld.multitypeadapter.base.MultiItemView;
import com.wenld.multitypeadapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiTypeAdapter extends RecyclerView.Adapter<ViewHolder> {
    // The view type of a row is the index of its class here.
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<MultiItemView<?>> itemViews = new ArrayList<>();
    private List<?> items = Collections.emptyList();

    /** Registering the same class again replaces its MultiItemView. */
    public <T> void register(@NonNull Class<? extends T> clazz, @NonNull MultiItemView<T> itemView) {
        int index = classes.indexOf(clazz);
        if (index >= 0) {
            itemViews.set(index, itemView);
        } else {
            classes.add(clazz);
            itemViews.add(itemView);
        }
    }

    /** Keeps the list itself; call notifyDataSetChanged afterwards to redraw. */
    public void setItems(@NonNull List<?> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> clazz = items.get(position).getClass();
        int index = classes.indexOf(clazz);
        if (index < 0) {
            // Fall back to a registered superclass or interface.
            for (int i = 0; i < classes.size(); i++) {
                if (classes.get(i).isAssignableFrom(clazz)) {
                    return i;
                }
            }
            throw new IllegalStateException("No MultiItemView registered for " + clazz.getName());
        }
        return index;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(itemViews.get(viewType).getLayoutId(), parent, false);
        return new ViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MultiItemView<Object> itemView = (MultiItemView<Object>) itemViews.get(holder.getItemViewType());
        itemView.onBindViewHolder(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
