package unnamed;

/**
 * The publish page's form: the user's file with a description.
 */
public interface PublishProductionView extends BaseModel {
    String getDescription();

    /**
     * A path on the device; the presenter opens the upload from it.
     */
    String getFile();

    String getUserId();
}
