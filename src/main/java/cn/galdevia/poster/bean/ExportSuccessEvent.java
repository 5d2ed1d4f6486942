/*
 * Carries whether an export succeeded; the flag is fixed at construction.
 */
package cn.galdevia.poster.bean;

public class ExportSuccessEvent {
    private boolean success;

    public ExportSuccessEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
