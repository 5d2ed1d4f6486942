// Stand-in for LeanCloud IM's picture message (cn.leancloud.im.v2.messages.LCIMImageMessage),
// type -2: its metadata holds the picture's width and height, read from the file.
package cn.leancloud.im.v2.messages;

import android.graphics.BitmapFactory;

import cn.leancloud.im.v2.annotation.LCIMMessageType;

import java.io.File;
import java.io.IOException;

@LCIMMessageType(type = -2)
public class LCIMImageMessage extends LCIMFileMessage {

    public LCIMImageMessage() {
    }

    public LCIMImageMessage(String localPath) throws IOException {
        this(new File(localPath));
    }

    public LCIMImageMessage(File localFile) throws IOException {
        super(localFile);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localFile.getPath(), options);
        metaData.put("width", Math.max(options.outWidth, 0));
        metaData.put("height", Math.max(options.outHeight, 0));
    }
}
