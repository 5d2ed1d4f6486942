/*
 * Pairs an android.graphics.Path with an int paint width.
 */
package cn.galdevia.poster.bean;

import android.graphics.Path;

public class PathBean {
            Path path;
            int paintWidth;

            /**
             * Stores the Path reference it is given, so later changes made to that Path through
             * the caller's reference show up here too.
             */
            public PathBean(Path path, int paintWidth) {
                        this.path = path;
                        this.paintWidth = paintWidth;
            }

            public int getPaintWidth() {
                        return paintWidth;
            }

            public Path getPath() {
                        return path;
            }

            public void setPaintWidth(int paintWidth) {
                        this.paintWidth = paintWidth;
            }

            public void setPath(Path path) {
                        this.path = path;
            }
}
