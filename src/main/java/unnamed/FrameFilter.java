/*
 * Declares a single yes-or-no test applied to a RefreshLayout.
 */
package unnamed;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import androidx.annotation.NonNull;

public interface FrameFilter {
    boolean accept(@NonNull RefreshLayout layer );

}
