/*
 * Lets an activity view declare whether it uses an immersion bar.
 */
package cn.galdevia.poster.mvp.base;

public interface BaseAcView {
    boolean useImmersionBar();
}
