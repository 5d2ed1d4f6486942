/*
 * Carries one int index in a public field that stays writable.
 */
package app.event;

public class IndexHolder {
    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
