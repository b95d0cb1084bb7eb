package unnamed;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * Receives a component's state change from its current anchor to its target anchor.
 */
public interface ItemStateListener {

    /**
     * 组件状态变更回调
     *
     * @param comp   发生状态变化的组件
     * @param toAnchor 组件状态目标
     * @param curAnchor 组件当前状态
     */
    @RestrictTo({
            RestrictTo.Scope.LIBRARY,
            RestrictTo.Scope.LIBRARY_GROUP,
            RestrictTo.Scope.SUBCLASSES
    })
    void onStateChanged(@NonNull RefreshLayout comp, @NonNull RefreshState toAnchor, @NonNull RefreshState curAnchor);

}
