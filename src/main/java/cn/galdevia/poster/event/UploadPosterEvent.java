package cn.galdevia.poster.event;

import app.event.StatusMessage;

/**
 * The presenters' name for a StatusMessage: upload state and the layout it carries.
 */
public class UploadPosterEvent extends StatusMessage {

    public UploadPosterEvent(String title, String message) {
        super(title, message);
    }
}
