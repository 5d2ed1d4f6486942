// Stand-in for LeanCloud IM's typed message (cn.leancloud.im.v2.LCIMTypedMessage): the type number
// comes from the class's LCIMMessageType annotation, and the content is the message's fields as
// JSON under the "_lctype" type key.
package cn.leancloud.im.v2;

import cn.leancloud.im.v2.annotation.LCIMMessageType;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

public class LCIMTypedMessage extends LCIMMessage {
    private int messageType;

    public LCIMTypedMessage() {
        LCIMMessageType type = getClass().getAnnotation(LCIMMessageType.class);
        if (type != null) {
            messageType = type.type();
        }
    }

    public int getMessageType() {
        return messageType;
    }

    @Override
    public String getContent() {
        JSONObject json = new JSONObject();
        try {
            json.put("_lctype", messageType);
            putContent(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** Adds the subclass's own fields to the content. */
    protected void putContent(JSONObject json) throws JSONException {
    }

    /** Called by the conversation before the message goes out; a file message stores its file in dir. */
    protected void prepareToSend(File dir) throws IOException {
    }
}
