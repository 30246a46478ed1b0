package GUI;

import velvitro.DrawComponents;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**This class draws the picture for a single load.
 */
public class LoadPicPanel extends  JPanel {
    /**
     * The flag combination set by the public draw methods decides which paint routine runs; see
     * paint().
     */
    private boolean hasCapacitor;
    private boolean hasInductor;
    private boolean hasResistor;
    private int height;
    private Color gridColor;
    private int gridSpacing;
    private int spacingOffset;
    private int loadNumber;
    private DrawComponents drawComponents = new DrawComponents();
    private boolean isParallel;
    private Color wireColor = new Color(0xFF, 0xD5, 0x00);
    private boolean isSeries;
    private int width = 500;

    /**Default constructor calls initLayout() and various
     * initializing functions.
     */
    public LoadPicPanel() {
        // The drawing area is treated as square, 500 by 500, and the grid covers that area
        // whatever the panel's actual size.
        height = width;
        gridSpacing = 11;
        spacingOffset = 10;
        loadNumber = 0;
        hasResistor = true;
        hasInductor = false;
        hasCapacitor = false;
        isSeries = false;
        isParallel = false;
        gridColor = new Color(0xDD,0xEA, 0xF7);
        initLayout();

        // Starts as a resistive load numbered 0, matching the flags already set above.
        drawSingleRLoad( loadNumber );
        // Not opaque, so the parent's background shows through between the grid lines.
        setOpaque(false);
        repaint();
    }

    /**Draw the component wires*/
    private void drawBottomWire(Graphics2D g2D, int xDelimiter, int compBottomY) {
        g2D.setColor(wireColor);        
        // The wire runs from the component terminal down to y 107 and then right to x 175.
        // drawTopWire does the same upward to y 28.
        g2D.drawLine(xDelimiter, compBottomY, xDelimiter, 107);
        g2D.drawLine(xDelimiter, 107, 175, 107);
        g2D.setColor(new Color (0xFA, 0xFC, 0xE8) );
        // A filled circle of radius 12 is centered on the terminal over the wire end, then
        // outlined in the wire color.
        g2D.fillOval(xDelimiter-12, compBottomY-12, 24, 24);
        g2D.setColor(wireColor);            
        g2D.drawOval(xDelimiter-12, compBottomY-12, 24, 24);        
        // Resets to black so later drawing in paint() is not tinted.
        g2D.setColor(Color.black);
    }//end drawBottomWire

    /**draw the components wires*/
    private void drawTopWire(Graphics2D g2D, int xDelimiter, int compTopY) {       
        g2D.setColor(wireColor);
        g2D.drawLine(xDelimiter, compTopY, xDelimiter, 28);
        g2D.drawLine(xDelimiter, 28, 175, 28);
        g2D.setColor(new Color (0xFA, 0xFC, 0xE8) );
        g2D.fillOval(xDelimiter-12, compTopY-12, 24, 24);
        g2D.setColor(wireColor);
        g2D.drawOval(xDelimiter-12, compTopY-12, 24, 24);        
        g2D.setColor(Color.black);        
    }//end drawTopWire
        
    /**draw the appropriate background grid.*/
    private void drawGrid(Graphics2D g2D) {
        g2D.setColor(gridColor);
        // Lines start at gridSpacing - 3 and repeat every gridSpacing, e.g. at x = 8, 19, 30, and
        // so on below 500.
        for (int i = gridSpacing-3; i < width; i += gridSpacing) 
            g2D.drawLine(i, 0, i,height);
        
        for (int j = gridSpacing-3; j < height; j+= gridSpacing)
            g2D.drawLine(0, j, width,j);        
        
        g2D.setColor(Color.black);
    }//end drawGrid
    //*************************** PARALLEL RC ********************************//
    /**Paint a Parallel RC load*/
    private void paintParallelRC(Graphics2D g2D) {

        drawTopWire(g2D, 110, 67);
        drawBottomWire(g2D, 37, 65);
        drawComponents.drawParallelRC(g2D, 75, 10, loadNumber);
        // The two 5 pixel dots at (73,9) and (73,121) sit near the origin 75,10 handed to
        // drawComponents. Every paint routine draws them in the same place.
        g2D.fillOval(73, 9, 5, 5);
        g2D.fillOval(73,121, 5,5);
    }
    
    /**Configure this LoadPicPanel for a parallel RC
     * load before calling repaint()
     * @param loadNumber number to be displayed top left of drawing.
     */
    public void drawParallelRCLoad( int loadNumber ) {
        this.loadNumber = loadNumber;
        hasResistor = true;
        hasInductor = false;
        hasCapacitor = true;
        isSeries = false;
        isParallel = true;
        repaint();        
    }
    //*************************** PARALLEL RL ********************************//
    /**Paint a parallel RL load*/
    private void paintParallelRL(Graphics2D g2D) {
        drawTopWire(g2D, 110, 67);
        drawBottomWire(g2D, 37, 65);        
        drawComponents.drawParallelRL(g2D, 75, 10, loadNumber);            
        g2D.fillOval(73, 9, 5, 5);
        g2D.fillOval(73, 121, 5,5);        
    }
    
    /**Configure this LoadPicPanel for a parallel RL
     * load before calling repaint()
     * @param loadNumber number to be displayed top left of drawing.
     */    
    public void drawParallelRLLoad( int loadNumber ) {
        this.loadNumber = loadNumber;
        hasResistor = true;
        hasInductor = true;
        hasCapacitor = false;
        isSeries = false;
        isParallel = true;
        repaint();
    }

