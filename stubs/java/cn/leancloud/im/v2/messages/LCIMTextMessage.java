// Stand-in for LeanCloud IM's text message (cn.leancloud.im.v2.messages.LCIMTextMessage), type -1.
package cn.leancloud.im.v2.messages;

import cn.leancloud.im.v2.LCIMTypedMessage;
import cn.leancloud.im.v2.annotation.LCIMMessageType;

import org.json.JSONException;
import org.json.JSONObject;

@LCIMMessageType(type = -1)
public class LCIMTextMessage extends LCIMTypedMessage {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    protected void putContent(JSONObject json) throws JSONException {
        json.put("_lctext", text);
    }
}
