// Stand-in for the constants class of the camera scan library (zxing-lite's com.king.camera.scan,
// not served by the registry here), under the name the app's code uses.
package com.king.camera.scan;

public final class c {

    /** Intent extra that carries the scanned text. */
    public static final String c = "SCAN_RESULT";

    private c() {
    }
}
