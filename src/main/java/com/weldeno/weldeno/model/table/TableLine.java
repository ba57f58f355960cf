package com.weldeno.weldeno.model.table;

/**
 * Positions start to end (inclusive) form one zone of the table.
 */
public class TableLine {

    private int start;
    private int end;

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
