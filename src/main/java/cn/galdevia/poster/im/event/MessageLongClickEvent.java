/*
 * Carries one public content string, with no constructor or accessors.
 */
package cn.galdevia.poster.im.event;

public class MessageLongClickEvent {
    public String content;
}
