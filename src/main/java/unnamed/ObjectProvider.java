/*
 * Gives back a ServiceInstance for a requested class.
 */
package unnamed;

public interface ObjectProvider {
    ServiceInstance provide(Class<?> requestedClass);
}
