/*
 * Carries four boolean flags (undo, redo, fill cell and merge cell), each false until its setter
 * is called; the getters report only what was last set, and no flag affects another.
 */
package cn.galdevia.poster.bean;

public class TableChooseEnd {
    private boolean undo;
    private boolean redo;
    private boolean isFillCell;
    private boolean isMergeCell;


    public boolean isFillCell() {
        return isFillCell;
    }

    public boolean isMergeCell() {
        return isMergeCell;
    }

    public boolean isRedo() {
        return redo;
    }

    public boolean isUndo() {
        return undo;
    }

    public void setFillCell(boolean fillCell) {
        isFillCell = fillCell;
    }

    public void setMergeCell(boolean mergeCell) {
        isMergeCell = mergeCell;
    }

    public void setRedo(boolean redo) {
        this.redo = redo;
    }

    public void setUndo(boolean undo) {
        this.undo = undo;
    }

}
