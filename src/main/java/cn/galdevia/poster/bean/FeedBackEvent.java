/*
 * Has no fields or methods, so an instance carries meaning only through its type.
 */
package cn.galdevia.poster.bean;

public class FeedBackEvent {
}
