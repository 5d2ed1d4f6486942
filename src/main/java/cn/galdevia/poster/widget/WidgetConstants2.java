/*
 * Declares an empty final class with no fields or methods.
 */
package cn.galdevia.poster.widget;

public final class WidgetConstants2 {
}
