package velvitro;

import java.awt.geom.Path2D;

/**
 * Clickable outline of a stub's wire: a closed polygon through the given
 * vertices. The vertices are copied, so the caller may reuse its arrays.
 */

public class StubParallelogram extends Path2D.Double {

    public StubParallelogram(double[] xVertices, double[] yVertices, int count) {
        moveTo(xVertices[0], yVertices[0]);
        for (int i = 1; i < count; i++)
            lineTo(xVertices[i], yVertices[i]);
        closePath();
    }
}
