package unnamed;

/**
 * One flight controller parameter (message 22, or read from parameters.xml): getId() is its name,
 * getValue() its value.
 */
public class ParameterItem {

    private final String id;
    private String value;

    /**
     * Only the id and value are stored.
     */
    public ParameterItem(String id, String value, String type) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    /**
     * The reader puts one instance in several lists, so a change here shows in all of them.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
