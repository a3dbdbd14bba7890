/*
 * A horizontal slider for choosing a font size. It draws a line with tick marks at evenly spaced
 * points, labels above them and a round thumb that the user drags. init() reads styled attributes
 * and builds one Paint per label size. onSizeChanged() computes the tick positions and places the
 * thumb at defaultPosition. onTouchEvent() moves the thumb, then on release snaps it to the
 * nearest tick and reports that tick's index to the listener. onDraw() reads the points list, so
 * it depends on onSizeChanged having run first.
 */
package com.tellerex.wisdom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.tellerex.wisdom.R;

import unnamed.DensityUtils;

public class FontSizeView extends View {

    public OnPositionChangeListener changeListener;

    public int defaultLineWidth;
    /**
     * Used only as the fallback when the circleRadius attribute is present but has no value.
     * padding itself starts at 0.
     */
    public int defaultPadding;
    public int defaultLineColor = Color.rgb(33, 33, 33);
    public int defaultSegmentCount = 3;
    public int defaultThumbColor = Color.WHITE;
    public int defaultPosition = 1;

    public int segmentCount = 3;

    public int lineColor = Color.BLACK;
    public int textColor = Color.BLACK;
    public int smallTextSize = 12;
    public int standardTextSize = 14;
    public int largeTextSize = 18;
    public int extraLargeTextSize = 22;

    public int thumbColor = Color.WHITE;

    public int lineWidth;
    /**
     * Comes from the circleRadius attribute. It serves both as the thumb's radius and as the inset
     * of the first and last ticks from the view's edges.
     */
    public int padding;
    public int stepWidth;
    public float smallTextWidth;
    public float standardTextWidth;
    public float largeTextWidth;
    public float extraLargeTextWidth;
    /**
     * Written only by findPoint(). It keeps its previous value when a release lands on no tick.
     */
    public int selectedIndex;

    public int width;
    public int height;

    public float thumbX = 0;
    public float centerY;

    public Paint linePaint;
    public Paint smallTextPaint;
    public Paint standardTextPaint;
    public Paint largeTextPaint;
    public Paint extraLargeTextPaint;
    public Paint thumbPaint;

    /**
     * Tick positions, segmentCount + 1 of them. The list is rebuilt on every size change.
     */
    public List<Point> points = new ArrayList<>();

    public FontSizeView(Context context) {
        this(context, null);
    }

