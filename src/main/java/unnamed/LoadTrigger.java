package unnamed;

/**
 * What started a list load: the first load of a page, a tab click, a pull-down refresh or a
 * pull-up load-more.
 */
public enum LoadTrigger {
    PRELOAD,
    FOR_CLICK,
    HEADER_REFRESH,
    FOOTER_REFRESH
}
