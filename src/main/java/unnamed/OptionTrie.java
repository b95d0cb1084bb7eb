package unnamed;

import okio.Buffer;
import okio.ByteString;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/**
 * Read-only list of options plus a flattened int trie used to match which option a byte sequence
 * begins with.
 */
public final class OptionTrie extends AbstractList<ByteString> implements RandomAccess {
    public final ByteString[] options;
    public final int[] trie;

    public final int size() {
        return options.length;
    }

    public OptionTrie(ByteString[] options, int[] trie) {
        this.options = options;
        this.trie = trie;
    }

    @Override
    public ByteString get(int index) {
        return options[index];
    }

    public static OptionTrie of(ByteString... byteStrings) {
        int byteStringsCount = byteStrings.length;
        if (byteStringsCount == 0) {
            // An empty option set still gets a valid trie: a select node with zero choices and no
            // emitted index.
            return new OptionTrie(new ByteString[0], new int[]{ 0, -1 });
        }

        List<ByteString> prefixes = new ArrayList<>(Arrays.asList(byteStrings));
        Collections.sort(prefixes);

        // The position in byteStrings of each sorted prefix.
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < byteStringsCount; i++) {
            indexes.add(-1);
        }
        for (int i = 0; i < byteStringsCount; i++) {
            // Options were just sorted, so the binary search finds each original option's slot;
            // duplicates would map to the same slot.
            int prefixIndex = Collections.binarySearch(prefixes, byteStrings[i]);
            indexes.set(prefixIndex, i);
        }

        // After sorting, an empty option would be first, so checking index 0 is enough.
        if (prefixes.get(0).size() == 0) {
            throw new IllegalArgumentException("the empty byte string is not a supported option");
        }

        // Drop options that can never match because one of their prefixes comes first.
        for (int a = 0; a < prefixes.size(); a++) {
            ByteString aPrefix = prefixes.get(a);
            int b = a + 1;
            while (b < prefixes.size()) {
                ByteString bPrefix = prefixes.get(b);
                // Sorted order keeps every string starting with aPrefix contiguous right after it,
                // so the first mismatch ends the scan.
                if (!bPrefix.startsWith(aPrefix)) break; // If b doesn't start with a, we're done.
                if (bPrefix.size() == aPrefix.size()) {
                    throw new IllegalArgumentException("duplicate option: " + bPrefix);
                }
                // The longer option is dropped only when it was listed later, because the shorter
                // one would always match first; if listed earlier, both stay.
                if (indexes.get(b) > indexes.get(a)) {
                    // a always matches before b. Omit the match at b!
                    prefixes.remove(b);
                    indexes.remove(b);
                } else {
                    b++;
                }
            }
        }

        Buffer trieBytes = new Buffer();
        buildTrie(0L, trieBytes, 0, prefixes, 0, prefixes.size(), indexes);

        // Every trie entry is written as a 4-byte int, so the buffer size divides evenly by four.
        int[] trie = new int[(int) (trieBytes.size() / 4)];
        for (int i = 0; i < trie.length; i++) {
            trie[i] = trieBytes.readInt();
        }
        if (!trieBytes.exhausted()) throw new AssertionError();

