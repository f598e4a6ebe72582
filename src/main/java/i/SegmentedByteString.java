package i;

import java.util.Arrays;

/**
 * Byte string viewed over the arrays of a buffer's segments without copying them. segments holds
 * one array per segment; directory holds 2 × segments.length ints.
 */
public final class SegmentedByteString extends ByteString {

    /**
     * Each entry is the segment's own data array, assigned without copying.
     */
    public final transient byte[][] segments;

    // First half: cumulative end offset of each segment; second half: start position inside each segment's array.
    public final transient int[] directory;

    /**
     * Captures the first byteCount bytes of buffer. Util.checkOffsetAndCount throws if byteCount is
     * negative or exceeds buffer.size. The first pass only counts segments; the second pass fills
     * segments and directory.
     */
    public SegmentedByteString(Buffer buffer, int byteCount) {
        // No flat array is passed up, so the overrides below read segments and directory instead.
        super(null);
        Util.checkOffsetAndCount(buffer.size, 0L, byteCount);
        Segment segment = buffer.head;
        int offset = 0;
        int total = 0;
        int segmentCount = 0;
        // The loop stops at the first segment that reaches byteCount, so only the segments needed
        // are counted, not the whole buffer.
        while (total < byteCount) {
            int limit = segment.limit;
            int pos = segment.pos;
            // Zero-length segments are rejected because they would repeat an end offset and let
            // segment pick an empty segment.
            if (limit == pos) {
                throw new AssertionError("s.limit == s.pos");
            }
            total += limit - pos;
            segmentCount++;
            // The buffer's segments form a ring, so both loops end by byte count, never by
            // returning to head.
            segment = segment.next;
        }
        this.segments = new byte[segmentCount][];
        this.directory = new int[segmentCount * 2];
        Segment segment2 = buffer.head;
        int index = 0;
        // This pass walks the same segments as the first, so index stays below segmentCount.
        while (offset < byteCount) {
            byte[][] segments = this.segments;
            segments[index] = segment2.data;
            offset += segment2.limit - segment2.pos;
            // The last segment may hold more than was asked for, so clamping keeps the total at
            // byteCount. Example: an 8-byte segment at pos 0 and a 5-byte one at pos 3, with
            // byteCount 10, give directory = [8, 10, 0, 3].
            if (offset > byteCount) {
                offset = byteCount;
            }
            int[] positions = this.directory;
            positions[index] = offset;
            // segments.length equals segmentCount, so the second half of directory starts at that
            // index.
            positions[segments.length + index] = segment2.pos;
            // Flag shared is set on every segment whose array is now also referenced from segments.
            segment2.shared = true;
            index++;
            segment2 = segment2.next;
        }
    }

    /**
     * Serialization writes a flat ByteString copy, since segments and directory are transient.
     */
    private Object writeReplace() {
        return toByteString();
    }

    /**
     * Builds a flattened copy, so base64, hex, substring, toAsciiLowercase, utf8 and toString each
     * pay for one copy per call.
     */
    public final ByteString toByteString() {
        return new ByteString(toByteArray());
    }

    @Override
    public String base64() {
        return toByteString().base64();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equals any ByteString with the same length and bytes, whatever its segmentation.
        return obj instanceof ByteString ? ((ByteString) obj).size() == size() && rangeEquals(0, (ByteString) obj, 0, size()) : false;
    }

    @Override
    public byte getByte(int pos) {
        // Throws ArrayIndexOutOfBoundsException unless 0 <= pos < size(). With directory =
        // [8, 10, 0, 3], pos 9 lies in segment 1 at array index (9 - 8) + 3 = 4.
        Util.checkOffsetAndCount(this.directory[this.segments.length - 1], pos, 1L);
        int segmentIndex = segment(pos);
        // The previous segment's cumulative end is where this segment starts in string positions.
        int segmentStart = segmentIndex == 0 ? 0 : this.directory[segmentIndex - 1];
        int[] positions = this.directory;
        byte[][] segments = this.segments;
        return segments[segmentIndex][(pos - segmentStart) + positions[segments.length + segmentIndex]];
    }

    @Override
    public int hashCode() {
        // 0 means nothing is cached, so content whose hash is 0 is recomputed on every call.
        int hash = this.hashCode;
        if (hash != 0) {
            return hash;
        }
        byte[][] segments = this.segments;
        int length = segments.length;
        int i = 0;
        int result = 1;
        int segmentStart = 0;
        while (i < length) {
            byte[] data = this.segments[i];
            int[] positions = this.directory;
            int pos = positions[length + i];
            int end = positions[i];
            // limit is the start inside the array plus this segment's length, end - segmentStart.
            int limit = (end - segmentStart) + pos;
            while (pos < limit) {
                // Same formula as Arrays.hashCode over toByteArray(), so segmentation never changes
                // the result.
                result = (result * 31) + data[pos];
                pos++;
            }
            i++;
            segmentStart = end;
        }
        this.hashCode = result;
        return result;
    }

