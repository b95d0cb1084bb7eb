package unnamed;

/**
 * Resource that supplies its path, token and full url.
 */
public interface UrlProvider extends ResourceItem, ResourceInfo, ResourceState {
    boolean isEnabled();

    String getPath();

    String getToken();

    /**
     * 获取完整的url
     *
     * @return the result string
     */
    String getUrl();
}
