/*
 * Lets the user view and change a three-part hex value on a connected device. Values arrive as a
 * MacValueEvent on EventBus and are shown as two-digit hex in three fields. Pressing the modify
 * button parses the fields and sends a JSON message with msg_id 222 and item 32 through
 * AitClientInterface; the reply comes back as a ModifyResultEvent for item 32. One shared
 * TextWatcher moves focus from field to field as they fill. The fragment registers with EventBus
 * in onCreate and unregisters in onDestroy.
 */
package unnamed;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.aitclient.AitClientInterface;
import com.melvizo.App;
import com.melvizo.R;
import com.melvizo.activity.VideoActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MacModifyFragment extends BaseFragment implements View.OnClickListener {

    public EditText mac1Edit;
    public EditText mac2Edit;
    public EditText mac3Edit;
    public TextView modifyButton;
    /**
     * Holds the fields in input order; the TextWatcher uses the index to find the next field.
     * Filled in initData.
     */
    public ArrayList<EditText> macEdits = new ArrayList<>();
    /**
     * Created only when the host is a VideoActivity; otherwise it stays null.
     */
    public Dialog loadingDialog;
    /**
     * Last values received from a MacValueEvent, as ints before hex formatting.
     */
    public int mac1Value;
    public int mac2Value;
    public int mac3Value;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_compare_code;
    }

    /**
     * No presenter is used; the fragment sends commands and receives replies itself.
     */
    @Override
    public ViewPresenter createPresenter() {
        return null;
    }

    /**
     * Relies on initViews having already set the three fields, because it adds them to macEdits
     * and attaches the watcher to each.
     */
    @Override
    public void initData() {
        macEdits.add(mac1Edit);
        macEdits.add(mac2Edit);
        macEdits.add(mac3Edit);
        for (int i = 0; i < macEdits.size(); i++) {
            macEdits.get(i).addTextChangedListener(macTextWatcher);
        }
        if (getActivity() instanceof VideoActivity) {
            loadingDialog = DialogHelper.createLoadingDialog(getActivity());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_tv:
                String mac1 = mac1Edit.getText().toString().trim();
                String mac2 = mac2Edit.getText().toString().trim();
                String mac3 = mac3Edit.getText().toString().trim();
                // All three trimmed fields must be hex digits before anything is sent; otherwise
                // only a confirm dialog is shown. For example, "1A" is sent as 26, and an empty
                // field or the "--" left by a failed reply stops the send.
                if (mac1.matches("[0-9a-fA-F]+") && mac2.matches("[0-9a-fA-F]+") && mac3.matches("[0-9a-fA-F]+")) {
                    DialogHelper.showDialogSafely(loadingDialog);
                    // Each value stays 0 when parsing fails. The regex allows only hex digits, so
                    // this happens for values beyond Integer.MAX_VALUE; for example, "100000000"
                    // is sent as 0.
                    int mac1Int = 0;
                    int mac2Int = 0;
                    int mac3Int = 0;
                    try {
                        mac1Int = Integer.parseInt(mac1, 16);
                    } catch (Exception e) {
                    }
                    try {
                        mac2Int = Integer.parseInt(mac2, 16);
                    } catch (Exception e) {
                    }
                    try {
                        mac3Int = Integer.parseInt(mac3, 16);
                    } catch (Exception e) {
                    }

                    // Builds {"msg_id":222,"item":32,"param":[a,b,c]}. For example, the fields 0a,
                    // 1b and ff give param [10,27,255].
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("msg_id", 222);
                        jsonObject.put("item", 32);
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(mac1Int).put(mac2Int).put(mac3Int);
                        jsonObject.put("param", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The loading dialog stays up until a ModifyResultEvent for item 32 dismisses
                    // it.
                    AitClientInterface.infoSendEvent(jsonObject.toString());
                } else {
                    ConfirmDialog dialog = new ConfirmDialog(getActivity());
                    dialog.setMessage(R.string.mac_null);
                    dialog.setPositiveButton(R.string.confirm, () -> {
                    });
                }
                break;
        }
    }

    /**
     * One watcher serves all three fields, so it uses the focused view's id to find the field
     * instead of its own arguments. Because s is the text of the field that changed, a setText on
     * another field while one field is focused can also move focus.
     */
    public TextWatcher macTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text set while no view has focus never moves focus.
            View focusedView = getActivity().getCurrentFocus();
            if (focusedView == null) {
                return;
            }
            int currentFocus = focusedView.getId();
            // Move to the next field once two hex digits were entered
            for (int i = 0; i <= macEdits.size() - 1; i++) {
                if (macEdits.get(i).getId() == currentFocus) {
                    // The last field has no next field, so it keeps focus.
                    if (i < macEdits.size() - 1) {
                        // Only a length of exactly 2 triggers the move, so pasting three
                        // characters leaves focus where it is.
                        if (s.length() == 2) {
                            macEdits.get(i).clearFocus();
                            macEdits.get(i + 1).requestFocus();
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MacValueEvent event) {
        mac1Value = event.getMac1();
        mac2Value = event.getMac2();
        mac3Value = event.getMac3();
        String mac1 = Integer.toHexString(mac1Value);
        String mac2 = Integer.toHexString(mac2Value);
        String mac3 = Integer.toHexString(mac3Value);
        mac1 = mac1.length() == 1 ? "0" + mac1 : mac1;
        mac2 = mac2.length() == 1 ? "0" + mac2 : mac2;
        mac3 = mac3.length() == 1 ? "0" + mac3 : mac3;
        mac1Edit.setText(mac1);
        mac2Edit.setText(mac2);
        mac3Edit.setText(mac3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ModifyResultEvent event) {
        // Only item 32, the item this fragment sends, is handled; results for other items are
        // ignored here.
        if (event.getItem() == 32) {
            DialogHelper.dismissDialogSafely(loadingDialog);
            FlightScreenUtils.showResult(getActivity(), event.getResult());
            // A result of 2 is treated as success. Any other result sets every field to "--",
            // which is refused if submitted unchanged.
            if (event.getResult() != 2) {
                mac1Edit.setText("--");
                mac2Edit.setText("--");
                mac3Edit.setText("--");
            } else {
                // On success, two App flags are turned on.
                App.getInstance().setTutorialShown(true);
                App.getInstance().setRtkEnabled(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResultWrapper resultWrapper) {
        // Only an RC result matters here: a successful one refreshes the remote status, and other
        // results do nothing.
        switch (resultWrapper.getResult()) {
            case RC:
                if (resultWrapper.isSucceed()) {
                    RcStatusHelper.refresh();
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds the hex keyboard to the three field ids, but only inside a VideoActivity.
        if (getActivity() instanceof VideoActivity) {
            ((VideoActivity) getActivity()).attachKeyboard(R.id.mac1_et, "hex");
            ((VideoActivity) getActivity()).attachKeyboard(R.id.mac2_et, "hex");
            ((VideoActivity) getActivity()).attachKeyboard(R.id.mac3_et, "hex");
        }
        // Refreshes the remote status on each resume while the remote is connected.
        if (App.getInstance().isRcConnected()) {
            RcStatusHelper.refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Looks up the fields in rootView and wires the button; this must run before initData uses the
     * fields.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        mac1Edit = rootView.findViewById(R.id.mac1_et);
        mac2Edit = rootView.findViewById(R.id.mac2_et);
        mac3Edit = rootView.findViewById(R.id.mac3_et);
        modifyButton = rootView.findViewById(R.id.modify_tv);
        modifyButton.setOnClickListener(this);
    }
}
