package app.event;

/**
 * Has no fields: its arrival alone asks the submitted-poster screen to reload.
 */
public class CropBorderDrawable {
}
