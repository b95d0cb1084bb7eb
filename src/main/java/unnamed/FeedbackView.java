/*
 * Declares four String getters on top of BaseModel: user ID, order number, feedback text and buy
 * platform.
 */
package unnamed;

public interface FeedbackView extends BaseModel {
    String getUserId();

    String getOrderNo();

    String getFeedback();

    String getBuyPlatform();
}
