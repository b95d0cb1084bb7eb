package unnamed;

import com.melvizo.R;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogHelper {
    public static Dialog createLoadingDialog(Context context) {
        return createLoadingDialog(context, ResourceIds.please_wait);
    }

    /**
     * Does nothing for null, and doesn't show a dialog that is already showing.
     */
    public static void showDialogSafely(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static Dialog createLoadingDialog(Context context, int resId) {
        return buildLoadingDialog(context, context.getResources().getString(resId));
    }

    public static Dialog buildLoadingDialog(Context context, String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        LinearLayout layout = view.findViewById(ViewIds.dialog_loading_layout);
        ((TextView) view.findViewById(ViewIds.dialog_msg_tv)).setText(message);
        // The dialog can't be cancelled by the back key or by touching outside, so the caller has
        // to close it with dismissDialogSafely.
        Dialog dialog = new Dialog(context, R.style.MelvizoLoadingStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window spans the full width, wraps its height and is centred. The edited params only
        // take effect through setAttributes below.
        params.width = LinearLayout.LayoutParams.FILL_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.PopWindowAnimStyle);
        return dialog;
    }

    public static void dismissDialogSafely(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
