package unnamed;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.melvizo.R;

/**
 * On-screen keyboard of the flight screen: a {@link KeyboardView} in the activity's layout that
 * types into registered text fields instead of the system keyboard. Type "number" gives digits,
 * "hex" digits and A-F.
 */
public class KeyboardHelper implements KeyboardView.OnKeyboardActionListener {
    public Activity activity;
    public KeyboardView keyboardView;
    public Keyboard numberKeyboard;
    public Keyboard hexKeyboard;
    public EditText editText;

    /**
     * The layout must contain a KeyboardView with keyboardViewId, or findViewById returns null and
     * the next line throws.
     */
    public KeyboardHelper(Activity activity, int keyboardViewId) {
        this.activity = activity;
        keyboardView = activity.findViewById(keyboardViewId);
        numberKeyboard = new Keyboard(activity, R.xml.keyboard_number);
        hexKeyboard = new Keyboard(activity, R.xml.keyboard_hex);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
    }

    public void registerEditText(int editTextId, String type) {
        // The id must name an EditText in this activity's layout.
        registerEditText((EditText) activity.findViewById(editTextId), type);
    }

    /**
     * The field then opens this keyboard instead of the system one when it gains focus or is
     * tapped. Focus changes are also passed to the registered input delegates.
     */
    public void registerEditText(EditText editText, String type) {
        editText.setShowSoftInputOnFocus(false);
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showKeyboard((EditText) v, type);
            } else if (v == this.editText) {
                hideKeyboard();
            }
            InputDelegateRegistry.getInstance().onFocusChange(v, hasFocus);
        });
        // A tap on an already focused field fires no focus change, so the click reopens the
        // keyboard after Done hid it.
        editText.setOnClickListener(v -> showKeyboard((EditText) v, type));
    }

    public void showKeyboard(EditText editText, String type) {
        // Later key presses go to this field.
        this.editText = editText;
        // Any type other than "hex", including null, gets the number keyboard.
        keyboardView.setKeyboard("hex".equals(type) ? hexKeyboard : numberKeyboard);
        keyboardView.setVisibility(View.VISIBLE);
        // Raised above sibling views so they do not cover it.
        keyboardView.bringToFront();
    }

    public boolean isShowing() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Keys pressed before any field was shown are dropped.
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        // getSelectionStart is -1 when the field has no cursor; delete then does nothing and
        // insert falls back to position 0.
        int start = editText.getSelectionStart();
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (start > 0) {
                editable.delete(start - 1, start);
            }
        } else if (primaryCode == Keyboard.KEYCODE_DONE) {
            // Done hands the typed value to the delegates (the settings pages send it on).
            InputDelegateRegistry.getInstance().commitInput(editText);
            // editText stays set, so further keys still reach the same field.
            hideKeyboard();
        } else {
            // The key code is used as the character itself, so the keyboard XML codes must be
            // character codes, e.g. 65 types "A".
            editable.insert(Math.max(start, 0), Character.toString((char) primaryCode));
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
