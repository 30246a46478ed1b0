/*
 * Table model that shows one row per Line in the supplied Vector, with seven columns whose indices
 * are fixed by the COL_ constants. Only the number, length and speed columns give values; the
 * others return the text "not implemented yet".
 */
package GUI;

import SelvoVel.UnitParser;

import components.Line;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Line table model.
 */
public class LineTableModel extends AbstractTableModel
{
    /**
     * Indices do not follow declaration order: speed is column 1 and actual length column 2.
     */
    public static final int COL_LINE_NUMBER=0;
    public static final int COL_ACTUAL_LENGTH=2;
    public static final int COL_PHASE_VELOCITY=1;
    public static final int COL_DISCRETE_LENGTH=3;
    public static final int COL_CELL_SIZE=4;
    public static final int COL_NUMBER_OF_CELLS=5;
    public static final int COL_EDIT_BUTTON=6;





    /**
     * Kept as passed, not copied; getValueAt casts each element to Line.
     */
    private Vector lines;
    private UnitParser unitParser=new UnitParser();

    public LineTableModel(Vector lineVector)
    {
        lines=lineVector;
    }



    public int getColumnCount()
    {
        return 7;
    }


    public String getColumnName(int col)
    {
        if(col == COL_LINE_NUMBER) return "Line\nNumber";
        if(col == COL_ACTUAL_LENGTH) return "Actual\nLength";
        if(col == COL_CELL_SIZE) return "Cell\nSize";
        if(col == COL_DISCRETE_LENGTH) return "Discrete\nLength";
        if(col == COL_EDIT_BUTTON) return "Edit";
        if(col == COL_NUMBER_OF_CELLS) return "Cell\nCount";
        // Reached for column 1 and for any index not matched above.
        return "Propagation\nSpeed";
    }


    public int getRowCount()
    {
        return lines.size();
    }



    public Object getValueAt(int lineNum,int col)
    {
        Line tmpLine=(Line)lines.get(lineNum);

        if(col==COL_LINE_NUMBER)
            return ""+ tmpLine.get_line_no();

        // Length is scaled by 100 and formatted with "c" before "m" is appended; speed is divided
        // by 1E07 and gets "m/ns" appended.
        if(col==COL_ACTUAL_LENGTH)
            return unitParser.parseDistance(tmpLine.get_length()*100.0,"c",4,true,0,false,true,true, false)+"m";

        if(col==COL_PHASE_VELOCITY)
            return  unitParser.parseDistance(tmpLine.get_speed()/1E07, "c", 4, false, 0, false, true, true, true)+"m/ns";


        // Columns 3 to 6 all end here.
        return "not implemented yet";
    }

}
