// Stand-in for me.minetsh.imaging.core.IMGMode, the edit mode of the IMGView picture editor library
// (not served by the registry here), with the modes the app's code uses.
package me.minetsh.imaging.core;

public enum IMGMode {
    /** Touches do not paint. */
    NONE,
    /** Touches paint the mosaic layer onto the picture. */
    MOSAIC
}
