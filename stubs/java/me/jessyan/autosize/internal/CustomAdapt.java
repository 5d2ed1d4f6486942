// Stand-in for me.jessyan.autosize.internal.CustomAdapt (the AndroidAutoSize library, not served
// by the registry here): how a screen asks to be scaled (on width or height, to a design size).
package me.jessyan.autosize.internal;

public interface CustomAdapt {

    boolean isBaseOnWidth();

    float getSizeInDp();
}
