/*
 * Stand-in for i.Buffer, the buffer that i.SegmentedByteString captures and that i.Sink and
 * i.Source move bytes through: the served okio's Buffer keeps its head and its size setter
 * internal, so it cannot stand here. Its bytes are a circular list of segments (i.Segment) from
 * head; size is how many bytes it holds.
 */
package i;

public final class Buffer {
    public Segment head;

    public long size;
}
