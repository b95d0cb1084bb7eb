/*
 * A ScrollView that lets its first child be dragged past the top or bottom edge, then springs it
 * back on release. onFinishInflate picks the child and onLayout records its laid-out bounds in
 * originalRect. dispatchTouchEvent then moves the child relative to those bounds, using edge flags
 * taken on touch-down. Every event still reaches ScrollView afterwards, and with no child, events
 * pass straight through.
 */
package com.melvizo.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView {

    public View contentView;
    public float touchStartY;
    public Rect originalRect = new Rect();
    public boolean atTop = false, atBottom = false, moved = false;


    public BounceScrollView(Context context) {
        super(context);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @function 判断 scrollview 是否需要滚到到顶部
     */
    public final boolean isAtTop() {
        // True at scroll 0, or when the content ends above the viewport's bottom. A child shorter
        // than the view, such as 300px in a 500px view, makes this and isAtBottom both true.
        return getScrollY() == 0 || contentView.getHeight() < getHeight() + getScrollY();
    }

    /**
     * @function 判断 scrollview 是否需要滚到到底部
     */
    public final boolean isAtBottom() {
        // Uses <= so content that exactly fills the scrolled viewport counts as at the bottom.
        return contentView.getHeight() <= getHeight() + getScrollY();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下时的Y坐标
                atTop = isAtTop();
                atBottom = isAtBottom();
                touchStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If no edge flag held at touch-down, the else branch refreshes the flags and
                // resets the start point. A drag that reaches an edge later therefore stretches
                // only from where it got there.
                if (atTop || atBottom) {
                    // Positive means the finger has moved down since the start point.
                    int offset = (int) (ev.getY() - touchStartY);
                    boolean needMove = false;
                    if (atTop && offset > 0) {
                        // 处于顶部，继续向下拉
                        needMove = true;
                    } else if (atBottom && offset < 0) {
                        // 处于底部，继续向上拉
                        needMove = true;
                    } else if (atBottom && atTop) {
                        // With content that fits in the view, both flags hold and a drag in either
                        // direction moves it.
                        needMove = true;
                    }

                    if (needMove) {
                        // 移动位置
                        offset *= 0.5f;
                        // Halving adds resistance, so a 100px drag shifts the child 50px. layout
                        // moves it directly, and originalRect still holds the resting bounds.
                        contentView.layout(originalRect.left, originalRect.top + offset, originalRect.right, originalRect.bottom + offset);
                        moved = true;
                    }
                } else {
                    touchStartY = ev.getY();
                    atTop = isAtTop();
                    atBottom = isAtBottom();
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moved) {
                    // 回弹动画
                    TranslateAnimation animation = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
                    // The child is laid back at originalRect straight away, and the 100ms
                    // TranslateAnimation only changes how it is drawn meanwhile.
                    animation.setDuration(100);
                    contentView.startAnimation(animation);
                    contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                    // Flags are cleared only after a drag actually moved the child.
                    atTop = false;
                    atBottom = false;
                    moved = false;
                }
                break;
        }

        // Always forwarded, so normal scrolling and child touches keep working alongside the
        // bounce.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // Only the first child is dragged.
            contentView = getChildAt(0);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView == null) return;
        // Refreshed after every layout so the spring-back target follows size or position changes.
        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
    }
}
