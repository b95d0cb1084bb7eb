/*
 * A vertical stack of temporary text rows that remove themselves after a delay. Each row is keyed
 * either by its text or by a caller-given key. viewsByKey, textViewsByKey and removalTasks all
 * share those keys. scheduleRemoval posts a per-key Runnable on the injected Handler, which
 * removes the row and then its own task entry. setHandler must be called before any show or hide
 * call, because every one of those paths posts to that handler.
 */
package com.melvizo.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melvizo.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.LogUtil;

public class EventLinearLayout extends LinearLayout {
    public Map<String, View> viewsByKey;
    public Map<String, TextView> textViewsByKey;
    public Context context;
    public Map<String, Runnable> removalTasks;
    public Handler handler;

    public EventLinearLayout(Context context) {
        this(context, null);
    }

    public EventLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        viewsByKey = new HashMap<>();
        textViewsByKey = new HashMap<>();
        removalTasks = new HashMap<>();
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.START | Gravity.TOP);
    }

    public void setHandler(Handler handler) {
        // Only the first handler given is kept; later calls are ignored.
        if (this.handler == null) {
            this.handler = handler;
        }
    }

    public final View createItemView(String text) {
        // Inflated without a parent, so addView supplies default layout params for the row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_event_text, null);
        TextView textView = view.findViewById(R.id.event_text_tv);
        textView.setText(text);
        return view;
    }

    public void showResource(int id) {
        // Rows shown this way stay for 5000 ms.
        showResourceFor(id, 5000);
    }

    public void showResourceFor(int id, int millSeconds) {
        Resources resources = context.getResources();
        String text = resources.getString(id);
        showTextFor(text, millSeconds);
    }

    public void hideText(String text) {
        scheduleRemoval(text, 0);
    }

    public void showTextFor(String text, int millSeconds) {
        if (TextUtils.isEmpty(text))
            return;
        // Repeated text reuses its row. The pending removal is cancelled and posted again, so the
        // delay restarts.
        if (viewsByKey.containsKey(text)) {
            handler.removeCallbacks(removalTasks.get(text));
        } else {
            View view = createItemView(text);
            addView(view);
            viewsByKey.put(text, view);
        }
        scheduleRemoval(text, millSeconds);
    }

    public void showTextWithKey(String text, String key, int millSeconds) {
        if (TextUtils.isEmpty(text))
            return;
        // Keyed rows keep one row per key and update its text in place. They are tracked in both
        // view maps, while text-only rows go only into viewsByKey.
        if (textViewsByKey.containsKey(key)) {
            Runnable runnable = removalTasks.get(key);
            handler.removeCallbacks(runnable);
            textViewsByKey.get(key).setText(text);
        } else {
            View view = createItemView(text);
            TextView textView = view.findViewById(R.id.event_text_tv);
            addView(view);
            viewsByKey.put(key, view);
            textViewsByKey.put(key, textView);
        }
        scheduleRemoval(key, millSeconds);
    }

    public void scheduleRemoval(String key, int millSeconds) {
        // The Runnable is made once per key and reused, and it deletes its own entry when it runs.
        // A delay of 0 or less posts it for the handler's next turn.
        if (!removalTasks.containsKey(key)) {
            Runnable runnable = () -> {
                removeText(key);
                removalTasks.remove(key);
            };
            removalTasks.put(key, runnable);
            if (millSeconds > 0) {
                handler.postDelayed(runnable, millSeconds);
            } else {
                handler.post(runnable);
            }
        } else {
            if (millSeconds > 0) {
                // The stored Runnable for this key is posted again with the new delay.
                handler.postDelayed(removalTasks.get(key), millSeconds);
            } else {
                handler.post(removalTasks.get(key));
            }
        }
    }

    public final void removeText(String key) {
        // Removing an unknown key does nothing, and exceptions from removeView are logged rather
        // than thrown.
        try {
            if (viewsByKey.containsKey(key)) {
                View view = viewsByKey.get(key);
                removeView(view);
                viewsByKey.remove(key);
                textViewsByKey.remove(key);
            }
        } catch (Exception e) {
            LogUtil.error(e);
        }
    }

    public void hideResourceText(int id) {
        // Hides by the resolved string, which matches rows shown through showResource with the
        // same id.
        hideText(context.getResources().getString(id));
    }

    public void showTextDefault(String text) {
        showTextFor(text, 5000);
    }
}
