/*
 * Declares a byte destination fed from a buffer; close and flush throw no checked exceptions.
 */
package i;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
    @Override
    void close();

    @Override
    void flush();

    void write(Buffer buffer, long byteCount);
}
