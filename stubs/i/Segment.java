/*
 * Stand-in for i.Segment, a segment of a buffer (i.Buffer): the served okio's Segment is internal
 * to okio, so it cannot stand here. It holds the bytes data[pos..limit); shared marks an array
 * that another segment or a byte string (i.SegmentedByteString) also holds, owner one that this
 * segment owns; next and prev are the next and previous segments of the circular list.
 */
package i;

public final class Segment {
    public final byte[] data;

    public int pos;

    public int limit;

    public boolean shared;

    public final boolean owner;

    public Segment next;

    public Segment prev;

    public Segment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

    // Links segment in right after this one and returns it.
    public final Segment push(Segment segment) {
        segment.prev = this;
        segment.next = this.next;
        this.next.prev = segment;
        this.next = segment;
        return segment;
    }
}
