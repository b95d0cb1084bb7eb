// Stand-in for an AMap SDK internal type, named QueryBuilder by the project's copies in unnamed/; only what they use.
package unnamed;

import java.util.Map;

/**
 * Stand-in for the AMap SDK internal helper that turns column/value pairs into a where clause.
 */
public final class QueryBuilder {

    private QueryBuilder() {
    }

    /**
     * Joins each pair as {@code column='value'} with {@code " and "}.
     */
    public static String build(Map<String, String> values) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (sb.length() > 0) {
                sb.append(" and ");
            }
            sb.append(entry.getKey()).append("='").append(entry.getValue()).append('\'');
        }
        return sb.toString();
    }
}
