/*
 * Reads user id, order number, buy platform and feedback text from the FeedbackView and sends them
 * through FeedbackApi. On success it shows the server's message and posts UserInfoChangedEvent; on
 * failure it shows the error text.
 */
package unnamed;

import com.common.retrofit.HttpResult;
import com.common.retrofit.UPAirConsumer;
import com.melvizo.user.module.feedback.FeedbackViewImpl;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import io.reactivex.functions.Consumer;

public class FeedbackPresenter extends BasePresenter<FeedbackViewImpl> {
    public FeedbackView feedbackForm;
    
    public FeedbackApi feedbackService;
    
    public FeedbackPresenter(FeedbackView feedbackForm) {
        this.feedbackForm = feedbackForm;
        this.feedbackService = new FeedbackModel();
    }

    public void submitFeedback() {
        // Nothing is sent while no view is attached.
        if (!isViewAttached()) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", feedbackForm.getUserId());
        params.put("order_no", feedbackForm.getOrderNo());
        params.put("buy_platform", feedbackForm.getBuyPlatform());
        params.put("feedback", feedbackForm.getFeedback());

        // The subscription is stored in the inherited disposable field, so a second call replaces
        // the stored reference.
        disposable = feedbackService.submit(params).subscribe(new Consumer<HttpResult>() {
            @Override
            public void accept(HttpResult result) throws Exception {
                feedbackForm.showMessage(result.getMsg());
                // Posted on the default EventBus for any subscribers registered there.
                EventBus.getDefault().post(new UserInfoChangedEvent());
            }
        }, new UPAirConsumer() {
            @Override
            public void onError(String error) {
                feedbackForm.showMessage(error);
            }
        });
    }
}
