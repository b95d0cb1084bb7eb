package unnamed;

/**
 * View contract of the main screen, as {@link MainPresenter} uses it.
 */
public interface MainView {
    /**
     * Takes a string resource id rather than the text itself.
     */
    void showToast(int resId);
}
