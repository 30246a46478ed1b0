package velvitro;

import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

/** Holds a vector of clickable shapes and tests whether a point lies inside one of them.
 */
public class ClickableRectangles {
    private Vector shapes;
    /**
     * Set by the last addShape(Shape, boolean) call and applies to the whole object.
     * resetRectangles() leaves it unchanged.
     */
    private boolean isLine = false;
    private double leftX;
    private double doubleWidth;

    /** Creates a new ClickableRectangles object.
     */
    public ClickableRectangles() {
        shapes = new Vector();
    }

    /** Adds a shape to this object, specifying whether the shape is a line or not.
     */
    public void addShape(Shape shapeIN, boolean isALine) {
        isLine = isALine;
        shapes.add(shapeIN);
    }

    /** Add a shape to this object without changing the line flag.
     */
    public void addShape(Shape shapeIN) {
        shapes.add(shapeIN);
    }

    /** Does the point lie inside a member of the vector?  Always false when this object is marked as a line.
     */
    public boolean contains(Point pointer) {
        // A single line flag disables hit testing for every stored shape, not only for the line.
        if (isLine) {
            return false;
        }

        return containsShape(pointer);
    }

    public double getDoubleWidth() {
        return doubleWidth;
    }

    public double getLeftX() {
        return leftX;
    }

    /** Get the vector of shapes.
     */
    public Vector getShapeVector() {
        // Returns the stored vector itself, so changes the caller makes show up in later hit
        // tests.
        return shapes;
    }

    /** Reset the shape vector to a new empty one.
     */
    public void resetRectangles() {
        shapes = new Vector();
    }

    /** Given a Point, does it lie between the four lines stored as the first four shapes?  The point must be
     * inside the bounds of each line and on the expected side of each of them.
     */
    private boolean isInsideLines(Point pointer) {
        // Needs at least four shapes, and the first four must be Line2D.Double, or the get calls
        // and casts throw.
        Line2D.Double Line1 = (Line2D.Double) shapes.get(0);
        Line2D.Double Line2 = (Line2D.Double) shapes.get(1);
        Line2D.Double Line3 = (Line2D.Double) shapes.get(2);
        Line2D.Double Line4 = (Line2D.Double) shapes.get(3);

        Rectangle2D rectangle1 = Line1.getBounds2D();
        Rectangle2D rectangle2 = Line2.getBounds2D();
        Rectangle2D rectangle3 = Line3.getBounds2D();
        Rectangle2D rectangle4 = Line4.getBounds2D();

        // The point must lie within the bounds of all four lines, otherwise return false.
        if (!rectangle1.contains(pointer) || !rectangle2.contains(pointer) || !rectangle3.contains(pointer) ||
                !rectangle4.contains(pointer)) {
            return false;
        } else {
            // relativeCCW returns 1, -1 or 0. A point lying on the line gives 0 and passes every
            // test below.
            int CCWValue = Line1.relativeCCW(pointer);

            if (CCWValue == 1) {
                return false;
            }

            CCWValue = Line2.relativeCCW(pointer);

            if (CCWValue == -1) {
                return false;
            }

            CCWValue = Line3.relativeCCW(pointer);

            if (CCWValue == 1) {
                return false;
            }

            CCWValue = Line4.relativeCCW(pointer);

            if (CCWValue == -1) {
                return false;
            } else {
                return true;
            }
        }
    }

    /** Does the point lie within the bounds of a member shape?  If so, return true, if not false.
     */
    private boolean containsShape(Point pointer) {
        // Stops at the first shape that contains the point. An empty vector gives false.
        for (int i = 0; i < shapes.size(); i++) {
            if (((Shape) shapes.get(i)).contains(pointer)) {
                return true;
            }
        }

        return false;
    }

    /** Set the double width of the rectangle as drawn.
     */
    public void setDoubleWidth(double width) {
        doubleWidth = width;
    }

    /** Sets the left x of the rectangle as drawn by the graphics2D object.
     */
    public void setLeftX(double leftX) {
        this.leftX = leftX;
    }
}
