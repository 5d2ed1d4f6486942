package cn.galdevia.poster.bean;

/**
 * Download progress in percent of a task; pos is the task's row in the list, set by the list.
 */
public class DownloadProgressEvent {
    public int taskId;
    public int pos;
    public int progress;

    public DownloadProgressEvent() {
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
