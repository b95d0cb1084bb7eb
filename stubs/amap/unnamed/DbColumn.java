// Stand-in for an AMap SDK internal type, named DbColumn by the project's copies in unnamed/; only what they use.
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the AMap SDK internal annotation that names a database column of an entity field
 * and its type code.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DbColumn {
    String name();

    int type();
}
