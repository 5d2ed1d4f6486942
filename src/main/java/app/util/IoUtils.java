package app.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams; a null stream or a failing close is passed over.
 */
public class IoUtils {

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        close(closeable);
    }
}
