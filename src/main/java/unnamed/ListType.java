package unnamed;

/**
 * The kinds of rows a {@link com.common.adapter.RecycleViewBaseAdapter} shows. A row's type is the
 * ordinal of one of these; each has its row layout {@code item_<lowercase name>}.
 */
public enum ListType {
    /**
     * Rows store the ordinal, so reordering or inserting constants changes the layout every stored
     * type maps to.
     */
    ABOUT_APP_CONTRACT_INFO_LIST,
    ACADEMY_USER_MANUAL_LIST,
    ACADEMY_VIDEO_LIST,
    COLLECTION_PRODUCTION_LIST,
    DISCOVER_PRODUCTION_LIST,
    FANS_LIST,
    FANS_OR_FOCUS_LIST,
    FOCUS_LIST,
    LOCALE_IMAGE_LIST,
    LOCALE_VIDEO_LIST,
    MY_PRODUCTION_LIST,
    PRODUCTION_COMMENTS_LIST,
    PRODUCTION_COMMENTS_MY_LIST,
    USER_PRODUCTION_LIST
}
