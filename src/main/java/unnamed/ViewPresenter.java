package unnamed;

/**
 * Presenter of a {@link BaseFragment}.
 */
public interface ViewPresenter {
}
