/*
 * Splits a simple polygon, given as x,y pairs in a double array, into triangles by ear clipping
 * and returns the vertex indices, three per triangle. triangulate sets the winding and fills
 * vertexOrder with vertex indices and earFlags with the turn at each vertex. clipAllEars then
 * repeatedly finds an ear, emits it and drops that vertex until three remain. indexList, earFlags
 * and triangles are reused, so each call overwrites the ShortArray returned by the previous call.
 */
package unnamed;

import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.ShortArray;

public class EarClipTriangulator {

    /**
     * The whole input array; vertex i sits at 2*i and 2*i+1, which is why indices start from
     * offset/2 instead of zero.
     */
    public double[] points;

    /**
     * Same array as indexList.items: the surviving vertices in clipping order, holding indices
     * into points, not positions in the list.
     */
    public short[] vertexOrder;

    public int vertexCount;

    public final ShortArray indexList = new ShortArray();

    /**
     * For each remaining vertex, the sign from orientationAt: 1 convex, -1 reflex, 0 collinear. It
     * is kept parallel to indexList.
     */
    public final IntArray earFlags = new IntArray();

    public final ShortArray triangles = new ShortArray();

    public ShortArray triangulate(double[] polygonPoints) {
        return triangulate(polygonPoints, 0, polygonPoints.length);
    }

    /**
     * Returns the first vertex that passes isEar. If none does, it falls back to the first vertex
     * not flagged reflex, and to 0 when every vertex is reflex, so clipAllEars always removes
     * something.
     */
    public final int findEar() {
        int i, listLen = vertexCount;

        for (i = 0; i < listLen; i++) {
            if (isEar(i)) {
                return i;
            }
        }
        int[] earFlagsArray = earFlags.items;
        for (i = 0; i < listLen; i++) {
            if (earFlagsArray[i] != -1)
                return i;
        }
        return 0;
    }

    /**
     * Appends prev, ear and next as input vertex indices, then drops the ear from both lists;
     * removeIndex shifts later entries down inside the same items arrays, so vertexOrder and the
     * flags array held by clipAllEars stay in step.
     */
    public final void clipEar(int earIndex) {
        short[] virtualIndexArray = vertexOrder;
        ShortArray trianglesBuffer = triangles;
        int triangleVertex;

        triangleVertex = prevIndex(earIndex);
        trianglesBuffer.add(virtualIndexArray[triangleVertex]);

        triangleVertex = earIndex;
        trianglesBuffer.add(virtualIndexArray[triangleVertex]);

        triangleVertex = nextIndex(earIndex);
        trianglesBuffer.add(virtualIndexArray[triangleVertex]);
        indexList.removeIndex(earIndex);
        earFlags.removeIndex(earIndex);
        vertexCount--;
    }

    /**
     * Wraps against the current vertexCount, so after a clip the neighbours are those of the
     * smaller ring; index 0 maps to vertexCount - 1.
     */
    public final int prevIndex(int vertexIndex) {
        if (vertexIndex == 0)
            vertexIndex = vertexCount;
        return vertexIndex - 1;
    }

    public final int nextIndex(int vertexIndex) {
        return (vertexIndex + 1) % vertexCount;
    }

    public final int orientationAt(int index) {
        short[] virtualIndexArray = vertexOrder;
        int i1 = 2 * virtualIndexArray[prevIndex(index)];
        int i2 = 2 * virtualIndexArray[index];
        int i3 = 2 * virtualIndexArray[nextIndex(index)];
        double[] polyPoints = points;
        double p1x = polyPoints[i1];
        double p1y = polyPoints[i1 + 1];

        double p2x = polyPoints[i2];
        double p2y = polyPoints[i2 + 1];

        double p3x = polyPoints[i3];
        double p3y = polyPoints[i3 + 1];
        return orientation(p1x, p1y, p2x, p2y, p3x, p3y);
    }

    /**
     * The sign of the sum, as -1, 0 or 1. For (0,0), (0,1), (1,0) the sum is 0*(0-1) + 0*(0-0) +
     * 1*(1-0) = 1, a clockwise turn with y up; a counterclockwise turn gives -1 and collinear
     * points give 0.
     */
    public static int orientation(double p1x, double p1y, double p2x, double p2y, double p3x, double p3y) {
        double sum = p1x * (p3y - p2y) + p2x * (p1y - p3y) + p3x * (p2y - p1y);
        return (int) Math.signum(sum);
    }

