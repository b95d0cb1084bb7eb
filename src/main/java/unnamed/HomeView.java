package unnamed;

/**
 * View contract of the home page.
 */
public interface HomeView {
}
