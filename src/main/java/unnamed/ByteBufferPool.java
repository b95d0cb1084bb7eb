/*
 * Pools direct, native-order byte buffers and hands out short or float views over them.
 * obtainBlock takes a block from the inherited freeList or makes a new one, grows it if it is too
 * small and makes it the new head. release passes the head chain to recycle and stores what
 * recycle returns as the new head.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * A simple ByteBuffer pool
 */
public class ByteBufferPool extends NodePool<ByteBufferPool.BufferBlock> {
    public BufferBlock head;

    public BufferBlock obtainBlock(int minCapacity) {
        BufferBlock block = freeList;
        if (block == null) {
            block = new BufferBlock();
        } else {
            freeList = block.next;
            block.next = null;
        }
        // A new block has capacity 0, so it always allocates here; a reused block keeps its bytes
        // unless the request is larger.
        if (block.capacity < minCapacity) {
            block.allocate(minCapacity);
        }
        PoolNode.link(head, block);
        head = block;
        return block;
    }

    public ShortBuffer getShortBuffer(int capacity) {
        // Two bytes per short, so 100 shorts asks for 200 bytes, but the view covers the whole
        // block: 16384 shorts after the 32768-byte minimum.
        BufferBlock block = obtainBlock(capacity * 2);
        if (block.shortBuffer == null) {
            // The view spans the byte buffer's position to limit, so the buffer is cleared first
            // to give the view the full block.
            block.byteBuffer.clear();
            block.shortBuffer = block.byteBuffer.asShortBuffer();
        } else {
            block.shortBuffer.clear();
        }
        return block.shortBuffer;
    }

    public FloatBuffer getFloatBuffer(int capacity) {
        BufferBlock block = obtainBlock(capacity * 4);
        if (block.floatBuffer == null) {
            block.byteBuffer.clear();
            block.floatBuffer = block.byteBuffer.asFloatBuffer();
        } else {
            block.floatBuffer.clear();
        }
        block.floatBuffer.clear();
        return block.floatBuffer;
    }

    public void release() {
        head = recycle(head);
    }

    public static final class BufferBlock extends PoolNode<BufferBlock> {
        public int capacity;
        public ByteBuffer byteBuffer;
        public ShortBuffer shortBuffer;
        public FloatBuffer floatBuffer;

        public void allocate(int minCapacity) {
            // Requests below 32768 bytes are raised to that size, so later larger requests can
            // reuse the block without reallocating.
            if (minCapacity < 32768) {
                minCapacity = 32768;
            }
            byteBuffer = ByteBuffer.allocateDirect(minCapacity)
                    .order(ByteOrder.nativeOrder());
            capacity = minCapacity;
            // Views over the old buffer are dropped so the getters rebuild them over the new one.
            shortBuffer = null;
            floatBuffer = null;
        }
    }
}
