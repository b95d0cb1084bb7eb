package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melvizo.R;

/**
 * Slide-to-confirm popup for the flight commands: the listener hears {@code isChecked == true}
 * once the slider is pushed to its end, {@code false} when it is let go before (it then springs
 * back). Kinds: 0 execute the route plan, 1 take off, 2 land, 3 return home.
 */
public class OptionPopup extends PopupWindow {
    /**
     * Indexed by kind, so kind must be 0 to 3 or the constructor throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] TITLES = {R.string.slide_to_execute_plan, R.string.slide_to_take_off,
            R.string.slide_to_land, R.string.slide_to_return_home};

    public OnOptionListener listener;
    public int kind;
    public SeekBar slider;

    public OptionPopup(Context context, OnOptionListener listener, int kind) {
        // Inflated with no parent and sized to wrap its content; the last argument makes the popup
        // focusable.
        super(LayoutInflater.from(context).inflate(R.layout.popup_option, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listener = listener;
        this.kind = kind;
        View root = getContentView();
        ((TextView) root.findViewById(R.id.option_title)).setText(TITLES[kind]);
        // Cancel only dismisses; the listener hears nothing.
        root.findViewById(R.id.option_cancel).setOnClickListener(v -> dismiss());
        slider = root.findViewById(R.id.option_slider);
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags count, so a setProgress from code, such as the reset below,
                // never confirms.
                if (fromUser && progress >= seekBar.getMax()) {
                    // Disabled so the rest of the gesture cannot confirm a second time.
                    seekBar.setEnabled(false);
                    // The kind is passed back so one listener can serve all four popups.
                    OptionPopup.this.listener.onOption(OptionPopup.this.kind, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // After a confirm the bar stays at its max and disabled, so letting go does not
                // also report false.
                if (seekBar.getProgress() < seekBar.getMax()) {
                    seekBar.setProgress(0);
                    OptionPopup.this.listener.onOption(OptionPopup.this.kind, false);
                }
            }
        });
        // A background drawable is set so that outside touches dismiss the popup on older Android
        // releases too.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * Hears the end of a slide on the popup.
     */
    public interface OnOptionListener {
        void onOption(int position, boolean isChecked);
    }
}
