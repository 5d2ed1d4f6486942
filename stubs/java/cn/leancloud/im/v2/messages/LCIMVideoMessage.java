// Stand-in for LeanCloud IM's video message (cn.leancloud.im.v2.messages.LCIMVideoMessage), type -4:
// its metadata holds the video's width, height and duration in seconds where the platform can read
// them from the file.
package cn.leancloud.im.v2.messages;

import android.media.MediaMetadataRetriever;

import cn.leancloud.im.v2.annotation.LCIMMessageType;

import java.io.File;
import java.io.IOException;

@LCIMMessageType(type = -4)
public class LCIMVideoMessage extends LCIMFileMessage {

    public LCIMVideoMessage() {
    }

    public LCIMVideoMessage(String localPath) throws IOException {
        this(new File(localPath));
    }

    public LCIMVideoMessage(File localFile) throws IOException {
        super(localFile);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(localFile.getPath());
            putInt("width", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            putInt("height", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (millis != null) {
                metaData.put("duration", Long.parseLong(millis) / 1000.0);
            }
        } catch (RuntimeException e) {
            // Not a video the platform can read: the metadata keeps only size and format.
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
    }

    private void putInt(String key, String value) {
        if (value != null) {
            metaData.put(key, Integer.parseInt(value));
        }
    }
}
