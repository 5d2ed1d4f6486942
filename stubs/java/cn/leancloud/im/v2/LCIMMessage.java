// Stand-in for LeanCloud IM's message (cn.leancloud.im.v2.LCIMMessage), part of the in-memory IM
// stand-in: the conversation fills in the id, sender, conversation and time when it sends one.
package cn.leancloud.im.v2;

public class LCIMMessage {
    private String content;
    String conversationId;
    String from;
    String messageId;
    long timestamp;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getFrom() {
        return from;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
