// Stand-in for an AMap SDK internal type, named DynamicLibrary by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for the AMap SDK internal description of a dynamic library; callers read its name.
 */
public interface DynamicLibrary {
    String getName();
}
