package unnamed;

/**
 * Mutable int box; the field can be read or written directly.
 */
public class ValueHolder {
    public int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
