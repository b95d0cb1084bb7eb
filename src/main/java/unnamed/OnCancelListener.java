package unnamed;

/**
 * Called when the user cancels a {@link ConfirmDialog}.
 */
public interface OnCancelListener {
    /**
     * Takes no arguments; the listener must already know its dialog.
     */
    void onCancelled();
}