    //****************************** Series RC ******************************//
    /**Paint Series RC load*/
    private void paintSeriesRC(Graphics2D g2D) {
        drawTopWire(g2D, 96, 41);
        drawBottomWire(g2D, 92, 92);
        drawComponents.drawSeriesRC(g2D, 75, 10, loadNumber);        
        g2D.fillOval(73, 9, 5, 5);
        g2D.fillOval(73, 121, 5,5);        
    }//end paintSeriesRC
        
    /**Configure this LoadPicPanel for a series RC
     * load before calling repaint()
     * @param loadNumber number to be displayed top left of drawing.
     */        
    public void drawSeriesRCLoad( int loadNumber ) {
        this.loadNumber = loadNumber;
        hasResistor = true;
        hasInductor = false;
        hasCapacitor = true;
        isSeries = true;
        isParallel = false;
        repaint();
    }//end drawSeriesRCLoad

    //**************************** Series RL *******************************//
    /**Paint Series RL load*/
    private void paintSeriesRL(Graphics2D g2D) {
        drawTopWire(g2D, 96, 41);
        drawBottomWire(g2D, 92, 92);
        drawComponents.drawSeriesRL(g2D, 75, 10, loadNumber);        
        g2D.fillOval(73, 9, 5, 5);
        g2D.fillOval(73, 121, 5,5);        
    }//end paintSeriesRL
    
    /**Configure this LoadPicPanel for a series RL
     * load before calling repaint()
     * @param loadNumber number to be displayed top left of drawing.
     */    
    public void drawSeriesRLLoad( int loadNumber ) {
        this.loadNumber = loadNumber;
        hasResistor = true;
        hasInductor = true;
        hasCapacitor = false;
        isSeries = true;
        isParallel = false;
        repaint();
    }//end drawSeriesRLLoad
    //************************* Cap Load ************************************//
    /**Paint Capacitive Load*/
    private void paintSingleC(Graphics2D g2D) {
        // Single-component loads draw only the top wire.
        drawTopWire(g2D, 92, 65);         
        drawComponents.drawCapacitiveLoad(g2D, 75.0, 10.0, loadNumber);
        g2D.fillOval(73, 9, 5, 5);
        g2D.fillOval(73,121, 5,5);        
    }//end paintSingleC

    /**Configure LoadPicPanel for drawing a capacitive load
     * before calling repaint()
     * @param loadNumber number located top left of drawing.
     */     
    public void drawSingleCLoad( int loadNumber ) {
        this.loadNumber = loadNumber;
        hasResistor = false;
        hasInductor = false;
        hasCapacitor = true;
        isSeries = false;
        isParallel = false;
        repaint();        
    }//end drawSingleCLoad

    //************************** Inductor Load ******************************//
    /**Paint inductive load*/
    private void paintSingleL(Graphics2D g2D) {
        drawTopWire(g2D, 95, 65);       
        drawComponents.drawInductiveLoad(g2D, 75.0, 10.0, loadNumber);
        g2D.fillOval(73, 9, 5, 5);
        g2D.fillOval(73,121, 5,5);        
    }//end paintSingleL
    
    /**Configure this LoadPicPanel for an inductive load
     * before calling repaint()
     * @param loadNumber Number to display at top of drawing.
     */    
    public void drawSingleILoad( int loadNumber ) {
        this.loadNumber = loadNumber;
        hasResistor = false;
        hasInductor = true;
        hasCapacitor = false;
        isSeries = false;
        isParallel = false;
        repaint();
    }//end drawSingleILoad

    //************************** Resistive Load *******************************//
    /** Paint single resistive load */
    private void paintSingleR(Graphics2D g2D) {
        drawTopWire(g2D, 92, 67);         
        drawComponents.drawVerticalResistiveLoad(g2D, 75, 10, loadNumber);        
        g2D.fillOval(73, 9, 5, 5);
        g2D.fillOval(73,121, 5,5);        
    }//end paintSingleR
    
    /**Configure this LoadPicPanel for a resistive load
     * before calling repaint()
     * @param loadNumber Number to display at top of drawing.
     */        
    public void drawSingleRLoad( int loadNumber ) {
        this.loadNumber = loadNumber;
        hasResistor = true;
        hasInductor = false;
        hasCapacitor = false;
        isSeries = false;
        isParallel = false;
        repaint();
    }

    /**initialize LoadPicPanel layout*/    
    private void initLayout(){
            this.setLayout( new BorderLayout() );
    }
    
    /**main paint function is overridden here, the appropriate
     * variables are set before calling repaint() and paint is called
     * last by the repaint function.
     * @param g The Graphics reference objects for the JPanel.
     */    
    public void paint( Graphics g ) {        
        // super.paint() runs first, so the grid and the circuit are drawn on top of whatever the
        // panel and its children paint.
        super.paint( g );
        drawGrid( (Graphics2D) g );
        Graphics2D g2D = (Graphics2D) g;
        g.setFont(new Font("Dialog",Font.BOLD, 14));
        g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);      
        // Resistor with capacitor is tested before resistor with inductor, so a state with all
        // three flags set draws as RC. When isParallel is false the series drawing is used.
        if (hasResistor && hasCapacitor ) {
            if (isParallel) paintParallelRC(g2D);
            else paintSeriesRC(g2D);
        }
        else if (hasResistor && hasInductor ) {
            if (isParallel) paintParallelRL( g2D );
            else paintSeriesRL( g2D );
        }
        else if (hasResistor) {
            paintSingleR( g2D);
        }
        else if (hasCapacitor) {
            paintSingleC( g2D );
        }
        else paintSingleL( g2D );
        
        ((Graphics2D) g).setFont(new Font("Dialog", Font.BOLD, 14));
        ((Graphics2D) g).drawString( "Load " + loadNumber, 5, 15);
    }//end paint
}//end class
