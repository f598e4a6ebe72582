/*
 * Stand-in for i.o, a segment of a buffer (i.e_2): no served package has it under this name. It
 * holds the bytes a[b..c); d marks an array that another segment or a byte string (i.q) also
 * holds, e one that this segment owns; f and g are the next and previous segments of the
 * circular list.
 */
package i;

public final class o {
    public final byte[] a;

    public int b;

    public int c;

    public boolean d;

    public final boolean e;

    public o f;

    public o g;

    public o(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        this.a = data;
        this.b = pos;
        this.c = limit;
        this.d = shared;
        this.e = owner;
    }

    // Links segment in right after this one and returns it.
    public final o b(o segment) {
        segment.g = this;
        segment.f = this.f;
        this.f.g = segment;
        this.f = segment;
        return segment;
    }
}
