package unnamed;

/**
 * Role of the settings panel that its child pages talk to: switch pages, go back, and lock the
 * tabs while a calibration runs.
 */
public interface CommandHost {

    void showPage(int page);

    int getBackPage();

    /**
     * false while a calibration runs, true again when it ends.
     */
    void setControlsEnabled(boolean enabled);

    void setOnBackClickListener(OnBackClickListener backClickListener);

    interface OnBackClickListener {
        void onBackClick();
    }
}
