/*
 * Feeds a file, or every file under a directory, to the system media scanner through one
 * MediaScannerConnection. startScan records the target and connects. The connected callback walks
 * the tree and queues one scan per file, and the counter pendingScans decides when to disconnect.
 */
package app.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Call startScan() to scan a file, or every file in a directory recursively.
 */
public class MediaScanner {
    public static final String TAG = "mtj";

    public MediaScannerConnection connection = null;
    public MediaScannerClient client = null;
    public File pendingFile = null;
    public String pendingType = null;
    /**
     * Counts the scans still outstanding, plus one guard held during the walk.
     */
    private final AtomicInteger pendingScans = new AtomicInteger();


    public MediaScanner(Context context) {
        this.client = new MediaScannerClient();
        if (this.connection == null) {
            this.connection = new MediaScannerConnection(context, client);
        }
    }

    public void startScan(File path, String type) {
        pendingFile = path;
        pendingType = type;
        this.connection.connect();
    }

    public void scanFile(File path, String type) {
        startScan(path, type);
    }

    public class MediaScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {

        @Override
        public void onMediaScannerConnected() {
            if (pendingFile == null) return;
            // The guard keeps the count above zero while files are queued, so an early
            // onScanCompleted cannot disconnect mid-walk. With two files the count goes to 1, then
            // 3, back to 2 on release, and the second completion reaches 0. An empty directory
            // reaches 0 here and disconnects at once.
            pendingScans.incrementAndGet();
            scanRecursive(pendingFile, pendingType);
            if (pendingScans.decrementAndGet() == 0) {
                connection.disconnect();
            }
        }

        public final void scanRecursive(File file, String type) {
            if (file.isFile()) {
                pendingScans.incrementAndGet();
                connection.scanFile(file.getAbsolutePath(), null);
            } else if (file.listFiles() != null) {
                for (File sub : file.listFiles()) {
                    scanRecursive(sub, type);
                }
            }
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Disconnects once every queued scan has completed.
            if (pendingScans.decrementAndGet() == 0) {
                connection.disconnect();
            }
        }
    }

}
