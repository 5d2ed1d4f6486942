/*
 * Carries one String label in a public field that stays writable.
 */
package app.event;

public class LabelHolder {
    public String label;

    public LabelHolder(String label) {
        this.label = label;
    }
}
