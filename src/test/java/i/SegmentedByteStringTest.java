package i;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SegmentedByteStringTest {

    private static final byte[] TEXT = "Hello, World!".getBytes(Util.UTF_8);

    /** "Hello, " then "World!" from offset 2 of its array, with 2 bytes after it left out. */
    private static Buffer twoSegments() {
        Buffer buffer = new Buffer();
        // The first segment is its own ring, pointing back at itself, before the second is pushed
        // after it.
        Segment first = new Segment("Hello, ".getBytes(Util.UTF_8), 0, 7, false, true);
        first.next = first;
        first.prev = first;
        buffer.head = first;
        first.push(new Segment("..World!??".getBytes(Util.UTF_8), 2, 10, false, true));
        // 15 = 7 + 8, as the second segment runs to index 10 and so holds "??" too.
        buffer.size = 15;
        return buffer;
    }

    @Test
    public void capturesTwoSegmentsAsOneByteString() {
        // 13 bytes: "Hello, World!" without the trailing "??".
        SegmentedByteString bytes = new SegmentedByteString(twoSegments(), 13);
        ByteString same = new ByteString(TEXT);
        assertEquals(13, bytes.size());
        for (int pos = 0; pos < TEXT.length; pos++) {
            assertEquals(TEXT[pos], bytes.getByte(pos));
        }
        assertTrue(bytes.equals(same));
        assertTrue(same.equals(bytes));
        assertEquals(same.hashCode(), bytes.hashCode());
        assertArrayEquals(TEXT, bytes.toByteArray());
        assertEquals("Hello, World!", bytes.utf8());
        // ranges across the edge between "Hello, " and "World!"
        assertTrue(bytes.rangeEquals(5, new ByteString("xx, Wo".getBytes(Util.UTF_8)), 2, 4));
        assertFalse(bytes.rangeEquals(5, new ByteString(", wo".getBytes(Util.UTF_8)), 0, 4));
        assertTrue(bytes.rangeEquals(4, "o, Wor".getBytes(Util.UTF_8), 0, 6));
        assertFalse(bytes.rangeEquals(4, "o, Wox".getBytes(Util.UTF_8), 0, 6));

        Buffer other = new Buffer();
        new ByteString(">".getBytes(Util.UTF_8)).write(other);
        // Appends after ">", so the other buffer holds 1 + 13 = 14 bytes.
        bytes.write(other);
        assertEquals(14, other.size);
        assertEquals(new ByteString(">Hello, World!".getBytes(Util.UTF_8)), new SegmentedByteString(other, 14));
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void byteCountPastTheBufferThrows() {
        // 16 is past the 15 bytes the buffer holds.
        new SegmentedByteString(twoSegments(), 16);
    }
}
