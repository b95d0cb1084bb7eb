/*
 * Helper for a refresh layout whose content is a CoordinatorLayout: it turns off nested scrolling
 * on the refresh layout and attaches an offset listener to each direct AppBarLayout child.
 */
package unnamed;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.listener.CoordinatorLayoutListener;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class CoordinatorHelper {
    /**
     * Acts only when the view is a CoordinatorLayout. Any Throwable from either step is swallowed,
     * so if disabling nested scroll throws, no listeners are added.
     */
    public static void disableDragging(View view, RefreshKernel drawerLayout, CoordinatorLayoutListener delegate) {
        try {
            if (view instanceof CoordinatorLayout) try {
                drawerLayout.getRefreshLayout().setEnableNestedScroll(false);
                addOffsetListeners((ViewGroup) view, delegate);
            } catch (Throwable ignore) {
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * 添加常用回调监听
     */
    public static void addOffsetListeners(final ViewGroup vg, final CoordinatorLayoutListener delegate) {
        // Walks only the direct children, from last to first, so AppBarLayouts nested deeper are
        // not reached.
        for (int i = vg.getChildCount() - 1; i >= 0; i--) {
            View v = vg.getChildAt(i);
            if (v instanceof AppBarLayout) {
                ((AppBarLayout) v).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    }
                });
            }
        }
    }
}
