/*
 * Wraps the standings data as a list of Table objects.
 */
package com.weldeno.weldeno.model.table;

import java.util.List;

public class StandingsHolderModel {

    private List<Table> tables;

    public List<Table> getTables() {
        return tables;
    }
}
