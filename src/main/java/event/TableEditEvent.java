package event;

/**
 * Table edit from the table screen: attr names the part, value is "1" or "-1" for a size step.
 */
public class TableEditEvent {
    public static final String TYPE_SIZE = "TYPE_SIZE";
    public static final String TYPE_BORDER = "TYPE_BORDER";
    public static final String TYPE_FINISH = "TYPE_FINISH";

    public String type;
    public String attr;
    public String value;

    public TableEditEvent() {
    }

    public TableEditEvent(String type, String attr, String value) {
        this.type = type;
        this.attr = attr;
        this.value = value;
    }
}
