package unnamed;

/**
 * View contract of the publish page: the chosen file and its description.
 */
public interface PublishProductionView extends BaseModel {
    String getDescription();

    String getFile();

    String getUserId();
}
