package unnamed;

/**
 * 对焦状态
 *
 */
public enum FocusState {
    /**
     * 正在对焦
     */
    FOCUSING,
    /**
     * 成功
     */
    SUCCEED,
    /**
     * 失败
     */
    FAILED,
    /**
     * 完成
     */
    DONE
}
