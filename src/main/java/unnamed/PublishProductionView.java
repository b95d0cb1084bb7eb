package unnamed;

/**
 * Model for a user's file with a description.
 */
public interface PublishProductionView extends BaseModel {
    String getDescription();

    String getFile();

    String getUserId();
}
