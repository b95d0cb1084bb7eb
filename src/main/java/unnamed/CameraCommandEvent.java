package unnamed;

public class CameraCommandEvent {
    public int value;
    
    /**
     * Only cmd is stored and returned by getValue; extra is not kept.
     */
    public CameraCommandEvent(int cmd, int extra) {
        value = cmd;
    }
    
    public int getValue() {
        return value;
    }
}
