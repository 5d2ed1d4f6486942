// Stand-in for the edit mode of the IMGView picture editor library (me.minetsh.imaging, not served
// by the registry here), in the package that the app's code names for it.
package paint;

public enum PaintMode {
    /** Touches do not paint. */
    NONE,
    /** Touches paint the mosaic layer onto the picture. */
    MOSAIC
}
