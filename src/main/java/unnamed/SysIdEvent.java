package unnamed;

/**
 * Mutable int box; the field can be read or written directly.
 */
public class SysIdEvent {
    public int value;

    public SysIdEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
