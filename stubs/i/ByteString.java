/*
 * Stand-in for i.ByteString, the byte string that i.SegmentedByteString extends: the served okio's
 * ByteString keeps members that i.SegmentedByteString uses (the cached hashCode, the write into a
 * buffer) internal, so it cannot stand here. An immutable run of bytes; base64, hex and text come
 * from the JDK.
 */
package i;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;

public class ByteString implements Serializable {
    private final byte[] data;

    // Cached hashCode(); 0 means not computed yet.
    public transient int hashCode;

    public ByteString(byte[] data) {
        this.data = data;
    }

    // Base64 with padding.
    public String base64() {
        return Base64.getEncoder().encodeToString(data);
    }

    // Lower-case hex.
    public String hex() {
        return HexFormat.of().formatHex(data);
    }

    // The bytes read as UTF-8.
    public String utf8() {
        return new String(data, Util.UTF_8);
    }

    // A copy with A-Z made a-z.
    public ByteString toAsciiLowercase() {
        byte[] lower = data.clone();
        for (int index = 0; index < lower.length; index++) {
            if (lower[index] >= 'A' && lower[index] <= 'Z') {
                lower[index] += 'a' - 'A';
            }
        }
        return new ByteString(lower);
    }

    // The bytes from beginIndex to endIndex; Util.checkOffsetAndCount throws unless the range fits.
    public ByteString substring(int beginIndex, int endIndex) {
        Util.checkOffsetAndCount(data.length, beginIndex, endIndex - beginIndex);
        return new ByteString(Arrays.copyOfRange(data, beginIndex, endIndex));
    }

    // A copy of the bytes.
    public byte[] toByteArray() {
        return data.clone();
    }

    // The size.
    public int size() {
        return data.length;
    }

    public byte getByte(int pos) {
        return data[pos];
    }

    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        return other.rangeEquals(otherOffset, data, offset, byteCount);
    }

    // Out-of-range input returns false instead of throwing.
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        return offset >= 0 && offset <= data.length - byteCount
                && otherOffset >= 0 && otherOffset <= other.length - byteCount
                && Util.arrayRangeEquals(data, offset, other, otherOffset, byteCount);
    }

    // Appends the bytes to buffer as one shared segment (none when empty).
    public void write(Buffer buffer) {
        if (data.length == 0) {
            return;
        }
        // okio copies the bytes into the buffer; here the segment holds this array itself, marked
        // shared and not owned.
        Segment segment = new Segment(data, 0, data.length, true, false);
        Segment head = buffer.head;
        if (head == null) {
            segment.prev = segment;
            segment.next = segment;
            buffer.head = segment;
        } else {
            head.prev.push(segment);
        }
        buffer.size += data.length;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return obj instanceof ByteString && ((ByteString) obj).size() == data.length && ((ByteString) obj).rangeEquals(0, data, 0, data.length);
    }

    @Override
    public int hashCode() {
        int hash = hashCode;
        if (hash != 0) {
            return hash;
        }
        hashCode = Arrays.hashCode(data);
        return hashCode;
    }

    @Override
    public String toString() {
        // okio shows printable bytes as text and shortens long ones; this always gives the full
        // hex.
        return "[hex=" + hex() + "]";
    }
}
