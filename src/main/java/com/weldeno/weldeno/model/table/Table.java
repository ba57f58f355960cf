/*
 * One named standings table: its rows, plus TableLine ranges that mark zones of positions.
 */
package com.weldeno.weldeno.model.table;

import java.util.List;

public class Table {

    private String name;
    private List<TableLine> tableLines;
    private List<TableRow> tableRows;

    public String getName() {
        return name;
    }

    public List<TableLine> getTableLines() {
        return tableLines;
    }

    public List<TableRow> getTableRows() {
        return tableRows;
    }
}
