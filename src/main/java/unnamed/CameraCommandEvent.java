package unnamed;

public class CameraCommandEvent {
    public int value;
    
    /**
     * Only cmd is stored and returned by getCommand; extra is not kept.
     */
    public CameraCommandEvent(int cmd, int extra) {
        value = cmd;
    }
    
    public int getCommand() {
        return value;
    }
}
