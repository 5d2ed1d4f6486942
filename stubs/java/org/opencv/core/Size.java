// Stand-in for org.opencv.core.Size (OpenCV for Android: its AAR carries only Android native
// libraries, which cannot load on the host JVM that runs the build and tests): a width and height.
package org.opencv.core;

public class Size {

    public double width;
    public double height;

    public Size(double width, double height) {
        this.width = width;
        this.height = height;
    }
}
