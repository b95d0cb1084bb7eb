package unnamed;

/**
 * The remote controller code (reply 221 item 32), as three numbers.
 */
public class MacValueEvent {

    private final int mac1;
    private final int mac2;
    private final int mac3;

    /**
     * The three numbers are kept in the order received.
     */
    public MacValueEvent(int mac1, int mac2, int mac3) {
        this.mac1 = mac1;
        this.mac2 = mac2;
        this.mac3 = mac3;
    }

    public int getMac1() {
        return mac1;
    }

    public int getMac2() {
        return mac2;
    }

    public int getMac3() {
        return mac3;
    }
}
