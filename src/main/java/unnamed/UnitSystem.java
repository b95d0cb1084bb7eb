/*
 * Two measurement systems, imperial and metric, as enum constants.
 */
package unnamed;

public enum UnitSystem
{
    IMPERIAL,

    METRIC
}
