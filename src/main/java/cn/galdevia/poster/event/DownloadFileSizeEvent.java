package cn.galdevia.poster.event;

import app.event.TimedState;

/**
 * The download tasks' name for a TimedState: bytes of one file and whether the server cache held it.
 */
public class DownloadFileSizeEvent extends TimedState {

    public DownloadFileSizeEvent(long size, boolean cached) {
        super(size, cached);
    }
}
