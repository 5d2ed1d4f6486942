/*
 * Listens for conversation membership events from the LeanCloud IM SDK: being invited, being
 * kicked, and members joining or leaving. Each callback only writes a fixed marker line to the log
 * and ignores its arguments, so none of these events changes app state.
 */
package cn.galdevia.poster.im;

import cn.leancloud.im.v2.LCIMClient;
import cn.leancloud.im.v2.LCIMConversation;
import cn.leancloud.im.v2.LCIMConversationEventHandler;

import app.util.LogHelper;

import java.util.List;

/**
 * Takes effect only once it is registered with the SDK as the conversation event handler.
 */
public class CustomConversationEventHandler extends LCIMConversationEventHandler {
    @Override
    public void onInvited(LCIMClient avimClient,
                          LCIMConversation conversation, String s) {
        LogHelper.log("onInvited-------------------");
    }

    @Override
    public void onKicked(LCIMClient avimClient, LCIMConversation conversation,
                         String s) {
        LogHelper.log("onKicked-------------------");
    }

    @Override
    public void onMemberJoined(LCIMClient avimClient,
                               LCIMConversation conversation, List<String> list, String s) {
        LogHelper.log("onMemberJoined-------------------");
    }

    @Override
    public void onMemberLeft(LCIMClient avimClient,
                             LCIMConversation conversation, List<String> list, String s) {
        LogHelper.log("onMemberLeft-------------------");
    }
}
