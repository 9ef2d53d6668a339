/*
 * Every setter stores its value and calls invalidate, so each change takes effect at the next
 * onDraw, which works out the value range, the plot box and the point positions again on every
 * pass. onDraw keeps the point x positions in pointXs, and onTouchEvent uses them to turn a tap
 * into a point index. selectedIndex links the two: the touch handler sets it, onDraw draws the
 * click line there, and setData resets it to -1. When the point count no longer matches pointXs,
 * for example after new data of another size that has not been drawn yet, taps go to the default
 * View handling.
 */
package cn.com.velsatro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.velsatro.util.ParamUtils;

import java.util.List;

/**
 * Smooth (cubic Bézier) curve through the points of a MineChartsBean, evenly spaced, with the
 * dates under it, value scale texts on the left and dashed reference lines. A tap selects the
 * nearest point: the listener gets its value and date, and with the click line on, a vertical
 * line and the value are drawn there. Values are in the set currency (JPY without decimals).
 */
public class VFXBesselChart extends View {

    /**
     * Number of equal bands between top and bottom; the loop draws REFERENCE_LINES + 1 lines, so 4
     * gives lines at 0%, 25%, 50%, 75% and 100% of the plot height.
     */
    private static final int REFERENCE_LINES = 4;

    public interface OnChartClickListener {
        void onItemClick(String value, String daystr);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Screen density, used to turn dp sizes into pixels for strokes, dash gaps, margins and the
     * default height.
     */
    private final float density;
    private MineChartsBean data;
    private String currency;
    private int chartBgColor = Color.TRANSPARENT;
    private int cubicLineColor = 0xFF4892F3;
    private boolean cubicIsFill;
    private boolean cubicLineIsGradient;
    private int leftTextColor = Color.GRAY;
    private int bottomTextColor = Color.GRAY;
    private boolean showClickLine = true;
    private boolean showBottomText = true;
    private boolean showLeftText = true;
    private int chartPaddingTop;
    /**
     * Index into the current point list of the tapped point; -1 means none, and onDraw also skips
     * any index that is out of range for the list.
     */
    private int selectedIndex = -1;
    /**
     * X of each point from the last onDraw, in list order; onTouchEvent only uses it when its
     * length equals the current point count.
     */
    private float[] pointXs = new float[0];
    private OnChartClickListener onItemClickListener;

    public VFXBesselChart(Context context) {
        this(context, null);
    }

    public VFXBesselChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        fillPaint.setStyle(Paint.Style.FILL);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(1);
        dashPaint.setColor(Color.LTGRAY);
        // Dashes of 4 dp with gaps of 3 dp.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
        // Text size uses scaledDensity, so labels follow the user's font-size setting.
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        chartPaddingTop = (int) (10 * density);
    }

    public void setData(MineChartsBean data) {
        this.data = data;
        // The old index may not exist in the new list, so the selection is cleared.
        selectedIndex = -1;
        invalidate();
    }

    public void setCurrency(String currency) {
        this.currency = currency;
        invalidate();
    }

    public void setChartBgColor(int color) {
        chartBgColor = color;
        invalidate();
    }

    public void setCubicLineColor(int color) {
        cubicLineColor = color;
        invalidate();
    }

    /**
     * Shades the area under the curve.
     */
    public void setCubicIsFill(boolean fill) {
        cubicIsFill = fill;
        invalidate();
    }

    /**
     * The shade fades from the curve colour at the top to transparent at the bottom.
     */
    public void setCubicLineIsGradient(boolean gradient) {
        cubicLineIsGradient = gradient;
        invalidate();
    }

    public void setReferenceDashLineColor(int color) {
        dashPaint.setColor(color);
        invalidate();
    }

    /**
     * Stroke width of the reference lines in pixels; 0 hides them.
     */
    public void setReferenceDashLineSize(int size) {
        dashPaint.setStrokeWidth(size);
        invalidate();
    }

    public void setReferenceLeftTextColor(int color) {
        leftTextColor = color;
        invalidate();
    }

    public void setReferenceBottomTextColor(int color) {
        bottomTextColor = color;
        invalidate();
    }

