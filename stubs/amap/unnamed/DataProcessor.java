// Stand-in for an AMap SDK internal type, named DataProcessor by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for the AMap SDK internal data-processing step that keeps a delegate step (the base
 * of {@link CryptoDelegate}).
 */
public abstract class DataProcessor {
    public DataProcessor delegate;

    public DataProcessor(DataProcessor delegate) {
        this.delegate = delegate;
    }

    public abstract byte[] process(byte[] content) throws Exception;
}
