package unnamed;

/**
 * All fields are exposed as strings, with no numeric parsing.
 */
public interface OrderInfo extends BaseModel {
    String getUserId();

    String getOrderNo();

    String getFeedback();

    String getBuyPlatform();
}
