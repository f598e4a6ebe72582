package i;

import java.util.Arrays;

/**
 * Byte string viewed over the arrays of a buffer's segments without copying them. t holds one
 * array per segment; u_2 holds 2 × t.length ints.
 */
public final class q extends h_2 {

    public final transient byte[][] t;

    // First half: cumulative end offset of each segment; second half: start position inside each segment's array.
    public final transient int[] u_2;

    /**
     * Captures the first byteCount bytes of buffer. u.b throws if byteCount is negative or exceeds
     * buffer.q. The first pass only counts segments; the second pass fills t and u_2.
     */
    public q(e_2 buffer, int byteCount) {
        super(null);
        u.b(buffer.q, 0L, byteCount);
        o segment = buffer.p_2;
        int offset = 0;
        int total = 0;
        int segmentCount = 0;
        while (total < byteCount) {
            int limit = segment.c;
            int pos = segment.b;
            // Zero-length segments are rejected because they would repeat an end offset and let z
            // pick an empty segment.
            if (limit == pos) {
                throw new AssertionError("s.limit == s.pos");
            }
            total += limit - pos;
            segmentCount++;
            segment = segment.f;
        }
        this.t = new byte[segmentCount][];
        this.u_2 = new int[segmentCount * 2];
        o segment2 = buffer.p_2;
        int index = 0;
        while (offset < byteCount) {
            byte[][] segments = this.t;
            segments[index] = segment2.a;
            offset += segment2.c - segment2.b;
            // The last segment may hold more than was asked for, so clamping keeps the total at
            // byteCount. Example: an 8-byte segment at pos 0 and a 5-byte one at pos 3, with
            // byteCount 10, give u_2 = [8, 10, 0, 3].
            if (offset > byteCount) {
                offset = byteCount;
            }
            int[] positions = this.u_2;
            positions[index] = offset;
            positions[segments.length + index] = segment2.b;
            // Flag d is set on every segment whose array is now also referenced from t.
            segment2.d = true;
            index++;
            segment2 = segment2.f;
        }
    }

    /**
     * Serialization writes a flat h_2 copy, since t and u_2 are transient.
     */
    private Object writeReplace() {
        return B();
    }

    /**
     * Builds a flattened copy, so d, i, p, r, t and toString each pay for one copy per call.
     */
    public final h_2 B() {
        return new h_2(s());
    }

    @Override
    public String d() {
        return B().d();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equals any h_2 with the same length and bytes, whatever its segmentation.
        return obj instanceof h_2 ? ((h_2) obj).o() == o() && k(0, (h_2) obj, 0, o()) : false;
    }

    @Override
    public byte f(int pos) {
        // Throws ArrayIndexOutOfBoundsException unless 0 <= pos < o(). With u_2 = [8, 10, 0, 3],
        // pos 9 lies in segment 1 at array index (9 - 8) + 3 = 4.
        u.b(this.u_2[this.t.length - 1], pos, 1L);
        int segmentIndex = z(pos);
        int segmentStart = segmentIndex == 0 ? 0 : this.u_2[segmentIndex - 1];
        int[] positions = this.u_2;
        byte[][] segments = this.t;
        return segments[segmentIndex][(pos - segmentStart) + positions[segments.length + segmentIndex]];
    }

    @Override
    public int hashCode() {
        // 0 means nothing is cached, so content whose hash is 0 is recomputed on every call.
        int hash = this.r;
        if (hash != 0) {
            return hash;
        }
        byte[][] segments = this.t;
        int length = segments.length;
        int i = 0;
        int result = 1;
        int segmentStart = 0;
        while (i < length) {
            byte[] data = this.t[i];
            int[] positions = this.u_2;
            int pos = positions[length + i];
            int end = positions[i];
            int limit = (end - segmentStart) + pos;
            while (pos < limit) {
                // Same formula as Arrays.hashCode over s(), so segmentation never changes the
                // result.
                result = (result * 31) + data[pos];
                pos++;
            }
            i++;
            segmentStart = end;
        }
        this.r = result;
        return result;
    }

