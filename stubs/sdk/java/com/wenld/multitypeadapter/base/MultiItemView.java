// Stand-in for MultiTypeAdapter (com.github.LidongWen:MultiTypeAdapter, not served by any
// registry). Describes one kind of row: the layout it inflates and how an item of type T fills it.
package com.wenld.multitypeadapter.base;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public abstract class MultiItemView<T> {
    @LayoutRes
    public abstract int getLayoutId();

    public abstract void onBindViewHolder(@NonNull ViewHolder holder, @NonNull T item, int position);
}
