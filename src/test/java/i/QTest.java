package i;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class QTest {

    private static final byte[] TEXT = "Hello, World!".getBytes(u.a);

    /** "Hello, " then "World!" from offset 2 of its array, with 2 bytes after it left out. */
    private static e_2 twoSegments() {
        e_2 buffer = new e_2();
        o first = new o("Hello, ".getBytes(u.a), 0, 7, false, true);
        first.f = first;
        first.g = first;
        buffer.p_2 = first;
        first.b(new o("..World!??".getBytes(u.a), 2, 10, false, true));
        buffer.q = 15;
        return buffer;
    }

    @Test
    public void capturesTwoSegmentsAsOneByteString() {
        q bytes = new q(twoSegments(), 13);
        h_2 same = new h_2(TEXT);
        assertEquals(13, bytes.o());
        for (int pos = 0; pos < TEXT.length; pos++) {
            assertEquals(TEXT[pos], bytes.f(pos));
        }
        assertTrue(bytes.equals(same));
        assertTrue(same.equals(bytes));
        assertEquals(same.hashCode(), bytes.hashCode());
        assertArrayEquals(TEXT, bytes.s());
        assertEquals("Hello, World!", bytes.t());
        // ranges across the edge between "Hello, " and "World!"
        assertTrue(bytes.k(5, new h_2("xx, Wo".getBytes(u.a)), 2, 4));
        assertFalse(bytes.k(5, new h_2(", wo".getBytes(u.a)), 0, 4));
        assertTrue(bytes.n(4, "o, Wor".getBytes(u.a), 0, 6));
        assertFalse(bytes.n(4, "o, Wox".getBytes(u.a), 0, 6));

        e_2 other = new e_2();
        new h_2(">".getBytes(u.a)).v(other);
        bytes.v(other);
        assertEquals(14, other.q);
        assertEquals(new h_2(">Hello, World!".getBytes(u.a)), new q(other, 14));
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void byteCountPastTheBufferThrows() {
        new q(twoSegments(), 16);
    }
}
