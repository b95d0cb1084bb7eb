// Stand-in for an AMap SDK internal type, named DataPipeline by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for the AMap SDK internal chain of steps a log record passes through, starting at
 * {@code first}.
 */
public class DataPipeline {
    public final ChainedStep first;

    public DataPipeline(ChainedStep first) {
        this.first = first;
    }
}