    public FontSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        defaultLineWidth = DensityUtils.dp2px(2f);
        defaultPadding = DensityUtils.dp2px(35f);
        lineWidth = DensityUtils.dp2px(0.5F);
        // Only attributes actually present in the XML are visited. Those left absent keep the
        // field initialisers, so, for example, padding stays 0 without circleRadius.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.FontSizeView);
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            applyAttribute(attr, a);
        }
        a.recycle();

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeWidth(lineWidth);

        smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallTextPaint.setColor(textColor);
        smallTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The sizes are integers read as sp and converted to pixels here. Changing them after
        // init() has no effect on the paints.
        smallTextPaint.setTextSize(DensityUtils.sp2px(smallTextSize));
        smallTextWidth = smallTextPaint.measureText("小");

        standardTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        standardTextPaint.setColor(textColor);
        standardTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        standardTextPaint.setTextSize(DensityUtils.sp2px(standardTextSize));
        standardTextWidth = standardTextPaint.measureText("标准");

        largeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        largeTextPaint.setColor(textColor);
        largeTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        largeTextPaint.setTextSize(DensityUtils.sp2px(largeTextSize));
        largeTextWidth = largeTextPaint.measureText("大");

        extraLargeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        extraLargeTextPaint.setColor(textColor);
        extraLargeTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        extraLargeTextPaint.setTextSize(DensityUtils.sp2px(extraLargeTextSize));
        extraLargeTextWidth = extraLargeTextPaint.measureText("特大");

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(thumbColor);
        thumbPaint.setStyle(Paint.Style.FILL);


        // A software layer is used so that the thumb's shadow layer below is rendered. On older
        // API levels, hardware acceleration does not draw shadow layers on shapes.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        thumbPaint.setShadowLayer(2, 0, 0, Color.rgb(33, 33, 33));
    }

    // attr is an index into the FontSizeView styleable array
    private void applyAttribute(int attr, TypedArray a) {
        if (attr == R.styleable.FontSizeView_lineColor) {
            lineColor = a.getColor(attr, defaultLineColor);
        } else if (attr == R.styleable.FontSizeView_circleColor) {
            thumbColor = a.getColor(attr, defaultThumbColor);
        } else if (attr == R.styleable.FontSizeView_lineWidth) {
            lineWidth = a.getDimensionPixelSize(attr, defaultLineWidth);
        } else if (attr == R.styleable.FontSizeView_circleRadius) {
            padding = a.getDimensionPixelSize(attr, defaultPadding);
        } else if (attr == R.styleable.FontSizeView_totalCount) {
            segmentCount = a.getInteger(attr, defaultSegmentCount);
        } else if (attr == R.styleable.FontSizeView_textFontColor) {
            textColor = a.getColor(attr, textColor);
        } else if (attr == R.styleable.FontSizeView_smallSize) {
            // No attribute sets extraLargeTextSize, so it always stays 22.
            smallTextSize = a.getInteger(attr, smallTextSize);
        } else if (attr == R.styleable.FontSizeView_standardSize) {
            standardTextSize = a.getInteger(attr, standardTextSize);
        } else if (attr == R.styleable.FontSizeView_bigSize) {
            largeTextSize = a.getInteger(attr, largeTextSize);
        } else if (attr == R.styleable.FontSizeView_defaultPosition) {
            defaultPosition = a.getInteger(attr, defaultPosition);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Labels are centred on their tick by subtracting half their measured width. The baseline
        // sits 70 px above the line, in raw pixels, not dp.
        canvas.drawText("小", points.get(0).x - smallTextWidth / 2, height / 2 - 70, smallTextPaint);
        canvas.drawText("标准", points.get(1).x - standardTextWidth / 2, height / 2 - 70, standardTextPaint);
        canvas.drawText("大", points.get(2).x - largeTextWidth / 2, height / 2 - 70, largeTextPaint);
        // The last label uses the final point, whatever segmentCount is. The first three labels
        // use fixed indices 0 to 2.
        canvas.drawText("特大", points.get(points.size() - 1).x - extraLargeTextWidth / 2, height / 2 - 70, extraLargeTextPaint);

        canvas.drawLine(points.get(0).x, height / 2, points.get(points.size() - 1).x, height / 2, linePaint);
        for (Point pointer : points) {
            // Ticks extend 20 px above and below the line. Both ticks and thumb are shifted 1 px
            // right, so they stay aligned.
            canvas.drawLine(pointer.x + 1, height / 2 - 20, pointer.x + 1, height / 2 + 20, linePaint);
        }
        // The thumb's x is clamped to [padding, width - padding], so a circle of radius padding
        // never crosses the view's edges.
        if (thumbX < padding) {
            thumbX = padding;
        }
        if (thumbX > width - padding) {
            thumbX = width - padding;
        }
        canvas.drawCircle(thumbX + 1, centerY, padding, thumbPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.height = h;
        this.width = w;
        this.centerY = h / 2;
        // Example: w = 1080, padding = 105, segmentCount = 3. That gives availableSpace = 870 and
        // stepWidth = 290, so points fall at x = 105, 395, 685, 975 (the thumb's range ends).
        int availableSpace = w - padding * 2;
        this.stepWidth = availableSpace / segmentCount;

        points.clear();
        for (int i = 0; i <= segmentCount; i++) {
            points.add(new Point(padding + stepWidth * i, height / 2));
        }
        // defaultPosition must lie between 0 and segmentCount, or this get() throws.
        thumbX = points.get(defaultPosition).x;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event moves the thumb to the raw finger x first. onDraw() clamps that value to the
        // valid range.
        thumbX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Snap the thumb to the nearest segment point
                Point point = findPoint(thumbX);
                // If no tick is within half a step, the thumb stays where it was released. The
                // listener is still called, with the previous selectedIndex.
                if (point != null) {
                    thumbX = points.get(selectedIndex).x;
                    invalidate();
                }
                if (changeListener != null) {
                    changeListener.onPositionChanged(selectedIndex);
                }
                break;
            default:
                break;
        }
        // Returning true for every event keeps the view receiving the MOVE and UP events that
        // follow a DOWN.
        return true;
    }

    public final Point findPoint(float x) {
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            // The distance must be strictly less than stepWidth / 2, using integer division. With
            // stepWidth 290 the cut-off is 145, so x = 250 is 145 from both 105 and 395 and
            // matches neither.
            if (Math.abs(point.x - x) < stepWidth / 2) {
                selectedIndex = i;
                return point;
            }
        }
        return null;
    }

    public void setChangeCallbackListener(OnPositionChangeListener listener) {
        changeListener = listener;
    }

    public void setDefaultPosition(int pos) {
        // thumbX is derived from defaultPosition only in onSizeChanged(). This call notifies the
        // listener and redraws, but the drawn thumb moves to the new position only at the next
        // size change.
        defaultPosition = pos;
        if (changeListener != null) {
            changeListener.onPositionChanged(pos);
        }
        invalidate();
    }

    public interface OnPositionChangeListener {
        void onPositionChanged(int pos);
    }
}
