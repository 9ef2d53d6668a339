/*
 * Each frame, onDraw first gives every layer the focused layer's window, then asks the focused
 * layer or its extreme calculator for the max and min of that window and stores them. Every layer
 * converts values through valueToY using that stored range, so the range must be computed before
 * any layer draws. A touch goes to the scale detector first and then to the gesture detector, and
 * the crossMode and scaling flags they set block each other's gestures. Pan and zoom compute one
 * new start and count and apply it to this chart and to each follower.
 */
package cn.com.velsatro.common.kchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart drawing a stack of layers (candles, lines, bars, price lines) over a grid. The focused
 * layer sets the shown window and, through its extreme calculator, the value range that every
 * layer is scaled to: the top of the chart is the max, the bottom the min, or in MACD mode zero
 * sits in the middle with the max at the top and the min at the bottom.
 * Dragging pans the window, pinching zooms it, a long press shows the cross line and a tap
 * reports a click. Charts registered with followTouch get the same pan, zoom and vertical cross
 * line as this one.
 */
public class ChartViewImp extends View {

    public interface OnChartViewClickListener {
        void onClick(View v, ViewContainer view);
    }

    /**
     * List order is draw order; a later layer paints over earlier ones.
     */
    private final List<ViewContainer> children = new ArrayList<>();
    /**
     * Charts this one drives; they are stored on the leader, not on the follower.
     */
    private final List<ChartViewImp> followers = new ArrayList<>();
    private final ReferenceView referenceView;
    private final CrossLineView crossLine;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnChartViewClickListener onChartViewClickListener;
    private boolean timeShareView;
    private boolean isMacdType;
    private float bottomTextSize;
    /**
     * Set only in onDraw from the focused window; valueToY and yToValue map against it.
     */
    private float minValue;
    private float maxValue;
    /**
     * Set by a long press and cleared on finger up or cancel; while set, taps, drags and new
     * pinches are ignored and moves update the cross line.
     */
    private boolean crossMode;
    private boolean scaling;
    /**
     * Drag pixels not yet worth a whole point, carried between scroll events so slow drags still
     * move.
     */
    private float scrollRemainder;
    /**
     * Shown count at pinch start and the product of all scale factors since then; zoom divides the
     * first by the second.
     */
    private int scaleBaseNums;
    private float scaleFactor;

    public ChartViewImp(Context context) {
        this(context, null);
    }

