/*
 * A TextView that always reports itself focused. The platform's marquee ellipsizing scrolls only
 * focused or selected text, so this keeps the marquee running without real focus.
 */
package com.melvizo.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * @function 这个是用来让textview 始终保持跑马灯状态
 */
public class MarqueeText extends TextView {
    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
