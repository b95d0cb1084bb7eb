package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvizo.R;

/**
 * A message with a confirm button and, once one is set, a cancel button. It shows itself when
 * created; the callers then fill it in. Either button closes it before calling its action.
 */
public class ConfirmDialog extends Dialog {
    private final TextView titleText;
    private final TextView messageText;
    private final Button positiveButton;
    private final Button negativeButton;
    private OnConfirmListener confirmListener;
    private unnamed.OnCancelListener cancelListener;

    public ConfirmDialog(Context context) {
        super(context, R.style.MelvizoDialogStyle);
        setContentView(R.layout.dialog_confirm);
        titleText = findViewById(R.id.dialog_confirm_title_tv);
        messageText = findViewById(R.id.dialog_confirm_message_tv);
        positiveButton = findViewById(R.id.dialog_confirm_positive_bt);
        negativeButton = findViewById(R.id.dialog_confirm_negative_bt);
        // The dialog closes before the listener runs, and also closes when no listener is set.
        positiveButton.setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirmed();
            }
        });
        negativeButton.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onCancelled();
            }
        });
        // Shown from the constructor, so setters called afterwards change a dialog that is already
        // on screen.
        show();
    }

    /**
     * Only the int overload is overridden; setTitle(CharSequence) still goes to Dialog's own
     * title, not titleText.
     */
    @Override
    public void setTitle(int titleId) {
        titleText.setText(titleId);
        titleText.setVisibility(View.VISIBLE);
    }

    public void setMessage(int resId) {
        messageText.setText(resId);
    }

    public void setMessage(CharSequence message) {
        messageText.setText(message);
    }

    /**
     * Keeps whatever text the layout gives the button.
     */
    public void setPositiveButton(OnConfirmListener listener) {
        confirmListener = listener;
    }

    public void setPositiveButton(int textRes, OnConfirmListener listener) {
        positiveButton.setText(textRes);
        confirmListener = listener;
    }

    /**
     * The negative button becomes visible only here; a null listener still shows it, and it then
     * just closes the dialog.
     */
    public void setNegativeButton(unnamed.OnCancelListener listener) {
        cancelListener = listener;
        negativeButton.setVisibility(View.VISIBLE);
    }

    public void setNegativeButton(int textRes, unnamed.OnCancelListener listener) {
        negativeButton.setText(textRes);
        setNegativeButton(listener);
    }
}