    @Override
    public String hex() {
        return toByteString().hex();
    }

    @Override
    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        // Out-of-range input returns false instead of throwing. Bounds on other are left to
        // other.rangeEquals.
        if (offset < 0 || offset > size() - byteCount) {
            return false;
        }
        int segmentIndex = segment(offset);
        while (byteCount > 0) {
            int segmentStart = segmentIndex == 0 ? 0 : this.directory[segmentIndex - 1];
            // Bytes left in this segment from offset, so a single comparison never crosses a
            // segment edge.
            int count = Math.min(byteCount, ((this.directory[segmentIndex] - segmentStart) + segmentStart) - offset);
            byte[][] segments = this.segments;
            // The array index is the offset within the segment plus that segment's start position.
            if (!other.rangeEquals(otherOffset, segments[segmentIndex], (offset - segmentStart) + this.directory[segments.length + segmentIndex], count)) {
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
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // This overload also checks the range of other, since Util.arrayRangeEquals checks no
        // bounds.
        if (offset < 0 || offset > size() - byteCount || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }
        int segmentIndex = segment(offset);
        while (byteCount > 0) {
            int segmentStart = segmentIndex == 0 ? 0 : this.directory[segmentIndex - 1];
            int count = Math.min(byteCount, ((this.directory[segmentIndex] - segmentStart) + segmentStart) - offset);
            byte[][] segments = this.segments;
            if (!Util.arrayRangeEquals(segments[segmentIndex], (offset - segmentStart) + this.directory[segments.length + segmentIndex], other, otherOffset, count)) {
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
    public int size() {
        // The last cumulative end is the total byte count.
        return this.directory[this.segments.length - 1];
    }

    @Override
    public ByteString substring(int beginIndex, int endIndex) {
        return toByteString().substring(beginIndex, endIndex);
    }

    @Override
    public ByteString toAsciiLowercase() {
        return toByteString().toAsciiLowercase();
    }

    @Override
    public byte[] toByteArray() {
        int[] positions = this.directory;
        byte[][] segments = this.segments;
        // The last cumulative end is the total size.
        byte[] result = new byte[positions[segments.length - 1]];
        int length = segments.length;
        int i = 0;
        int copied = 0;
        while (i < length) {
            int[] positions2 = this.directory;
            int start = positions2[length + i];
            int end = positions2[i];
            // copied equals the previous segment's end, so count is this segment's length.
            int count = end - copied;
            // start is where this segment's bytes begin in its own array.
            System.arraycopy(this.segments[i], start, result, copied, count);
            copied += count;
            i++;
        }
        return result;
    }

    // Index of the segment that holds the given position.
    public final int segment(int pos) {
        // Searches only the first half (the ends). If pos + 1 equals an end, pos is that segment's
        // last byte; otherwise the insertion point is the first segment ending after pos. With
        // ends [8, 10], pos 7 gives 0 and pos 8 gives 1.
        int found = Arrays.binarySearch(this.directory, 0, this.segments.length, pos + 1);
        // binarySearch returns -(insertion point) - 1 on a miss, so ~found recovers the insertion
        // point.
        return found >= 0 ? found : ~found;
    }

    @Override
    public String utf8() {
        return toByteString().utf8();
    }

    @Override
    public void write(Buffer buffer) {
        int length = this.segments.length;
        int i = 0;
        int previousEnd = 0;
        while (i < length) {
            int[] positions = this.directory;
            int start = positions[length + i];
            int end = positions[i];
            byte[] data = this.segments[i];
            // Shares the array rather than copying it. The limit is start plus this segment's
            // length within the string.
            Segment segment = new Segment(data, start, (start + end) - previousEnd, true, false);
            Segment head = buffer.head;
            // With an empty buffer, the lone segment links to itself through next and prev.
            if (head == null) {
                segment.prev = segment;
                segment.next = segment;
                buffer.head = segment;
            } else {
                // head.prev is the ring's last segment, so each new segment is pushed after it and
                // byte order is kept.
                head.prev.push(segment);
            }
            i++;
            previousEnd = end;
        }
        // Size grows once by the total, after every segment is linked.
        buffer.size += previousEnd;
    }

    @Override
    public String toString() {
        return toByteString().toString();
    }
}
