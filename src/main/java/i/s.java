package i;

import java.io.Closeable;

public interface s extends Closeable {
    /**
     * Redeclared without throws IOException, so callers need no catch.
     */
    @Override
    void close();

    long F(e_2 buffer, long byteCount);
}
