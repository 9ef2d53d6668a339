/*
 * Reserves gaps dividerWidth px wide between grid cells in getItemOffsets and fills those gaps in
 * onDraw. Offsets depend only on the adapter position and the span count. The column is position %
 * spanCount, which matches the layout when each item takes one span. onDraw paints the strips
 * between each child's decorated bounds and its own edges, which is where the offsets place the
 * gaps.
 */
package cn.com.velsatro.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of dividerWidth px between the cells of a grid (none at the outer edges), painted in
 * dividerColor.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int dividerWidth;
    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();

    public GridDividerItemDecoration(int dividerWidth, int dividerColor) {
        this.dividerWidth = dividerWidth;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items that are being removed or have no adapter position yet get no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = getSpanCount(parent);
        int column = position % spanCount;
        // Each cell gives up the same total width, so columns stay equally wide.
        outRect.left = column * dividerWidth / spanCount;
        // With spanCount 3 and width 9, the columns get left/right offsets of 0/6, 3/3 and 6/0.
        // Each column gives up 6, and any two neighbours add up to 9 between them.
        outRect.right = dividerWidth - (column + 1) * dividerWidth / spanCount;
        // Only rows after the first get a top gap, so there is no space above the grid.
        if (position >= spanCount) {
            outRect.top = dividerWidth;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The decorated bounds include offsets and margins, so the four rectangles are the
            // gaps on each side of the child. The side strips run the full height, corners
            // included.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            c.drawRect(bounds.left, bounds.top, child.getLeft(), bounds.bottom, paint);
            c.drawRect(child.getRight(), bounds.top, bounds.right, bounds.bottom, paint);
            c.drawRect(child.getLeft(), bounds.top, child.getRight(), child.getTop(), paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), bounds.bottom, paint);
        }
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).getSpanCount();
        }
        // A layout manager other than GridLayoutManager counts as one column. Left and right then
        // both come out 0, and each item after the first gets only a top gap.
        return 1;
    }
}
