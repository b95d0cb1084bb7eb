// Stand-in for an AMap SDK internal type, named ChainedStep by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for an AMap SDK internal step of a {@link DataPipeline}, optionally followed by a
 * {@link NestedStep}.
 */
public class ChainedStep {
    public final NestedStep next;

    public ChainedStep() {
        this(null);
    }

    public ChainedStep(NestedStep next) {
        this.next = next;
    }
}
