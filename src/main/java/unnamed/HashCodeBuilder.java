package unnamed;

public final class HashCodeBuilder {
    /**
     * Each append computes hash = hash * 37 + value, starting from 17. For example, appendLong(5)
     * on a new builder gives 17 * 37 + 5 = 634. Overflow wraps silently, and the order of appends
     * changes the result.
     */
    public int hash = 0;
    public final int multiplier;

    public HashCodeBuilder() {
        this.multiplier = 37;
        this.hash = 17;
    }

    public final int getHash() {
        return this.hash;
    }

    public final HashCodeBuilder appendLong(long value) {
        // Folds the high 32 bits into the low ones before truncating, so both halves count. For
        // example, 1L << 32 contributes 1 rather than 0.
        this.hash = (int) ((value >> 32) ^ value) + (this.hash * this.multiplier);
        return this;
    }

    public final HashCodeBuilder appendObject(Object obj) {
        int i = 0;
        if (obj == null) {
            // A null contributes 0 but still shifts the hash by the multiplier.
            this.hash *= this.multiplier;
        } else if (obj.getClass().isArray()) {
            int i2;
            if (obj instanceof long[]) {
                long[] jArr = (long[]) obj;
                if (jArr != null) {
                    while (i < jArr.length) {
                        appendLong(jArr[i]);
                        i++;
                    }
                    return this;
                }
            }
            if (obj instanceof int[]) {
                int[] iArr = (int[]) obj;
                if (iArr != null) {
                    for (i2 = 0; i2 < iArr.length; i2++) {
                        this.hash = iArr[i2] + (this.hash * this.multiplier);
                    }
                    return this;
                }
            }
            if (obj instanceof short[]) {
                short[] sArr = (short[]) obj;
                if (sArr != null) {
                    for (i2 = 0; i2 < sArr.length; i2++) {
                        this.hash = sArr[i2] + (this.hash * this.multiplier);
                    }
                    return this;
                }
            }
            if (obj instanceof char[]) {
                char[] cArr = (char[]) obj;
                if (cArr != null) {
                    for (i2 = 0; i2 < cArr.length; i2++) {
                        this.hash = cArr[i2] + (this.hash * this.multiplier);
                    }
                    return this;
                }
            }
            if (obj instanceof byte[]) {
                byte[] bArr = (byte[]) obj;
                if (bArr != null) {
                    for (i2 = 0; i2 < bArr.length; i2++) {
                        this.hash = bArr[i2] + (this.hash * this.multiplier);
                    }
                    return this;
                }
            }
            if (obj instanceof double[]) {
                double[] dArr = (double[]) obj;
                if (dArr != null) {
                    while (i < dArr.length) {
                        appendLong(Double.doubleToLongBits(dArr[i]));
                        i++;
                    }
                    return this;
                }
            }
            if (obj instanceof float[]) {
                float[] fArr = (float[]) obj;
                if (fArr != null) {
                    for (i2 = 0; i2 < fArr.length; i2++) {
                        // Bit patterns are used, so 0.0f and -0.0f hash differently.
                        this.hash = Float.floatToIntBits(fArr[i2]) + (this.hash * this.multiplier);
                    }
                    return this;
                }
            }
            if (obj instanceof boolean[]) {
                boolean[] zArr = (boolean[]) obj;
                if (zArr != null) {
                    for (i2 = 0; i2 < zArr.length; i2++) {
                        // true contributes 0, false contributes 1
                        this.hash = ((zArr[i2] ? 1 : 0) ^ 1) + (this.hash * this.multiplier);
                    }
                    return this;
                }
            }
            // Any other array holds references. Nested arrays recurse element by element, so
            // arrays with equal contents hash the same whatever their identity.
            appendObjectArray((Object[]) obj);
        } else {
            this.hash = obj.hashCode() + (this.hash * this.multiplier);
        }
        return this;
    }

    public final HashCodeBuilder appendObjectArray(Object[] objArr) {
        if (objArr == null) {
            this.hash *= this.multiplier;
        } else {
            for (Object element : objArr) {
                appendObject(element);
            }
        }
        return this;
    }

    /**
     * Returns the accumulated value, so two builders fed the same sequence report equal hash
     * codes.
     */
    @Override
    public final int hashCode() {
        return this.hash;
    }
}
