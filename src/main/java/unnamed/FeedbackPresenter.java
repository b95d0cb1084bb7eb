package unnamed;

import com.common.retrofit.HttpResult;
import com.common.retrofit.UPAirConsumer;
import com.melvizo.user.module.feedback.FeedbackViewImpl;

import java.util.HashMap;

public class FeedbackPresenter extends BasePresenter<FeedbackViewImpl> {
    public OrderInfo feedbackForm;
    
    public FeedbackApi feedbackService;
    
    public FeedbackPresenter(OrderInfo feedbackForm) {
        this.feedbackForm = feedbackForm;
        this.feedbackService = new FeedbackApiImpl();
    }

    /**
     * Nothing is sent while no view is attached. The four fields go out as string parameters. Both
     * the success and error messages are shown through feedbackForm, and only success posts
     * UserInfoChangedEvent.
     */
    public void submitFeedback() {
        if (!isViewAttached()) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", feedbackForm.getUserId());
        params.put("order_no", feedbackForm.getOrderNo());
        params.put("buy_platform", feedbackForm.getBuyPlatform());
        params.put("feedback", feedbackForm.getFeedback());

        // Each call replaces the disposable stored by the previous call.
        disposable = feedbackService.postFeedback(params).subscribe(new ThrowingConsumer<HttpResult>() {
            @Override
            public void accept(HttpResult result) throws Exception {
                feedbackForm.showMessage(result.getMsg());
                AppEventBus.getDefault().post(new UserInfoChangedEvent());
            }
        }, new UPAirConsumer() {
            @Override
            public void onError(String error) {
                feedbackForm.showMessage(error);
            }
        });
    }
}
