// Stand-in for LeanCloud IM's membership event handler
// (cn.leancloud.im.v2.LCIMConversationEventHandler), raised by the in-memory IM stand-in when a
// client is invited to a new conversation or a member joins one.
package cn.leancloud.im.v2;

import java.util.List;

public abstract class LCIMConversationEventHandler {
    public abstract void onInvited(LCIMClient client, LCIMConversation conversation, String operator);

    public abstract void onKicked(LCIMClient client, LCIMConversation conversation, String operator);

    public abstract void onMemberJoined(LCIMClient client, LCIMConversation conversation,
                                        List<String> members, String operator);

    public abstract void onMemberLeft(LCIMClient client, LCIMConversation conversation,
                                      List<String> members, String operator);
}
