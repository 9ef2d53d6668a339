/*
 * Keeps the caller's adapter as innerAdapter. While there are header views, RecyclerView is given
 * a HeaderAdapter instead, which puts the headers first and shifts the inner adapter's positions
 * and change events by the header count. An observer on innerAdapter toggles the empty view on
 * inserts, removals and full changes. setAdapter, addHeaderView and clearHeaderView each keep this
 * rule: a wrapper is installed only while there is an adapter and at least one header, and a
 * dropped wrapper is released so it stops listening to the inner adapter.
 */
package cn.com.velsatro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with a ListView-like empty view and header views.
 * The empty view is shown (and the list hidden) while the adapter has no items.
 * Header views are shown above the adapter's items; while there are headers the adapter is
 * wrapped, so positions seen by the wrapped adapter stay its own.
 */
public class MyRecyclerView extends RecyclerView {

    private View emptyView;
    /**
     * The caller's adapter. The empty check and the wrapping are both based on it, never on the
     * wrapper.
     */
    private Adapter innerAdapter;
    /**
     * Non-null only while a wrapper is installed.
     */
    private HeaderAdapter headerAdapter;
    private final List<View> headerViews = new ArrayList<>();

    /**
     * Range changes and moves keep the item count, so only inserts, removals and full changes are
     * checked.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public MyRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Unhooks the old adapter so that it no longer toggles this view's visibility.
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        // The old wrapper still listens to the old adapter; releasing it stops the forwarding.
        releaseHeaderAdapter();
        innerAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        if (adapter != null && !headerViews.isEmpty()) {
            headerAdapter = new HeaderAdapter(adapter);
            super.setAdapter(headerAdapter);
        } else {
            super.setAdapter(adapter);
        }
        // Registering an observer does not call it, so the empty state is applied here right away.
        checkEmpty();
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // Applies the current state at once; without an adapter nothing changes until setAdapter
        // is called.
        checkEmpty();
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // Without an adapter the header is only stored, and setAdapter wraps the adapter later.
        if (innerAdapter == null) {
            return;
        }
        if (headerAdapter == null) {
            headerAdapter = new HeaderAdapter(innerAdapter);
            super.setAdapter(headerAdapter);
        } else {
            // A new header shifts every position, so the whole list is refreshed.
            headerAdapter.notifyDataSetChanged();
        }
    }

    public void clearHeaderView() {
        headerViews.clear();
        if (headerAdapter != null) {
            releaseHeaderAdapter();
            super.setAdapter(innerAdapter);
        }
    }

    private void releaseHeaderAdapter() {
        if (headerAdapter != null) {
            headerAdapter.release();
            headerAdapter = null;
        }
    }

    private void checkEmpty() {
        // Without both an empty view and an adapter, visibility is left as it is.
        if (emptyView == null || innerAdapter == null) {
            return;
        }
        boolean empty = innerAdapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        // The list itself is set to GONE while empty, so only the empty view takes up space.
        setVisibility(empty ? GONE : VISIBLE);
    }

    /** Shows headerViews first, then the wrapped adapter's items. */
    @SuppressWarnings("unchecked")
    private class HeaderAdapter extends Adapter<ViewHolder> {

        // Header view types count up from here, below any type a normal adapter uses.
        private static final int TYPE_HEADER = Integer.MIN_VALUE;

        private final Adapter inner;
        /**
         * Shifts the inner adapter's positions by the header count before notifying RecyclerView:
         * with 2 headers, an insert at inner position 0 becomes position 2. Moves and full changes
         * refresh everything.
         */
        private final AdapterDataObserver forward = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        /**
         * Registers on construction; release() has to be called when the wrapper is dropped, or
         * the inner adapter keeps notifying it.
         */
        HeaderAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(forward);
        }

        void release() {
            inner.unregisterAdapterDataObserver(forward);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) {
                // Each header gets its own type, MIN_VALUE + index, so header 1 maps back to index
                // 1 in onCreateViewHolder.
                return TYPE_HEADER + position;
            }
            return inner.getItemViewType(position - headerViews.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Types of the inner adapter never land in the header range. For type 0, 0 - MIN_VALUE
            // wraps to MIN_VALUE, which is negative, and for type -1 the result is MAX_VALUE, so
            // both go to the inner adapter.
            int index = viewType - TYPE_HEADER;
            if (index >= 0 && index < headerViews.size()) {
                View header = headerViews.get(index);
                // A view can have only one parent, so the header is detached from its previous
                // parent before it goes into a holder.
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                return new ViewHolder(header) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Headers are bound as they are; only item positions are shifted back, so position 3
            // with 2 headers binds inner item 1.
            if (position >= headerViews.size()) {
                inner.onBindViewHolder(holder, position - headerViews.size());
            }
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + inner.getItemCount();
        }
    }
}
