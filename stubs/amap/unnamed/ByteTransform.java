// Stand-in for an AMap SDK internal type, named ByteTransform by the project's copies in unnamed/; only what they use.
package unnamed;

/**
 * Stand-in for the AMap SDK internal byte-processing step that keeps a next step in a chain
 * (the base of {@link ByteTransformer} and {@link DeviceHeaderEncoder}).
 */
public abstract class ByteTransform {
    public ByteTransform next;

    public ByteTransform(ByteTransform next) {
        this.next = next;
    }

    public abstract byte[] transform(byte[] data);
}
