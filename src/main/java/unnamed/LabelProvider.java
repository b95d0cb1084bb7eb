/*
 * Contract for types that supply a String key.
 */
package unnamed;

public interface LabelProvider {
    String getKey();
}
