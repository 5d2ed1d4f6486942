// Stand-in for org.opencv.android.OpenCVLoader (OpenCV for Android: its AAR carries only Android
// native libraries, which cannot load on the host JVM that runs the build and tests). The
// stand-in's OpenCV classes are plain Java, so there is nothing to load.
package org.opencv.android;

public class OpenCVLoader {

    private OpenCVLoader() {
    }

    public static boolean initLocal() {
        return true;
    }
}