        // Options keep the caller's order, so a trie match returns an index into that array.
        return new OptionTrie(byteStrings.clone(), trie);
    }

    /**
     * Writes the trie nodes for the prefixes in {@code [from, to)} to {@code bytes}.
     *
     * @param sum The position, in ints, at which {@code bytes} will be placed in the trie.
     * @param bytes The stream to receive data.
     * @param byteStringOffset The number of bytes of prefix that have already been emitted.
     * @param prefixes The sorted list of prefix byte strings.
     * @param from The first prefix/index to include (inclusive).
     * @param to The last prefix/index to include (exclusive).
     * @param indexes The option index of each prefix.
     */
    public static void buildTrie(long sum, Buffer bytes, int byteStringOffset,
                                 List<ByteString> prefixes, int from, int to, List<Integer> indexes) {
        // Assumes a non-empty range and that every prefix in it is at least byteStringOffset bytes
        // long.
        if (from >= to) throw new AssertionError();
        // Every prefix in range must reach the current offset.
        for (int i = from; i < to; i++) {
            if (prefixes.get(i).size() < byteStringOffset) throw new AssertionError();
        }

        ByteString from_prefix = prefixes.get(from);
        ByteString to_prefix = prefixes.get(to - 1);

        int includeEmit = -1;
        // A prefix ending exactly here is the shortest in the sorted range; it becomes this node's
        // emit value and leaves the range.
        if (byteStringOffset == from_prefix.size()) {
            includeEmit = indexes.get(from); // The index of the shortest match.
            from++;
            from_prefix = prefixes.get(from);
        }

        // Differing first and last bytes mean the range splits at this offset, so a branch node is
        // needed; otherwise a shared run goes into a prefix node.
        if (from_prefix.getByte(byteStringOffset) != to_prefix.getByte(byteStringOffset)) {
            int selectChoiceCount = 1;
            for (int i = from + 1; i < to; i++) {
                if (prefixes.get(i - 1).getByte(byteStringOffset) != prefixes.get(i).getByte(byteStringOffset)) {
                    selectChoiceCount++;
                }
            }
            // Branch node:
            //   select node header                      2
            //   select nodes                            selectCount
            //   select node branch offsets              selectCount
            long selectNodeBytes = 2 + selectChoiceCount * 2;
            // Children are placed right after this node, so their absolute position is the base,
            // plus what is already written, plus this node's size.
            long selectBranchOffset = sum + trieSize(bytes) + selectNodeBytes;

            // Write the select node header.
            bytes.writeInt(selectChoiceCount);
            bytes.writeInt(includeEmit);

            // Write the select nodes. Taking care to avoid duplicate choices.
            for (int i = from; i < to; i++) {
                byte rangeByte = prefixes.get(i).getByte(byteStringOffset);
                if (i == from || rangeByte != prefixes.get(i - 1).getByte(byteStringOffset)) {
                    // Bytes are stored unsigned (0 to 255) so a negative header can never be
                    // mistaken for one.
                    bytes.writeInt(rangeByte & 0xff);
                }
            }

            Buffer selectBranchNodeBytes = new Buffer();
            for (int rangeStart = from, rangeEnd;
                 rangeStart < to;
                 rangeStart = rangeEnd) {
                byte rangeByte = prefixes.get(rangeStart).getByte(byteStringOffset);

                // Find the range ending where the next begins.
                for (rangeEnd = rangeStart + 1; rangeEnd < to; rangeEnd++) {
                    if (rangeByte != prefixes.get(rangeEnd).getByte(byteStringOffset)) break;
                }

                // A range holding one option that ends at the next byte stores its option index
                // directly instead of pointing to a child.
                if (rangeStart + 1 == rangeEnd
                        && byteStringOffset + 1 == prefixes.get(rangeStart).size()) {
                    // A single option ends here: write its index.
                    bytes.writeInt(indexes.get(rangeStart));
                } else {
                    // Write a non-terminal branch offset.
                    bytes.writeInt((int) (-1 * (selectBranchOffset + trieSize(selectBranchNodeBytes))));
                    buildTrie(selectBranchOffset, selectBranchNodeBytes,
                            byteStringOffset + 1, prefixes, rangeStart, rangeEnd, indexes);
                }
            }

            bytes.write(selectBranchNodeBytes, selectBranchNodeBytes.size());
        } else {
            int commonBytes = 0;
            for (int i = byteStringOffset,
                 limit = Math.min(from_prefix.size(), to_prefix.size());
                 i < limit; i++) {
                if (from_prefix.getByte(i) != to_prefix.getByte(i)) break;
                commonBytes++;
            }

            // Write a single prefix node.
            //   prefix node header                      2
            //   prefix node values                      commonBytes
            //   prefix node branch offset               1
            long prefixNodeBytes = 2 + commonBytes + 1;
            long prefixNodeBranchOffset = sum + trieSize(bytes) + prefixNodeBytes;

            // Write the prefix node header.
            bytes.writeInt(-commonBytes);
            bytes.writeInt(includeEmit);

            // Emit prefix values.
            for (int i = 0; i < commonBytes; i++) {
                bytes.writeInt(from_prefix.getByte(byteStringOffset + i) & 0xff);
            }

            // With one option left, the shared run must reach its end, so its index is written in
            // place.
            if (from + 1 == to) {
                // Write the value of this option.
                if (byteStringOffset + commonBytes != prefixes.get(from).size()) {
                    throw new AssertionError();
                }
                bytes.writeInt(indexes.get(from));
            } else {
                // Write a non-terminal branch offset.
                Buffer prefixNodeBranchBytes = new Buffer();
                bytes.writeInt((int) (-1L * (prefixNodeBranchOffset + trieSize(prefixNodeBranchBytes))));
                buildTrie(prefixNodeBranchOffset, prefixNodeBranchBytes,
                        byteStringOffset + commonBytes, prefixes, from, to, indexes);
                bytes.write(prefixNodeBranchBytes, prefixNodeBranchBytes.size());
            }
        }
    }

    /** Returns the size of {@code node} in ints. */
    public static int trieSize(Buffer node) {
        // Four bytes per entry, so the result counts ints, not bytes.
        return (int) (node.size() / 4);
    }
}
