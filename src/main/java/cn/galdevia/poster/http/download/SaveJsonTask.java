/*
 * Declares an empty class with no fields or methods.
 */
package cn.galdevia.poster.http.download;

public class SaveJsonTask {
}
