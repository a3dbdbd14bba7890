/*
 * Paints its image as an anti-aliased circle, optionally ringed by a stroked border. Every image
 * setter converts the drawable to a Bitmap and calls updateShader. updateShader wraps the bitmap
 * in a BitmapShader, derives both radii from the view size and border width, and has updateMatrix
 * centre-crop the bitmap into the circle. onDraw then just draws circles with the prepared paints.
 * The ready and pendingSetup flags hold that setup back until the constructor has read the border
 * attributes.
 */
package com.dalranix.baselib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.tellerex.wisdom.R;

public class CircleImageView extends AppCompatImageView {
    public static final ScaleType defaultScaleType =
            ScaleType.CENTER_CROP;

    public static final Bitmap.Config bitmapConfig =
            Bitmap.Config.ARGB_8888;

    /**
     * innerRect is the view area inset by borderWidth on every side and bounds the image; viewRect
     * is the whole view.
     */
    public final RectF innerRect = new RectF();
    public final RectF viewRect = new RectF();
    public final Matrix shaderMatrix = new Matrix();
    public final Paint imagePaint = new Paint();
    public final Paint borderPaint = new Paint();
    public int borderColor = Color.BLACK;
    public int borderWidth = 0;
    public BitmapShader shader;
    public boolean ready;
    public boolean pendingSetup;
    public Bitmap image;
    public int imageWidth;
    public int imageHeight;

    /**
     * circleRadius fits the image circle inside innerRect; borderRadius is the centre line of the
     * border stroke, half a border width further out.
     */
    public float circleRadius;
    public float borderRadius;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        super.setScaleType(defaultScaleType);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CircleImageView, defStyleAttr, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        borderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);
        a.recycle();

        // updateShader calls made while the superclass constructor ran were deferred through
        // pendingSetup; they run here once the border values are read.
        ready = true;

        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }
    }

    @Override
    public ScaleType getScaleType() {
        return defaultScaleType;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * Returns null for a null drawable, a drawable without intrinsic size, or when allocation runs
     * out of memory. A ColorDrawable
     * becomes a 1×1 bitmap; other drawables are rasterized at their intrinsic size.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap;
        try {
            // A ColorDrawable is drawn into a single pixel, which updateMatrix later scales up so
            // the colour fills the circle.
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(1, 1, bitmapConfig);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (OutOfMemoryError | IllegalArgumentException e) {
            bitmap = null;
        }
        return bitmap;
    }

    public final void updateShader() {
        // Field initializers have not yet run during the superclass constructor, so the rects and
        // paints may still be null.
        if (!ready) {
            pendingSetup = true;
            return;
        }

        if (image == null) {
            return;
        }

        shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        imageHeight = image.getHeight();
        imageWidth = image.getWidth();

        viewRect.set(0, 0, getWidth(), getHeight());
        // Example: a 100×80 view with a 4 px border gives borderRadius min(38, 48) = 38; the
        // stroke is centred on that circle, so its outer edge reaches 40, half the shorter side.
        borderRadius = Math.min((viewRect.height() - borderWidth) / 2.0f, (viewRect.width() - borderWidth) / 2.0f);

        // The same view gives innerRect (4, 4, 96, 76), 92×72, and circleRadius min(36, 46) = 36,
        // meeting the stroke's inner edge; before the first layout the size is 0 and onSizeChanged
        // redoes this.
        innerRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);
        circleRadius = Math.min(innerRect.height() / 2.0f, innerRect.width() / 2.0f);
        updateMatrix();
        invalidate();
    }

    // 创建一个适合bitmapshader的矩阵
    public final void updateMatrix() {
        float dx = 0;
        float dy = 0;
        float scale;

        shaderMatrix.set(null);

        // Cross-multiplied aspect test: true when the image is relatively wider than innerRect, so
        // it is scaled to the height with the overflow split left and right; otherwise it is
        // scaled to the width and centred vertically.
        if (imageWidth * innerRect.height() > innerRect.width() * imageHeight) {
            scale = innerRect.height() / imageHeight;
            dx = (innerRect.width() - imageWidth * scale) * 0.5f;
        } else {
            scale = innerRect.width() / imageWidth;
            dy = (innerRect.height() - imageHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Example: a 200×100 image in a 92×72 innerRect with a 4 px border gives scale 0.72, dx
        // (92 − 144) × 0.5 = −26, and a translation of (int)(−25.5) + 4 = −21 across and 0 + 4 = 4
        // down.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

        shader.setLocalMatrix(shaderMatrix);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }

        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, imagePaint);
        if (borderWidth != 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Radii and the shader matrix depend on getWidth() and getHeight(), so they are rebuilt
        // for each new size.
        updateShader();
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        // A new width moves both radii and the image offset, so the full setup runs again.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        image = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        image = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        image = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // CENTER_CROP is accepted but ignored, since the matrix already crops that way; any other
        // type throws.
        if (scaleType != defaultScaleType) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }
}
