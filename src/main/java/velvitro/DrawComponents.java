package velvitro;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.util.Stack;
import java.util.Vector;

/** Draws the components used in a circuit.
 */
public class DrawComponents {
    private Color greenColor = new Color(0, 153, 0);
    public Stack freeColors;
    private Color generatorColor;
    private Font savedFont;
    public Vector voltColors = new Vector();

    /** Creates a new DrawComponents object.
     */
    public DrawComponents() {
        freeColors = new Stack();
        generatorColor = Color.black;
    }

    /** Draw a capacitive load (as a load).  x and y refer to the top of the upper lead.
     */
    public void drawCapacitiveLoad(Graphics2D g, double x, double y, int capacitorNumber) {
        // Every load is 112 pixels tall: 34 of lead, a 50-pixel capacitor ending at y+84, then 28
        // of lead. This matches the generator block's lower terminal at y+112.
        g.draw(new Line2D.Double(x, y, x, y + 34));
        drawCapacitor(g, (int) x, (int) (y + 34));
        g.draw(new Line2D.Double(x, y + 84, x, y + 112));
        g.drawString("C", (float) (x + 9), (float) (y + 56));
        g.drawString("" + capacitorNumber, (float) (x + 17), (float) (y + 9 + 56));
    }

    /** Draw a capacitor whose upper lead starts at the absolute position (x,y).  The plates are 16 pixels wide,
     * centered on x, and the capacitor is 50 pixels tall.
     */
    public void drawCapacitor(Graphics2D g, int x, int y) {
        // The plates sit 10 pixels apart, from y+20 to y+30, with 20-pixel leads above and below
        // them.
        g.drawLine(x, y, x, y + 20);
        g.drawLine(x - 8, y + 20, x + 8, y + 20);
        g.drawLine(x - 8, y + 30, x + 8, y + 30);
        g.drawLine(x, y + 30, x, y + 50);
    }

    /** Draw a generator block with its internal resistance Rs, where the width of the source circle is scaled
     * by yscale.
     */
    public void drawGeneratorBlock(Graphics2D g, int x, int y, double yscale) {
        g.setColor(generatorColor);
        drawHorizontalResistor(g, x, y);
        // This terminal's left edge touches the resistor's right end at x+50, which centers it at
        // (x+53, y).
        g.drawOval(x + 50, y - 3, 6, 6);
        g.drawLine(x, y, x, y + 31);

        // Only the width scales. The circle stays 50 tall with its left edge at x-25, so a yscale
        // of 0.8 gives a 40-pixel circle spanning x-25 to x+15.
        double actualCircleHeight = 50.0 * yscale;

        g.drawOval(x - 25, y + 31, (int) actualCircleHeight, 50);

        int[] xvalues = {
            x, x, x + 50
        };
        int[] yvalues = {
            y + 81, y + 112, y + 112
        };

        // Runs from the bottom of the circle at y+81 down to y+112, then across to the lower
        // terminal at x+50.
        g.drawPolyline(xvalues, yvalues, 3);
        g.drawOval(x + 50, y + 109, 6, 6);
        g.drawString("+", x - 4, y + 48);
        g.drawString("-", x - 3, y + 72);
        g.drawString("V", x - 4, y + 60);
        // The smaller offset and lower baseline make the s read as a subscript of V.
        g.drawString("s", x, y + 64);
        g.drawString("R", x + 25, y - 18);
        g.drawString("s", x + 32, y - 10);
    }

