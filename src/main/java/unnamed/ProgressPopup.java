package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvizo.R;

/**
 * A dialog with a title and a 0-100 progress bar, which the user cannot cancel; the caller
 * closes it with cancel().
 */
public class ProgressPopup extends Dialog {
    private final TextView titleText;
    private final ProgressBar progressBar;

    public ProgressPopup(Context context) {
        super(context, R.style.MelvizoDialogStyle);
        setContentView(R.layout.dialog_progress);
        // Neither back nor outside taps close it; only code does, through cancel or dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        titleText = findViewById(R.id.dialog_progress_title_tv);
        progressBar = findViewById(R.id.dialog_progress_bar);
        progressBar.setMax(100);
    }

    public void setTitleRes(int resId) {
        titleText.setText(resId);
    }

    /**
     * ProgressBar clamps values outside 0-100 to the nearest end.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
