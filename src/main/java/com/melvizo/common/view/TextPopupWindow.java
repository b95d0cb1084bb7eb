package com.melvizo.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A text that, when tapped, drops down a list of choices; the chosen one becomes its text and is
 * then reported to the listener.
 */
public class TextPopupWindow extends TextView implements View.OnClickListener {

    /**
     * setData keeps the caller's list, so changes to it show on the next tap.
     */
    public ArrayList<String> data = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    public ListPopupWindow popupWindow;

    public TextPopupWindow(Context context) {
        this(context, null);
    }

    public TextPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // A new popup is built on every tap from data as it stands then.
        popupWindow = new ListPopupWindow(getContext());
        popupWindow.setAnchorView(this);
        // Modal: the popup takes touches until it is dismissed.
        popupWindow.setModal(true);
        popupWindow.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, data));
        popupWindow.setOnItemClickListener((parent, view, position, id) -> {
            // The text changes before the listener runs, so the listener sees the new text.
            setText(data.get(position));
            popupWindow.dismiss();
            if (onItemClickListener != null) {
                // The listener gets this text view, the tapped list row, its index in data and its
                // id.
                onItemClickListener.onPopupItemSelected(this, view, position, id);
            }
        });
        popupWindow.show();
    }

    public interface OnItemClickListener {
        void onPopupItemSelected(View popup, View anchor, int index, long id);
    }
}
