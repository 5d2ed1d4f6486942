/*
 * Declares an empty final class with no fields or methods.
 */
package cn.galdevia.poster.mvp.ui;

public final class PlaceholderR5 {
}
