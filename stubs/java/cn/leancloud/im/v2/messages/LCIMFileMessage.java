// Stand-in for LeanCloud IM's file message (cn.leancloud.im.v2.messages.LCIMFileMessage), base of
// the picture and video messages. Made from a local file; when sent, the in-memory IM stand-in
// copies the file into its file store and the message's URL then points at that copy.
package cn.leancloud.im.v2.messages;

import android.net.Uri;

import cn.leancloud.im.v2.LCIMTypedMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

public class LCIMFileMessage extends LCIMTypedMessage {
    private String localFilePath;
    private String fileUrl;
    private String text;
    protected final Map<String, Object> metaData = new HashMap<>();

    public LCIMFileMessage() {
    }

    public LCIMFileMessage(String localPath) throws IOException {
        this(new File(localPath));
    }

    public LCIMFileMessage(File localFile) throws IOException {
        if (!localFile.isFile()) {
            throw new FileNotFoundException(localFile.getPath());
        }
        localFilePath = localFile.getPath();
        metaData.put("size", (int) localFile.length());
        String name = localFile.getName();
        int dot = name.lastIndexOf('.');
        metaData.put("format", dot >= 0 ? name.substring(dot + 1) : "");
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public Map<String, Object> getFileMetaData() {
        return metaData;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    protected void putContent(JSONObject json) throws JSONException {
        JSONObject file = new JSONObject();
        file.put("url", fileUrl);
        file.put("metaData", new JSONObject(metaData));
        json.put("_lcfile", file);
        if (text != null) {
            json.put("_lctext", text);
        }
    }

    @Override
    protected void prepareToSend(File dir) throws IOException {
        if (fileUrl != null || localFilePath == null) {
            return;
        }
        File source = new File(localFilePath);
        dir.mkdirs();
        File stored = new File(dir, getMessageId() + "_" + source.getName());
        Files.copy(source.toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The URL is a file URI that points at the local copy, whereas LeanCloud gives the web
        // address of the uploaded file.
        fileUrl = Uri.fromFile(stored).toString();
    }
}
