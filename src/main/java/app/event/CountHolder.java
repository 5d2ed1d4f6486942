/*
 * Carries one int count, set in the constructor and never changed.
 */
package app.event;

public class CountHolder {
    private int count;

    public CountHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
