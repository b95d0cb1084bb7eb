package unnamed;

public class ValueBox {

    public int value;

    /**
     * globVal is accepted but not stored; only value is kept.
     */
    public ValueBox(int value, int globVal) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