    public ShortArray triangulate(double[] polygonPoints, int offset, int length) {
        points = polygonPoints;
        // An odd length leaves the last value unused; fewer than three vertices give no triangles.
        vertexCount = length / 2;
        int offsetStartIndex = offset / 2;
        int vIdx, nVertices = vertexCount;
        ShortArray indexListBuffer = indexList;
        indexListBuffer.clear();
        indexListBuffer.ensureCapacity(nVertices);
        indexListBuffer.size = nVertices;
        short[] indexArray = indexListBuffer.items;
        // Twice the signed area (shoelace sum); a negative sum means the points run clockwise.
        double area = 0;
        for (vIdx = 0; vIdx < nVertices; vIdx++) {
            int a = offset + 2 * vIdx, b = offset + 2 * ((vIdx + 1) % nVertices);
            area += polygonPoints[a] * polygonPoints[b + 1] - polygonPoints[b] * polygonPoints[a + 1];
        }
        // Clipping runs clockwise, where a convex vertex is flagged 1, so counterclockwise input is
        // reversed.
        for (vIdx = 0; vIdx < nVertices; vIdx++)
            indexArray[vIdx] = (short) (area < 0 ? offsetStartIndex + vIdx : offsetStartIndex + (nVertices - 1) - vIdx);
        vertexOrder = indexListBuffer.items;
        IntArray flagBuffer = earFlags;
        flagBuffer.clear();
        flagBuffer.ensureCapacity(nVertices);
        for (vIdx = 0; vIdx < nVertices; vIdx++)
            flagBuffer.add(orientationAt(vIdx));
        ShortArray trianglesBuffer = triangles;
        trianglesBuffer.clear();
        // A simple polygon with n vertices yields n - 2 triangles of three indices each.
        trianglesBuffer.ensureCapacity(3 * Math.max(0, nVertices - 2));
        clipAllEars();
        return triangles;
    }

    public final boolean isEar(int pi) {
        int[] flags = earFlags.items;
        if (flags[pi] == -1) {
            return false;
        }
        int i1 = prevIndex(pi);
        int i2 = pi;
        int i3 = nextIndex(pi);
        short[] virtualIndexArray = vertexOrder;
        int v1 = 2 * virtualIndexArray[i1];
        int v2 = 2 * virtualIndexArray[i2];
        int v3 = 2 * virtualIndexArray[i3];
        double[] polyPoints = points;
        double p1x = polyPoints[v1];
        double p1y = polyPoints[v1 + 1];

        double p2x = polyPoints[v2];
        double p2y = polyPoints[v2 + 1];

        double p3x = polyPoints[v3];
        double p3y = polyPoints[v3 + 1];
        // Walks every vertex except the three corners; vertices flagged convex are not tested.
        for (int i = nextIndex(i3); i != i1; i = nextIndex(i)) {
            if (flags[i] == 1)
                continue;
            int vi = 2 * virtualIndexArray[i];
            double pix = polyPoints[vi];
            double piy = polyPoints[vi + 1];
            int orientation = orientation(p3x, p3y, p1x, p1y, pix, piy);
            // All three edge tests being non-negative puts the point inside the clockwise triangle
            // or on an edge, so the candidate is rejected.
            if (orientation >= 0) {
                orientation = orientation(p1x, p1y, p2x, p2y, pix, piy);
                if (orientation >= 0) {
                    orientation = orientation(p2x, p2y, p3x, p3y, pix, piy);
                    if (orientation >= 0)
                        return false;
                }
            }
        }
        return true;
    }

    public final void clipAllEars() {
        int ei;
        int[] flags = earFlags.items;
        // Each pass removes one vertex, so an n-vertex polygon takes n - 3 passes before the last
        // triangle.
        while (vertexCount > 3) {
            ei = findEar();
            clipEar(ei);
            int prev = prevIndex(ei);
            // After removal the old next vertex has moved into slot ei, unless the ear was the
            // last slot, in which case it is slot 0. Example: with 5 vertices and the ear at 4,
            // the count becomes 4, prev is 3 and next is 0.
            ei = ei == vertexCount ? 0 : ei;
            // Cutting the ear changes only the angles at its two neighbours, so only their flags
            // are recomputed.
            flags[prev] = orientationAt(prev);
            flags[ei] = orientationAt(ei);
        }
        if (vertexCount == 3) {
            ShortArray trianglesBuffer = triangles;
            short[] virtualIndexArray = vertexOrder;
            trianglesBuffer.add(virtualIndexArray[0]);
            trianglesBuffer.add(virtualIndexArray[1]);
            trianglesBuffer.add(virtualIndexArray[2]);
        }
    }
}
