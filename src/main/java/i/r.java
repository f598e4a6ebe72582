package i;

import java.io.Closeable;
import java.io.Flushable;

public interface r extends Closeable, Flushable {
    @Override
    void close();

    @Override
    void flush();

    void g(e_2 buffer, long byteCount);
}
