/*
 * Stand-in for i.h_2, the byte string that i.q extends: no served package has it under this
 * name. An immutable run of bytes; base64, hex and text come from the JDK.
 */
package i;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;

public class h_2 implements Serializable {
    private final byte[] data;

    // Cached hashCode(); 0 means not computed yet.
    public transient int r;

    public h_2(byte[] data) {
        this.data = data;
    }

    // Base64 with padding.
    public String d() {
        return Base64.getEncoder().encodeToString(data);
    }

    // Lower-case hex.
    public String i() {
        return HexFormat.of().formatHex(data);
    }

    // The bytes read as UTF-8.
    public String t() {
        return new String(data, u.a);
    }

    // A copy with A-Z made a-z.
    public h_2 r() {
        byte[] lower = data.clone();
        for (int index = 0; index < lower.length; index++) {
            if (lower[index] >= 'A' && lower[index] <= 'Z') {
                lower[index] += 'a' - 'A';
            }
        }
        return new h_2(lower);
    }

    // The bytes from beginIndex to endIndex; u.b throws unless the range fits.
    public h_2 p(int beginIndex, int endIndex) {
        u.b(data.length, beginIndex, endIndex - beginIndex);
        return new h_2(Arrays.copyOfRange(data, beginIndex, endIndex));
    }

    // A copy of the bytes.
    public byte[] s() {
        return data.clone();
    }

    // The size.
    public int o() {
        return data.length;
    }

    public byte f(int pos) {
        return data[pos];
    }

    public boolean k(int offset, h_2 other, int otherOffset, int byteCount) {
        return other.n(otherOffset, data, offset, byteCount);
    }

    // Out-of-range input returns false instead of throwing.
    public boolean n(int offset, byte[] other, int otherOffset, int byteCount) {
        return offset >= 0 && offset <= data.length - byteCount
                && otherOffset >= 0 && otherOffset <= other.length - byteCount
                && u.a(data, offset, other, otherOffset, byteCount);
    }

    // Appends the bytes to buffer as one shared segment (none when empty).
    public void v(e_2 buffer) {
        if (data.length == 0) {
            return;
        }
        o segment = new o(data, 0, data.length, true, false);
        o head = buffer.p_2;
        if (head == null) {
            segment.g = segment;
            segment.f = segment;
            buffer.p_2 = segment;
        } else {
            head.g.b(segment);
        }
        buffer.q += data.length;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return obj instanceof h_2 && ((h_2) obj).o() == data.length && ((h_2) obj).n(0, data, 0, data.length);
    }

    @Override
    public int hashCode() {
        int hash = r;
        if (hash != 0) {
            return hash;
        }
        r = Arrays.hashCode(data);
        return r;
    }

    @Override
    public String toString() {
        return "[hex=" + i() + "]";
    }
}
