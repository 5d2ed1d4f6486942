package app.event;

/**
 * A poster's like state after its detail screen closes.
 */
public class CountState {
    private int id;
    private boolean checked;

    public CountState(int id, boolean checked) {
        this.id = id;
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }
}
