package unnamed;

/**
 * What {@link VideoPresenter} may change on the flight screen: the connection status line and the
 * take-off / landing and return-home buttons.
 */
public interface CameraViewCallback {

    /**
     * The flight mode text last reported by the drone, or null while none is known.
     */
    String getMode();

    void setStatusText(int resId);

    /**
     * Takes a resource id, as setTakeoffButtonIcon does; setStatusText takes a string resource.
     */
    void setTopLayoutBackground(int resourceId);

    void setTakeoffEnabled(boolean enabled);

    void setReturnButtonEnabled(boolean enabled);

    void setTakeoffButtonIcon(int drawableRes);
}
