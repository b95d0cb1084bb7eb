// Stand-in for an AMap SDK internal type, named NestedStep by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for an AMap SDK internal step of a {@link DataPipeline}, optionally followed by a
 * {@link ChainedStep}.
 */
public class NestedStep {
    public final ChainedStep next;

    public NestedStep() {
        this(null);
    }

    public NestedStep(ChainedStep next) {
        this.next = next;
    }
}
