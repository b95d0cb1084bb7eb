/*
 * An image view squared in onMeasure, then drawn as a red stroked circle with a red-point mipmap
 * bitmap centred on it. onMeasure sets the centre, radius and drawing point that onDraw and
 * drawPointBitmap read. The decoded bitmap is held only through a WeakReference, so it is decoded
 * again after garbage collection or after invalidate clears the reference. onDraw does not call
 * super, so any image set on the view is not drawn.
 */
package com.melvizo.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.melvizo.R;

import java.lang.ref.WeakReference;

import unnamed.LogUtil;

public class ControlView extends AppCompatImageView {

    public Paint circlePaint;
    public Bitmap bitmap;

    public int centerX;
    public int centerY;
    public WeakReference<Bitmap> cachedBitmap;

    public double radius;

    public int drawX;
    public int drawY;

    public ControlView(Context context) {
        this(context, null);
    }

    public ControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.RED);
        // STROKE draws only the circle's outline.
        circlePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @SuppressLint("NewApi")
    public final void drawPointBitmap(Canvas canvas) {
        Bitmap bitmapPoint = cachedBitmap == null ? null : cachedBitmap.get();
        // A fresh bitmap is decoded when there is no reference, when the reference was cleared, or
        // when its bitmap was recycled; it is drawn, then cached.
        if (bitmapPoint == null || bitmapPoint.isRecycled()) {
            Context context = getContext();
            Resources resources = context.getResources();
            bitmapPoint = BitmapFactory.decodeResource(resources, R.mipmap.red_point);
            // Offsetting by half the bitmap's size puts its centre on (drawX, drawY); a 20px
            // bitmap at 100,100 is drawn from 90,90.
            canvas.drawBitmap(bitmapPoint, drawX - bitmapPoint.getWidth() / 2, drawY - bitmapPoint.getHeight() / 2, null);
            cachedBitmap = new WeakReference<>(bitmapPoint);
            return;
        }
        canvas.drawBitmap(bitmapPoint, drawX - bitmapPoint.getWidth() / 2, drawY - bitmapPoint.getHeight() / 2, null);
    }

    @Override
    public void invalidate() {
        // Dropping the cache forces the next draw to decode the point bitmap again.
        cachedBitmap = null;
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        super.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, (float) radius, circlePaint);
        drawPointBitmap(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the smaller side, so 300x200 becomes 200x200. radius uses integer division, so a
        // 201px side gives 100.
        int width = Math.min(getMeasuredWidth(), getMeasuredHeight());
        LogUtil.debug("width==" + width);
        setMeasuredDimension(width, width);
        radius = width / 2;
        // Read after setMeasuredDimension, so both centre values come from the squared size.
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        // The view centre; drawPointBitmap puts the bitmap's centre on it.
        drawX = centerX;
        drawY = centerY;
    }
}
