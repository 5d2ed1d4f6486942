// Stand-in for the SVG document class that the app's code names svg.SvgDocument (an SVG library
// under another name), with both sets of member names the code uses. It wraps AndroidSVG
// (com.caverock:androidsvg-aar, from the registry), which does the parsing and drawing.
package svg;

import android.graphics.Canvas;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.InputStream;

public class SvgDocument {

    private final SVG svg;

    private SvgDocument(SVG svg) {
        this.svg = svg;
    }

    public static SvgDocument fromInputStream(InputStream is) throws SVGParseException {
        return new SvgDocument(SVG.getFromInputStream(is));
    }

    /** Same as fromInputStream. */
    public static SvgDocument parse(InputStream is) throws SVGParseException {
        return fromInputStream(is);
    }

    /** The document's width, or -1 when it names none. */
    public float getDocumentWidth() {
        return svg.getDocumentWidth();
    }

    /** The document's height, or -1 when it names none. */
    public float getDocumentHeight() {
        return svg.getDocumentHeight();
    }

    public void setDocumentWidth(float width) {
        svg.setDocumentWidth(width);
    }

    public void setDocumentHeight(float height) {
        svg.setDocumentHeight(height);
    }

    public float getWidth() {
        return getDocumentWidth();
    }

    public float getHeight() {
        return getDocumentHeight();
    }

    public void setWidth(float width) {
        setDocumentWidth(width);
    }

    public void setHeight(float height) {
        setDocumentHeight(height);
    }

    public void renderToCanvas(Canvas canvas) {
        svg.renderToCanvas(canvas);
    }
}