    @Override
    public String i() {
        return B().i();
    }

    @Override
    public boolean k(int offset, h_2 other, int otherOffset, int byteCount) {
        // Out-of-range input returns false instead of throwing. Bounds on other are left to
        // other.n.
        if (offset < 0 || offset > o() - byteCount) {
            return false;
        }
        int segmentIndex = z(offset);
        while (byteCount > 0) {
            int segmentStart = segmentIndex == 0 ? 0 : this.u_2[segmentIndex - 1];
            // Bytes left in this segment from offset, so a single comparison never crosses a
            // segment edge.
            int count = Math.min(byteCount, ((this.u_2[segmentIndex] - segmentStart) + segmentStart) - offset);
            byte[][] segments = this.t;
            if (!other.n(otherOffset, segments[segmentIndex], (offset - segmentStart) + this.u_2[segments.length + segmentIndex], count)) {
                return false;
            }
            offset += count;
            otherOffset += count;
            byteCount -= count;
            segmentIndex++;
        }
        return true;
    }

    @Override
    public boolean n(int offset, byte[] other, int otherOffset, int byteCount) {
        if (offset < 0 || offset > o() - byteCount || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }
        int segmentIndex = z(offset);
        while (byteCount > 0) {
            int segmentStart = segmentIndex == 0 ? 0 : this.u_2[segmentIndex - 1];
            int count = Math.min(byteCount, ((this.u_2[segmentIndex] - segmentStart) + segmentStart) - offset);
            byte[][] segments = this.t;
            if (!u.a(segments[segmentIndex], (offset - segmentStart) + this.u_2[segments.length + segmentIndex], other, otherOffset, count)) {
                return false;
            }
            offset += count;
            otherOffset += count;
            byteCount -= count;
            segmentIndex++;
        }
        return true;
    }

    @Override
    public int o() {
        return this.u_2[this.t.length - 1];
    }

    @Override
    public h_2 p(int beginIndex, int endIndex) {
        return B().p(beginIndex, endIndex);
    }

    @Override
    public h_2 r() {
        return B().r();
    }

    @Override
    public byte[] s() {
        int[] positions = this.u_2;
        byte[][] segments = this.t;
        // The last cumulative end is the total size.
        byte[] result = new byte[positions[segments.length - 1]];
        int length = segments.length;
        int i = 0;
        int copied = 0;
        while (i < length) {
            int[] positions2 = this.u_2;
            int start = positions2[length + i];
            int end = positions2[i];
            // copied equals the previous segment's end, so count is this segment's length.
            int count = end - copied;
            System.arraycopy(this.t[i], start, result, copied, count);
            copied += count;
            i++;
        }
        return result;
    }

    // Index of the segment that holds the given position.
    public final int z(int pos) {
        // Searches only the first half (the ends). If pos + 1 equals an end, pos is that segment's
        // last byte; otherwise the insertion point is the first segment ending after pos. With
        // ends [8, 10], pos 7 gives 0 and pos 8 gives 1.
        int found = Arrays.binarySearch(this.u_2, 0, this.t.length, pos + 1);
        return found >= 0 ? found : ~found;
    }

    @Override
    public String t() {
        return B().t();
    }

    @Override
    public void v(e_2 buffer) {
        int length = this.t.length;
        int i = 0;
        int previousEnd = 0;
        while (i < length) {
            int[] positions = this.u_2;
            int start = positions[length + i];
            int end = positions[i];
            byte[] data = this.t[i];
            // Shares the array rather than copying it. The limit is start plus this segment's
            // length within the string.
            o segment = new o(data, start, (start + end) - previousEnd, true, false);
            o head = buffer.p_2;
            // With an empty buffer, the lone segment links to itself through f and g.
            if (head == null) {
                segment.g = segment;
                segment.f = segment;
                buffer.p_2 = segment;
            } else {
                head.g.b(segment);
            }
            i++;
            previousEnd = end;
        }
        // Size grows once by the total, after every segment is linked.
        buffer.q += previousEnd;
    }

    @Override
    public String toString() {
        return B().toString();
    }
}