    /** Draw a generator block, using the simulation layout when isForSim is true.
     */
    public void drawGeneratorBlock(Graphics2D g, int x, int y, boolean isForSim) {
        g.setColor(generatorColor);
        drawHorizontalResistor(g, x, y);
        g.drawOval(x + 50, y - 3, 6, 6);
        g.drawLine(x, y, x, y + 31);

        if (isForSim) {
            // Antialiasing is switched on only for the circle and switched off again before the
            // labels.
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

            // The simulation circle is 40 wide; its left edge at x-20 centers it on x.
            g.drawOval(x - 20, y + 31, 40, 50);

            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_OFF);

            // The caller's font is saved so the enlarged sign fonts can be undone. It is restored
            // at the end of each branch.
            savedFont = g.getFont();
            g.setFont(new Font("Dialog", Font.PLAIN, 20));
            g.drawString("+", x - 5, y + 51);
            g.setFont(new Font("Dialog", Font.PLAIN, 28));
            g.drawString("-", x - 4, y + 78);
            g.setFont(savedFont);
            g.drawString("V", x - 21, y + 92);
            g.drawString("s", x - 16, y + 98);
        } else {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

            g.drawOval(x - 25, y + 31, 50, 50);

            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_OFF);

            savedFont = g.getFont();
            g.setFont(new Font("Dialog", Font.PLAIN, 20));
            g.drawString("+", x - 6, y + 50);
            g.setFont(new Font("Dialog", Font.PLAIN, 32));
            g.drawString("-", x - 5, y + 80);

            // Bold callers get bold 18-point and 14-point labels. Otherwise V uses plain 16-point
            // and s uses the caller's own font.
            if (savedFont.isBold()) {
                g.setFont(new Font("Dialog", Font.BOLD, 18));
            } else {
                g.setFont(new Font("Dialog", Font.PLAIN, 16));
            }

            g.drawString("V", x - 24, y + 94);

            if (savedFont.isBold()) {
                g.setFont(new Font("Dialog", Font.BOLD, 14));
            } else {
                g.setFont(savedFont);
            }

