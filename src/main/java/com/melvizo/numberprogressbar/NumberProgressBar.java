package com.melvizo.numberprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar with the percentage written at the end of the reached part (0-100).
 */
public class NumberProgressBar extends View {
    private static final int MAX = 100;
    private static final int REACHED_COLOR = Color.rgb(0x2E, 0x9B, 0xFF);
    private static final int UNREACHED_COLOR = Color.rgb(0xCC, 0xCC, 0xCC);

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barPaint.setStrokeWidth(2 * density);
        textPaint.setColor(REACHED_COLOR);
        textPaint.setTextSize(12 * density);
    }

    public void setProgress(int progress) {
        // Clamped to 0..MAX. For example, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 1.5 times the text size plus padding. With 12 dp text at density 2, that is 24 px text
        // and 36 px plus padding.
        int height = (int) (textPaint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        float gap = textPaint.getTextSize() / 3;
        // Room for the text and a gap on each side is held back, so at 100 the label still fits at
        // the right end.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 2 * gap;
        float y = getHeight() / 2f;
        // For example, a bar width of 300 at progress 40 ends 120 px after the left padding.
        float reachedEnd = getPaddingLeft() + width * progress / MAX;
        barPaint.setColor(REACHED_COLOR);
        canvas.drawLine(getPaddingLeft(), y, reachedEnd, y, barPaint);
        // Shifting by half of descent plus ascent centres the text vertically on the bar.
        canvas.drawText(text, reachedEnd + gap, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        barPaint.setColor(UNREACHED_COLOR);
        // The grey part starts after the text and both gaps.
        canvas.drawLine(reachedEnd + textWidth + 2 * gap, y, getWidth() - getPaddingRight(), y, barPaint);
    }
}
