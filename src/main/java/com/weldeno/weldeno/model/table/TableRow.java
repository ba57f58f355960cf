/*
 * One team's line in a table: its position, the team, and TableStats for all games and for home
 * and away games alone.
 */
package com.weldeno.weldeno.model.table;

public class TableRow {

    private int pos;
    private Team team;
    private TableStats total;
    private TableStats home;
    private TableStats away;

    public int getPos() {
        return pos;
    }

    public Team getTeam() {
        return team;
    }

    public TableStats getTotal() {
        return total;
    }

    public TableStats getHome() {
        return home;
    }

    public TableStats getAway() {
        return away;
    }
}
