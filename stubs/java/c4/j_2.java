// Stand-in for the SVG document class that the app's code names c4.j_2 (an SVG library under an
// obfuscated name). It wraps AndroidSVG (com.caverock:androidsvg-aar, from the registry), which
// does the parsing and drawing.
package c4;

import android.graphics.Canvas;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.InputStream;

public class j_2 {

    private final SVG svg;

    private j_2(SVG svg) {
        this.svg = svg;
    }

    /** Parses an SVG document (getFromInputStream). */
    public static j_2 u(InputStream is) throws SVGParseException {
        return new j_2(SVG.getFromInputStream(is));
    }

    /** The document's width, or -1 when it names none (getDocumentWidth). */
    public float n() {
        return svg.getDocumentWidth();
    }

    /** Sets the document's width in pixels (setDocumentWidth). */
    public void V(float width) {
        svg.setDocumentWidth(width);
    }

    /** Sets the document's height in pixels. */
    public void setDocumentHeight(float height) {
        svg.setDocumentHeight(height);
    }

    /** Draws the document onto the canvas (renderToCanvas). */
    public void F(Canvas canvas) {
        svg.renderToCanvas(canvas);
    }
}
