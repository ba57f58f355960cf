/*
 * A team in a standings row, with id, name and short name; name is public as well as returned by
 * its getter.
 */
package com.weldeno.weldeno.model.table;

public class Team {

    private int id;
    public String name;
    private String shortName;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }
}
