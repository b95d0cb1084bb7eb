package unnamed;

/**
 * Base of the page view contracts: what every presenter may ask of its view. {@link
 * com.common.base.BaseView} implements all of it.
 */
public interface BaseModel {
    void showMessage(String message);

    void showToast(String message);

    void showLoading();

    void hideLoading();

    /**
     * message is the text the empty state shows; hideEmptyView removes it.
     */
    void showEmptyView(String message);

    void hideEmptyView();

    void showErrorView();

    void hideErrorView();
}
