// Stand-in for MultiTypeAdapter (com.github.LidongWen:MultiTypeAdapter, not served by any
// registry). The holder MultiTypeAdapter creates for every row; callers use its itemView.
package com.wenld.multitypeadapter.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
