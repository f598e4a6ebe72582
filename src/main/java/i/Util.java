/*
 * Helpers for byte-range comparison and bounds checking, plus a shared UTF-8 charset.
 */
package i;

import java.nio.charset.Charset;

public final class Util {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Both ranges must fit their arrays, since indexes are not checked here. A byteCount of zero
     * returns true.
     */
    public static boolean arrayRangeEquals(byte[] first, int firstOffset, byte[] second, int secondOffset, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if (first[i + firstOffset] != second[i + secondOffset]) {
                return false;
            }
        }
        return true;
    }

    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing offset and byteCount gives a negative value if either one is negative. Comparing
        // size - offset avoids overflow in offset + byteCount. For example, size=10, offset=4,
        // byteCount=7 leaves 6 < 7 and throws.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s", Long.valueOf(size), Long.valueOf(offset), Long.valueOf(byteCount)));
        }
    }
}
