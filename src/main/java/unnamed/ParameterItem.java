package unnamed;

/**
 * One flight controller parameter (message 22, or read from parameters.xml): b() is its name,
 * a() its value.
 */
public class ParameterItem {

    private final String id;
    private String value;

    public ParameterItem(String id, String value, String type) {
        this.id = id;
        this.value = value;
    }

    public String b() {
        return id;
    }

    public String a() {
        return value;
    }

    public void a(String value) {
        this.value = value;
    }
}
