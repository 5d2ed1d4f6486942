package cn.galdevia.poster.bean;

/**
 * End of a file download: path is the address, filePath the local file (empty on failure).
 */
public class DownloadFileEvent {
    public int taskId;
    public boolean success;
    public String path;
    public String filePath;

    public DownloadFileEvent(int taskId, boolean success, String path, String filePath) {
        this.taskId = taskId;
        this.success = success;
        this.path = path;
        this.filePath = filePath;
    }
}
