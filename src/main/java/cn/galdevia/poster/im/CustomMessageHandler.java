/*
 * Handles raw IM messages by parsing their payload as a JSON SeriesMsgBean and reading its
 * timestamp next to the current time. Non-text messages are parsed from getContent(), text
 * messages from getText(). A null message matches neither branch and is ignored.
 */
package cn.galdevia.poster.im;

import cn.leancloud.im.v2.LCIMClient;
import cn.leancloud.im.v2.LCIMConversation;
import cn.leancloud.im.v2.LCIMMessage;
import cn.leancloud.im.v2.LCIMMessageHandler;
import cn.leancloud.im.v2.messages.LCIMTextMessage;
import cn.galdevia.poster.im.bean.SeriesMsgBean;

import com.google.gson.Gson;

import app.util.LogHelper;

public class CustomMessageHandler extends LCIMMessageHandler {

    @Override
    public void onMessage(LCIMMessage tmsg, LCIMConversation conversation, LCIMClient client) {
        LogHelper.logTagged("aaaaaa","CustomMessageHandler");
        // The null check applies only to this branch; instanceof is already false for null, so the
        // else-if also skips null.
        if (tmsg != null && !(tmsg instanceof LCIMTextMessage)) {
            LogHelper.logTagged("aaaaaa","CustomMessageHandler"+tmsg.getContent());
            // Gson throws JsonSyntaxException if the content is not valid JSON for SeriesMsgBean.
            SeriesMsgBean seriesMsgBean = new Gson().fromJson(tmsg.getContent(), SeriesMsgBean.class);

            long nowTime = System.currentTimeMillis();
            long msgSendTime = seriesMsgBean.getTimestamp();



        } else if (tmsg instanceof LCIMTextMessage) {
            LCIMTextMessage textMessage = (LCIMTextMessage) tmsg;
            LogHelper.log(textMessage.getText());
            // The text body itself must be JSON here; plain chat text that is not JSON makes Gson
            // throw.
            SeriesMsgBean seriesMsgBean = new Gson().fromJson(textMessage.getText(), SeriesMsgBean.class);

            long nowTime = System.currentTimeMillis();
            long msgSendTime = seriesMsgBean.getTimestamp();
        }
    }
}
