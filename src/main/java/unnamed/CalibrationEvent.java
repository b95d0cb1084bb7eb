package unnamed;

/**
 * One calibration status line (message 253 type 1): param is what it is about ("calibration",
 * "progress", an orientation), command what happened ("started:", "done,", a percentage...).
 */
public class CalibrationEvent {

    /**
     * Kept as sent, punctuation included, so matching must use the exact text, e.g. "done,".
     */
    private final String param;
    private final String command;

    public CalibrationEvent(String param, String command) {
        this.param = param;
        this.command = command;
    }

    public String getParam() {
        return param;
    }

    public String getCommand() {
        return command;
    }
}
