/*
 * Declares an empty class with no fields or methods.
 */
package cn.galdevia.poster.utils;

public class LanguageUtil {
}