            g.drawString("s", x - 16, y + 100);
            g.setFont(savedFont);
        }

        // Outside the simulation, antialiasing is left on in g after this method returns. In the
        // simulation it stays off.
        if (!isForSim) {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        }

        g.drawOval(x + 50, y + 109, 6, 6);

        int[] xvalues = {
            x, x, x + 50
        };
        int[] yvalues = {
            y + 81, y + 112, y + 112
        };

        g.drawPolyline(xvalues, yvalues, 3);

        // Label of the horizontal resistor
        g.drawString("R", x + 25, y - 18);
        g.drawString("s", x + 32, y - 10);
    }

    /** Draw a horizontal resistor whose left end is located at the absolute location (x,y).
     * The resistor is 50 pixels long, with peaks 8 pixels on either side of it at x+9, x+17, x+25, x+33 and x+41.
     */
    public void drawHorizontalResistor(Graphics2D g, int x, int y) {
        int[] xvalues = {
            x, x + 5, x + 9, x + 17, x + 25, x + 33, x + 41, x + 45, x + 50
        };
        int[] yvalues = {
            y, y, y - 8, y + 8, y - 8, y + 8, y - 8, y, y
        };

        // The point count of 9 must match the length of both arrays.
        g.drawPolyline(xvalues, yvalues, 9);
    }

    /** Draw an inductive load (as a load).  xpoint and ypoint refer to the top of the upper lead.
     */
    public void drawInductiveLoad(Graphics2D g, double xpoint, double ypoint, int inductorNumber) {
        g.draw(new Line2D.Double(xpoint, ypoint, xpoint, ypoint + 34));
        drawInductor(g, (int) xpoint, (int) (ypoint + 34));
        g.draw(new Line2D.Double(xpoint, ypoint + 84, xpoint, ypoint + 112));
        g.drawString("L", (float) (xpoint + 13), (float) (ypoint + 56));
        g.drawString("" + inductorNumber, (float) (xpoint + 21), (float) (ypoint + 9 + 56));
    }

    /** Draw an inductor whose upper lead starts at the absolute position (x,y).  The inductor is 50 pixels tall,
     * with 5 and 4 pixel leads and coils 24 pixels wide.
     */
    public void drawInductor(Graphics2D g, int x, int y) {
        g.drawLine(x, y, x, y + 5);
        g.drawLine(x, y + 46, x, y + 50);
        // Each arc is 14 tall and the next starts 9 lower, so the coils overlap. The first arc
        // starts at 90 degrees, the top of its box at (x, y+5). The last ends at -90 degrees, the
        // bottom of its box at (x, y+46). Both ends therefore join the leads on the vertical
        // through x.
        g.drawArc(x - 12, y + 5, 24, 14, 90, -225);
        g.drawArc(x - 12, y + 14, 24, 14, 135, -270);
        g.drawArc(x - 12, y + 23, 24, 14, 135, -270);
        g.drawArc(x - 12, y + 32, 24, 14, 135, -225);
    }

    /** Paint an open-circuit between two terminals and draw the appropriate text.
     */
    public void drawOpenCircuit(Graphics2D g, double xstart, double ystart, double xstop, double ystop, int loadNumber) {
        g.draw(new Line2D.Double(xstart, ystart, xstop, ystop));
        g.drawString("LOAD #" + loadNumber, (float) xstart, (float) ystart);
    }

    /** Draw a parallel RC load, with the capacitor on the left and the resistor on the right.  x and y refer to the
     * top of the upper lead.
     */
    public void drawParallelRC(Graphics2D g, int x, int y, int loadNumber) {
        g.drawLine(x, y, x, y + 34);
        // The bars at y+34 and y+84 span x-18 to x+18. Their gap is exactly the 50-pixel height of
        // the capacitor and resistor hung from their ends.
        g.drawLine(x - 18, y + 34, x + 18, y + 34);
        g.drawLine(x - 18, y + 84, x + 18, y + 84);
        g.drawLine(x, y + 84, x, y + 112);
        drawCapacitor(g, x - 18, y + 34);
        drawVerticalResistor(g, x + 18, y + 34, loadNumber);
        g.drawString("C", x - 45, (float) (y + 34 + 25));
        g.drawString("" + loadNumber, x - 37, (float) (y + 38 + 25));
    }

    /** Draw a parallel RL load, with the inductor on the left and the resistor on the right.  x and y refer to the
     * top of the upper lead.
     */
    public void drawParallelRL(Graphics2D g, int x, int y, int loadNumber) {
        g.drawLine(x, y, x, y + 34);
        g.drawLine(x - 18, y + 34, x + 18, y + 34);
        g.drawLine(x - 18, y + 84, x + 18, y + 84);
        g.drawLine(x, y + 84, x, y + 112);
        drawInductor(g, x - 18, y + 34);
        drawVerticalResistor(g, x + 18, y + 34, loadNumber);
        g.drawString("L", x - 45, (float) (y + 34 + 25));
        g.drawString("" + loadNumber, x - 37, (float) (y + 38 + 25));
    }

    /** Draw a series RC load, capacitor above resistor.  x and y refer to the top of the upper lead.
     */
    public void drawSeriesRC(Graphics2D g, int x, int y, int loadNumber) {
        // The heights add up to 112: 9 of lead, a 50-pixel capacitor, a 50-pixel resistor from
        // y+59, and 3 of lead from y+109.
        g.drawLine(x, y, x, y + 9);
        drawCapacitor(g, x, y + 9);
        drawVerticalResistor(g, x, y + 59, loadNumber);
        g.drawLine(x, y + 109, x, y + 112);
        g.drawString("C", x + 13, (float) (y + 9 + 25));
        g.drawString("" + loadNumber, x + 21, (float) (y + 13 + 25));
    }

    /** Draw a series RL load, inductor above resistor.  x and y refer to the top of the upper lead.
     */
    public void drawSeriesRL(Graphics2D g, int x, int y, int loadNumber) {
        g.drawLine(x, y, x, y + 9);
        drawInductor(g, x, y + 9);
        drawVerticalResistor(g, x, y + 59, loadNumber);
        g.drawLine(x, y + 109, x, y + 112);
        g.drawString("L", x + 13, (float) (y + 9 + 25));
        g.drawString("" + loadNumber, x + 21, (float) (y + 13 + 25));
    }

    /** Paint a short circuit between two terminals and draw the appropriate text.
     */
    public void drawShortCircuit(Graphics2D g, double xstart, double ystart, double xstop, double ystop, int loadNumber) {
        g.draw(new Line2D.Double(xstart, ystart, xstop, ystop));
        g.drawString("LOAD #" + loadNumber, (float) xstart, (float) ystart);
    }

    /** Draw two terminal circles 6 pixels wide, one centered at (x,y) and one centered height pixels below it.
     */
    public void drawTerminals(Graphics2D g, double x, double y,
        double height) {
        // Each circle is offset by its 3-pixel radius so it is centered on its point.
        g.draw(new Ellipse2D.Double(x - 3, y - 3, 6, 6));
        g.draw(new Ellipse2D.Double(x - 3, y - 3 + height, 6, 6));
    }

    /** Draw a vertical resistive load (as a load).  x and y refer to the top of the first leg of this load.
     */
    public void drawVerticalResistiveLoad(Graphics2D g, int x, int y, int resistorNumber) {
        g.drawLine(x, y, x, y + 34);
        drawVerticalResistor(g, x, y + 34, resistorNumber);
        g.drawLine(x, y + 84, x, y + 112);
    }

    /** Draw a vertical resistor with the top vertical wire located at the absolute position of (x,y).
     * The zigzag runs from y+5 to y+45, with peaks alternating between x+8 and x-8.  The resistor is labelled
     * with its number.
     */
    public void drawVerticalResistor(Graphics2D g, int x, int y, int resistorNumber) {
        g.drawLine(x, y, x, y + 5);
        g.drawLine(x, y + 45, x, y + 50);

        int[] xvalues = {
            x, x + 8, x - 8, x + 8, x - 8, x + 8, x
        };
        int[] yvalues = {
            y + 5, y + 9, y + 17, y + 25, y + 33, y + 41, y + 45
        };

        g.drawPolyline(xvalues, yvalues, 7);
        g.drawString("R", x + 9, (float) (y + 25));
        g.drawString("" + resistorNumber, x + 17, (float) (y + 9 + 25));
    }

    /** Draw a voltmeter label at the absolute position (x,y), colored by its number, or light gray when not opaque.
     */
    public void drawVoltmeter(Graphics2D g, double x, double y, int voltmeterNumber, boolean opaque, boolean highlight) {
        // Number 1 draws in blue, 2 in red and 3 in green. Any other number, including zero or
        // negatives, draws in orange.
        if (!opaque) {
            g.setColor(Color.lightGray);
        } else {
            if (voltmeterNumber == 1) {
                if (highlight) {
                    g.setColor(Color.blue);
                } else {
                    g.setColor(Color.BLUE);
                }
            } else if (voltmeterNumber == 2) {
                if (highlight) {
                    g.setColor(Color.RED);
                } else {
                    g.setColor(Color.RED);
                }
            } else if (voltmeterNumber == 3) {
                if (highlight) {
                    g.setColor(greenColor);
                } else {
                    g.setColor(greenColor);
                }
            } else {
                if (highlight) {
                    g.setColor(Color.orange);
                } else {
                    g.setColor(Color.orange);
                }
            }
        }

        g.drawString("+", (float) (x - 3), (float) (y + 30));
        g.drawString("V", (float) (x - 5), (float) (y + 61));
        g.drawString("" + voltmeterNumber, (float) x, (float) (y + 70));
        g.drawString("-", (float) (x - 3), (float) (y + 92));
        // The color is always left black, whatever it was before the call.
        g.setColor(Color.BLACK);
    }

    /** Replace the vector of voltmeter colors.
     */
    public void setColors(Vector vectIN) {
        voltColors = vectIN;
    }

    public void setGeneratorColor(Color color) {
        generatorColor = color;
    }
}
