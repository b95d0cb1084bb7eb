package unnamed;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Count-down on the captcha button: disabled and showing the seconds left while it runs, enabled
 * again with its own text when it ends.
 */
public class CaptchaCountDownTimer extends CountDownTimer {

    public final TextView textView;
    public final CharSequence text;

    public CaptchaCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        // Saved at construction, so onFinish restores the label the button had then.
        this.text = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Rounds up, e.g. 59400 ms left shows "60s". Plain division would show "59s".
        textView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setText(text);
        textView.setEnabled(true);
    }
}
