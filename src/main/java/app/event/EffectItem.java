/*
 * A mutable event built with the no-argument constructor and setters. Its name is one of the
 * constants below. Fields left unset stay null, or false for selected.
 */
package app.event;

import cn.galdevia.poster.bean.ElementEffectsBean;
import cn.galdevia.poster.bean.ValueBean;

/**
 * Text style change sent from the font style screens to the editor, told apart by name. The
 * landscape editor names the same kinds EVENT_*.
 */
public class EffectItem {
    public static final String STYLE_CHOOSE = "STYLE_CHOOSE";
    public static final String STYLE_FINISH = "STYLE_FINISH";
    public static final String COLOR_CHOOSE = "COLOR_CHOOSE";
    /**
     * This is the same string as BackgroundEvent.COLOR_STRAW and FrameEdit.SHOW_FILLSTRAW, so the
     * name alone doesn't tell these event classes apart.
     */
    public static final String SHOW_FILLSTRAW = "SHOW_FILLSTRAW";
    /**
     * The EVENT_* constants hold the same strings as the constants above, so a name set with
     * either spelling equals both.
     */
    public static final String EVENT_EFFECTS = STYLE_CHOOSE;
    public static final String EVENT_COLOR = COLOR_CHOOSE;
    public static final String EVENT_STRAW = SHOW_FILLSTRAW;
    public static final String EVENT_RESET = STYLE_FINISH;

    private String name;
    private ElementEffectsBean effects;
    private ValueBean value;
    private boolean selected;

    public EffectItem() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ElementEffectsBean getEffects() {
        return effects;
    }

    public void setEffects(ElementEffectsBean effects) {
        this.effects = effects;
    }

    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
