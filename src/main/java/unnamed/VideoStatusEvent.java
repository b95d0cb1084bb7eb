/*
 * Event object wrapping one integer value, read through getValue.
 */
package unnamed;

public class VideoStatusEvent {

    public int value;

    public VideoStatusEvent(int value, int globVal) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
