/*
 * Declares a closable source read into a buffer, with close throwing no checked exceptions.
 */
package i;

import java.io.Closeable;

public interface Source extends Closeable {
    @Override
    void close();

    long read(Buffer buffer, long byteCount);
}
