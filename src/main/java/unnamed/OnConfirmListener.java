package unnamed;

/**
 * Called when the user confirms a {@link ConfirmDialog}.
 */
public interface OnConfirmListener {
    /**
     * Takes no arguments; the listener must already know its dialog.
     */
    void onConfirmed();
}