    public ChartViewImp(Context context, AttributeSet attrs) {
        super(context, attrs);
        referenceView = new ReferenceView(context);
        // The grid and cross line are attached first, before any layer exists.
        referenceView.attach(this);
        crossLine = new CrossLineView(context);
        crossLine.attach(this);
        bottomTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Clears leftover drag pixels so a new drag does not start part way to a step.
                scrollRemainder = 0;
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap that ends a cross-line session does not count as a click.
                if (onChartViewClickListener != null && !crossMode) {
                    onChartViewClickListener.onClick(ChartViewImp.this, getFocused());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A long press during a pinch does not open the cross line.
                if (scaling) {
                    return;
                }
                crossMode = true;
                showCross(e.getX(), e.getY());
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // No panning with the cross line shown, while pinching, on a time-share chart or
                // with more than one finger.
                if (crossMode || scaling || timeShareView || e2.getPointerCount() > 1) {
                    return false;
                }
                pan(distanceX, e2.getX(), e2.getY());
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                ViewContainer focused = getFocused();
                // Returning false makes the detector ignore the rest of this pinch.
                if (crossMode || !(focused instanceof GestureView)) {
                    return false;
                }
                scaling = true;
                scaleBaseNums = focused.shownPointNums;
                scaleFactor = 1;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                ViewContainer focused = getFocused();
                if (!(focused instanceof GestureView)) {
                    return false;
                }
                // Factors multiply, e.g. 1.1 then 1.2 gives 1.32 since the pinch began.
                scaleFactor *= detector.getScaleFactor();
                zoom((GestureView) focused, detector);
                return true;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 150 dp is used for wrap_content and capped by an at-most spec; an exact height wins.
        int defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    public void insChild(ViewContainer child) {
        children.add(child);
        child.attach(this);
        // Adding a focused layer takes the focus flag from all others.
        if (child.focused) {
            onChildFocused(child);
        }
    }

    public void delChild(ViewContainer child) {
        children.remove(child);
    }

    public void delAllChildren() {
        children.clear();
    }

    public List<ViewContainer> getChildren() {
        return children;
    }

    void onChildFocused(ViewContainer child) {
        // Only the given child keeps its flag; it is not set here.
        for (ViewContainer c : children) {
            if (c != child) {
                c.focused = false;
            }
        }
    }

    /**
     * The layer marked focused, else the first data layer, else the first layer.
     */
    ViewContainer getFocused() {
        // An explicit focus flag wins over list position.
        for (ViewContainer c : children) {
            if (c.focused) {
                return c;
            }
        }
        for (ViewContainer c : children) {
            if (c instanceof GestureView) {
                return c;
            }
        }
        return children.isEmpty() ? null : children.get(0);
    }

    /**
     * Puts every layer on the focused layer's window.
     */
    public void requestSyncDataWithFocused() {
        ViewContainer focused = getFocused();
        if (focused == null) {
            return;
        }
        for (ViewContainer c : children) {
            if (c != focused) {
                // The focused layer itself is left as is; it defines the window.
                c.setWindow(focused.drawPointIndex, focused.shownPointNums);
            }
        }
    }

    public void setOnChartViewClickListener(OnChartViewClickListener listener) {
        onChartViewClickListener = listener;
    }

    public CrossLineView getCrossLine() {
        return crossLine;
    }

    public void setCoordinateBackground(int color) {
        referenceView.setBackgroundColor(color);
    }

    public void setCoordinateTextGravity(ReferenceView.TextGravity gravity) {
        referenceView.setTextGravity(gravity);
    }

    /**
     * Distance in pixels from the left edge to the scale texts.
     */
    public void setMarginLeft(int marginLeft) {
        referenceView.setMarginLeft(marginLeft);
    }

    int getMarginLeft() {
        return referenceView.getMarginLeft();
    }

    public void setCoordinateLineEffect(PathEffect effect) {
        referenceView.setLineEffect(effect);
    }

    public void setCoordinateLineColor(int color) {
        referenceView.setLineColor(color);
    }

    public void setCoordinateTextColor(int color) {
        referenceView.setTextColor(color);
    }

    public void setCoordinateLatitudeNum(int num) {
        referenceView.setLatitudeNum(num);
    }

    public void setCoordinateLongitudeNum(int num) {
        referenceView.setLongitudeNum(num);
    }

    public void setCoordinateScaleAdapter(GestureAdapter adapter) {
        referenceView.setAdapter(adapter);
    }

    /**
     * Size in sp of the text at the bottom edge (the cross line's X text).
     */
    public void setCoordinateBottomTextSize(float size) {
        bottomTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
    }

    float getBottomTextSize() {
        return bottomTextSize;
    }

    /**
     * A time-share chart keeps its whole day in view: it does not pan or zoom.
     */
    public void isTimeShareView(boolean timeShareView) {
        this.timeShareView = timeShareView;
    }

    /**
     * MACD mode puts zero in the middle of the chart.
     */
    public void setIsMacdType(boolean isMacdType) {
        this.isMacdType = isMacdType;
    }

    boolean isMacdType() {
        return isMacdType;
    }

    public float getCoordinateHeight() {
        return getHeight();
    }

    float getMinValue() {
        return minValue;
    }

    float getMaxValue() {
        return maxValue;
    }

    float cellWidth() {
        ViewContainer focused = getFocused();
        int nums = focused == null ? 0 : focused.shownPointNums;
        // Width over shown count, e.g. 600 px and 60 points gives 10 px; with no points the whole
        // width is one cell.
        return nums > 0 ? (float) getWidth() / nums : getWidth();
    }

    /**
     * Centre x of the point at offset from the first shown point.
     */
    float pointX(int offset) {
        // The half cell centres the point, e.g. offset 2 with 10 px cells gives x 25.
        return (offset + 0.5f) * cellWidth();
    }

    float valueToY(float value, boolean macd) {
        float height = getCoordinateHeight();
        if (!macd) {
            // Linear: min at the bottom, max at the top, e.g. range 100 to 200 over 300 px puts
            // 150 at y 150.
            return height - (value - minValue) / (maxValue - minValue) * height;
        }
        float middle = height / 2;
        if (value >= 0) {
            // Positives fill the upper half scaled by max, negatives the lower half scaled by min,
            // e.g. height 200, max 4, min -2: 2 maps to y 50 and -1 to y 150.
            return maxValue > 0 ? middle - value / maxValue * middle : middle;
        }
        // A negative value with min not below zero stays on the middle line.
        return minValue < 0 ? middle + value / minValue * (height - middle) : middle;
    }

    float yToValue(float y) {
        float height = getCoordinateHeight();
        if (!isMacdType) {
            // Inverse of the linear mapping; the MACD branch depends on isMacdType rather than on
            // a parameter.
            return maxValue - (maxValue - minValue) * y / height;
        }
        float middle = height / 2;
        // Inverse of the two half-scales, e.g. height 200, max 4: y 50 gives 2.
        return y <= middle ? maxValue * (middle - y) / middle : minValue * (y - middle) / (height - middle);
    }

    /**
     * a.followTouch(b): a pans, zooms and shows the vertical cross line along with b while b is
     * touched. followTouch2 and followTouch3 register the same way; the callers use them for the
     * second and third chart linked to one touch.
     */
    public void followTouch(ChartViewImp leader) {
        // A chart cannot follow itself, and following the same leader twice adds it once.
        if (leader != this && !leader.followers.contains(this)) {
            leader.followers.add(this);
        }
    }

    public void followTouch2(ChartViewImp leader) {
        followTouch(leader);
    }

    public void followTouch3(ChartViewImp leader) {
        followTouch(leader);
    }

    /**
     * Stops following leader.
     */
    public void loseFollow(ChartViewImp leader) {
        leader.followers.remove(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ViewContainer focused = getFocused();
        boolean hasRange = false;
        if (focused != null) {
            // Windows are synced first so every layer draws the same points the range is taken
            // from.
            requestSyncDataWithFocused();
            int from = focused.drawPointIndex;
            int to = focused.endIndex();
            ViewContainer.ExtremeCalculatorInterface calculator = focused.getExtremeCalculator();
            // An extreme calculator on the focused layer replaces its own calcMax and calcMin.
            float max = calculator != null ? calculator.onCalculateMax(from, to) : focused.calcMax(from, to);
            float min = calculator != null ? calculator.onCalculateMin(from, to) : focused.calcMin(from, to);
            // NaN means an empty window; the range keeps its last values, and no layer is drawn.
            if (!Float.isNaN(max) && !Float.isNaN(min)) {
                if (isMacdType) {
                    // Zero must lie within the range so the middle line has both halves.
                    max = Math.max(max, 0);
                    min = Math.min(min, 0);
                }
                // A flat range is widened so the height division never divides by zero, e.g. 50
                // becomes 49.5 to 50.5, and 0 becomes -1 to 1.
                if (max == min) {
                    float delta = max == 0 ? 1 : Math.abs(max) * 0.01f;
                    max += delta;
                    min -= delta;
                }
                maxValue = max;
                minValue = min;
                hasRange = true;
            }
        }
        // The grid goes under the layers; scale texts and the cross line go on top.
        referenceView.draw(canvas);
        if (hasRange) {
            for (ViewContainer c : children) {
                c.draw(canvas);
            }
        }
        referenceView.drawScale(canvas, focused, hasRange);
        crossLine.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees each event first, so scaling is already set when the gesture
        // detector decides on a scroll.
        if (!timeShareView) {
            scaleDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (crossMode) {
                    showCross(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The leader clears its own cross line, and each follower hides the vertical line
                // copied from it.
                if (crossMode) {
                    crossMode = false;
                    crossLine.dismiss();
                    for (ChartViewImp follower : followers) {
                        follower.crossLine.hide();
                        follower.invalidate();
                    }
                    invalidate();
                }
                // Cleared on every lift, so the next single-finger drag can pan again.
                scaling = false;
                break;
            default:
                break;
        }
        // Every touch is consumed, so parents never receive these events.
        return true;
    }

    private void showCross(float x, float y) {
        ViewContainer focused = getFocused();
        // Needs at least one shown point.
        if (focused == null || focused.endIndex() <= focused.drawPointIndex) {
            return;
        }
        // The cell under x, clamped to the shown points, e.g. x 125 with 10 px cells is offset 12,
        // or the last shown offset if fewer than 13 are shown.
        int offset = Math.max(0, Math.min((int) (x / cellWidth()), focused.endIndex() - focused.drawPointIndex - 1));
        int index = focused.drawPointIndex + offset;
        // y is clamped into the chart so the horizontal line cannot leave it.
        crossLine.show(focused, index, Math.max(0, Math.min(y, getCoordinateHeight())));
        for (ChartViewImp follower : followers) {
            // Followers get only the vertical line at the same data index, since their value
            // scales differ.
            follower.crossLine.showVertical(index);
            follower.invalidate();
        }
        invalidate();
    }

    /**
     * Drag by distanceX pixels: one point per cell width, a drag to the left showing newer points.
     */
    private void pan(float distanceX, float x, float y) {
        ViewContainer focused = getFocused();
        if (focused == null) {
            return;
        }
        // E.g. 10 px cells and drags of 4, 4 and 4 px: the third makes 12, one step, keeping 2;
        // leftward drags are positive and move the start forward.
        scrollRemainder += distanceX;
        float cell = cellWidth();
        int steps = (int) (scrollRemainder / cell);
        if (steps == 0) {
            return;
        }
        scrollRemainder -= steps * cell;
        // If clamping leaves the start unchanged, nothing is moved or redrawn.
        int start = focused.clampIndex(focused.drawPointIndex + steps, focused.shownPointNums);
        if (start == focused.drawPointIndex) {
            return;
        }
        int nums = focused.shownPointNums;
        applyMove(start, nums, x, y);
        for (ChartViewImp follower : followers) {
            // Followers take the same start and count, so charts linked to one touch must hold
            // matching point indexes.
            follower.applyMove(start, nums, x, y);
        }
    }

    private void applyMove(int start, int nums, float x, float y) {
        // Iterates a copy so the children list can change during the loop without breaking it.
        for (ViewContainer c : new ArrayList<>(children)) {
            c.setWindow(start, nums);
            if (c instanceof GestureView) {
                ((GestureView) c).notifyMove(x, y);
            }
        }
        invalidate();
    }

    /**
     * Shown count = count at the pinch start / total scale, within the focused layer's limits; the
     * point under the fingers stays where it is.
     */
    private void zoom(GestureView focused, ScaleGestureDetector detector) {
        // E.g. 60 points at pinch start and a total scale of 1.5 give 40, then clamped by the
        // focused layer.
        int nums = focused.clampNums(Math.round(scaleBaseNums / scaleFactor));
        if (nums == focused.shownPointNums) {
            return;
        }
        // Fraction of the width under the pinch centre, kept in 0 to 1.
        float ratio = getWidth() > 0 ? Math.max(0, Math.min(detector.getFocusX() / getWidth(), 1)) : 1;
        int index = focused.drawPointIndex + (int) (ratio * focused.shownPointNums);
        // E.g. width 600, focus 150, start 100, 60 shown: ratio 0.25, index 115; with 40 points
        // the start becomes 105, keeping point 115 a quarter of the way across.
        int start = index - Math.round(ratio * nums);
        // Fewer points means zooming in.
        int mode = nums < focused.shownPointNums ? GestureView.SCALE_IN : GestureView.SCALE_OUT;
        applyZoom(mode, start, nums, index, detector.getPreviousSpan(), detector.getCurrentSpan());
        for (ChartViewImp follower : followers) {
            follower.applyZoom(mode, start, nums, index, detector.getPreviousSpan(), detector.getCurrentSpan());
        }
    }

    private void applyZoom(int mode, int start, int nums, int index, float lastDis, float curDis) {
        // Same copy as in applyMove, for the same reason.
        for (ViewContainer c : new ArrayList<>(children)) {
            c.setWindow(start, nums);
            if (c instanceof GestureView) {
                ((GestureView) c).notifyZoom(mode, index, lastDis, curDis);
            }
        }
        invalidate();
    }
}
