/*
 * Carries the result of one task: its id, whether it succeeded, and a showTip flag that starts
 * true.
 */
package cn.galdevia.poster.bean;

public class ExportDownloadEvent {
    public boolean showTip = true;
    public boolean success;
    public int taskId;
    public ExportDownloadEvent(int id,boolean success) {
        this.taskId = id;
        this.success = success;
    }
}
