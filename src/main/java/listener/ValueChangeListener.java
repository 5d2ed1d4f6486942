package listener;

/**
 * Told the value a ruler or scale settles on, as text.
 */
public interface ValueChangeListener {
    void onValueChanged(String currentValue);
}
