/*
 * Transform step that compresses the input with Compression.compress, then hex-encodes it with
 * HexCodec.encode.
 */
package unnamed;

public final class ByteTransformer extends ByteTransform {
    public ByteTransformer(final ByteTransform next) {
        super(next);
    }

    @Override
    public final byte[] transform(final byte[] data) {
        return HexCodec.encode(Compression.compress(data));
    }
}