    public void setShowClickLine(boolean show) {
        showClickLine = show;
        invalidate();
    }

    public void setShowBottomText(boolean show) {
        showBottomText = show;
        invalidate();
    }

    public void setShowLeftText(boolean show) {
        showLeftText = show;
        invalidate();
    }

    public void setChartPaddingTop(int paddingTop) {
        chartPaddingTop = paddingTop;
        invalidate();
    }

    public void setOnItemClickListener(OnChartClickListener listener) {
        // No invalidate here: the listener is only used on the next tap.
        onItemClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec; height asks for 180 dp, but resolveSize lets an exact
        // spec or a smaller AT_MOST limit win, e.g. AT_MOST 150 dp gives 150 dp.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (180 * density), heightMeasureSpec));
    }

    private List<MineChartsBean.DataBean> points() {
        // Null when no bean is set or when the bean's list is null, so callers check for null as
        // well as empty.
        return data == null ? null : data.getDatas();
    }

    private String format(double value) {
        // Every value text (scale, selected value and listener argument) goes through here, so all
        // use the same currency and arguments.
        return ParamUtils.formatCurrency(value, 2, false, currency);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(chartBgColor);
        List<MineChartsBean.DataBean> points = points();
        if (points == null || points.isEmpty()) {
            return;
        }
        // Seeding the range with the first point avoids sentinel values.
        double min = points.get(0).getPoint();
        double max = min;
        for (MineChartsBean.DataBean bean : points) {
            min = Math.min(min, bean.getPoint());
            max = Math.max(max, bean.getPoint());
        }
        // A flat series would make max - min zero and divide by zero below; widening by 1 each way
        // puts every point on the middle line, e.g. all 5.0 gives min 4, max 6 and the points at
        // half height.
        if (max == min) {
            max += 1;
            min -= 1;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float left = 0;
        if (showLeftText) {
            // The left margin fits the wider of the top and bottom scale texts plus 6 dp; the
            // inner labels are not measured.
            left = Math.max(textPaint.measureText(format(max)), textPaint.measureText(format(min))) + 6 * density;
        }
        float right = getWidth() - 8 * density;
        // Half a text height above the top line keeps the top label, which is centred on that
        // line, inside the view.
        float top = chartPaddingTop + textHeight / 2;
        // With dates shown, the bottom leaves a full text line plus 6 dp for them; otherwise only
        // half a text height for the lowest scale label.
        float bottom = getHeight() - (showBottomText ? textHeight + 6 * density : textHeight / 2);
        float height = bottom - top;

        // reference lines with their values
        for (int row = 0; row <= REFERENCE_LINES; row++) {
            // Row 0 is the top line at max, and row REFERENCE_LINES is the bottom line at min.
            float y = top + height * row / REFERENCE_LINES;
            if (dashPaint.getStrokeWidth() > 0) {
                Path path = new Path();
                path.moveTo(left, y);
                path.lineTo(right, y);
                canvas.drawPath(path, dashPaint);
            }
            if (showLeftText) {
                textPaint.setColor(leftTextColor);
                // Subtracting (ascent + descent) / 2 moves the baseline so the text is centred on
                // y; ascent is negative, so this normally lowers the baseline.
                canvas.drawText(format(max - (max - min) * row / REFERENCE_LINES), 0, y - (fm.ascent + fm.descent) / 2, textPaint);
            }
        }

        int n = points.size();
        float[] xs = new float[n];
        float[] ys = new float[n];
        for (int i = 0; i < n; i++) {
            // Points are spread evenly from left to right, and a single point sits in the middle;
            // e.g. 3 points with left 40 and right 340 sit at 40, 190 and 340.
            xs[i] = n == 1 ? (left + right) / 2 : left + (right - left) * i / (n - 1);
            // Linear map: min lands on bottom and max on top.
            ys[i] = (float) (bottom - (points.get(i).getPoint() - min) / (max - min) * height);
        }
        pointXs = xs;
        Path curve = new Path();
        curve.moveTo(xs[0], ys[0]);
        for (int i = 1; i < n; i++) {
            // Both control points use the x halfway between the two points and keep the y of their
            // own end, so each segment leaves and enters its points level, and its y stays between
            // the two end values.
            float midX = (xs[i - 1] + xs[i]) / 2;
            curve.cubicTo(midX, ys[i - 1], midX, ys[i], xs[i], ys[i]);
        }
        if (cubicIsFill) {
            // Copies the curve and closes it along the bottom edge, so only the area under the
            // curve is shaded.
            Path fill = new Path(curve);
            fill.lineTo(xs[n - 1], bottom);
            fill.lineTo(xs[0], bottom);
            fill.close();
            // Keeps the RGB of the line colour and sets alpha to 0x55, roughly one third opaque.
            int shade = (cubicLineColor & 0x00FFFFFF) | 0x55000000;
            if (cubicLineIsGradient) {
                // Vertical gradient from the shade at top to the same colour with zero alpha at
                // bottom; CLAMP keeps the end colours beyond that span.
                fillPaint.setShader(new LinearGradient(0, top, 0, bottom, shade, cubicLineColor & 0x00FFFFFF, Shader.TileMode.CLAMP));
            } else {
                // fillPaint is shared with the selection dot and may still hold a gradient from an
                // earlier draw, so the shader is cleared.
                fillPaint.setShader(null);
                fillPaint.setColor(shade);
            }
            canvas.drawPath(fill, fillPaint);
        }
        linePaint.setColor(cubicLineColor);
        canvas.drawPath(curve, linePaint);

        if (showBottomText) {
            textPaint.setColor(bottomTextColor);
            for (int i = 0; i < n; i++) {
                String date = points.get(i).getDateStr();
                if (date == null) {
                    continue;
                }
                float w = textPaint.measureText(date);
                // Centred under its point but kept inside the view, so the first and last dates
                // are not cut off at the edges.
                float x = Math.max(0, Math.min(xs[i] - w / 2, getWidth() - w));
                // Baseline at height minus descent, so descenders stay inside the view.
                canvas.drawText(date, x, getHeight() - fm.descent, textPaint);
            }
        }

        // The index is checked against n because it may be left over from a longer list.
        if (showClickLine && selectedIndex >= 0 && selectedIndex < n) {
            float x = xs[selectedIndex];
            // The click line uses a 1 dp stroke; 2 dp is restored afterwards because linePaint
            // also draws the curve.
            linePaint.setStrokeWidth(density);
            canvas.drawLine(x, top, x, bottom, linePaint);
            linePaint.setStrokeWidth(2 * density);
            // Cleared so the dot is a solid colour even when the fill used a gradient.
            fillPaint.setShader(null);
            fillPaint.setColor(cubicLineColor);
            canvas.drawCircle(x, ys[selectedIndex], 3 * density, fillPaint);
            String value = format(points.get(selectedIndex).getPoint());
            float w = textPaint.measureText(value);
            textPaint.setColor(cubicLineColor);
            // The value sits 6 dp above the point, but its baseline is kept at least -ascent from
            // the top, so text near the top stays visible.
            canvas.drawText(value, Math.max(0, Math.min(x - w / 2, getWidth() - w)), Math.max(ys[selectedIndex] - 6 * density, -fm.ascent), textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        List<MineChartsBean.DataBean> points = points();
        // Until a draw has laid out positions for exactly the current points, touches go to the
        // default View handling.
        if (points == null || pointXs.length != points.size() || pointXs.length == 0) {
            return super.onTouchEvent(event);
        }
        // Only ACTION_UP selects, but true is returned for every event; returning false on
        // ACTION_DOWN would keep the later UP from arriving.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            // Linear search for the smallest horizontal distance; y is ignored, and on a tie the
            // lower index wins because only a strictly smaller distance replaces it.
            for (int i = 1; i < pointXs.length; i++) {
                if (Math.abs(pointXs[i] - event.getX()) < Math.abs(pointXs[nearest] - event.getX())) {
                    nearest = i;
                }
            }
            selectedIndex = nearest;
            MineChartsBean.DataBean bean = points.get(nearest);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(format(bean.getPoint()), bean.getDateStr());
            }
            invalidate();
            // performClick lets any OnClickListener and accessibility click handling see the tap
            // too.
            performClick();
        }
        return true;
    }
}
