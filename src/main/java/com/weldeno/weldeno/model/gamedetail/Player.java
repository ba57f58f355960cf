package com.weldeno.weldeno.model.gamedetail;

import java.io.Serializable;

/**
 * A line-up or squad player. id and position are public because the line-up and match action
 * code reads them directly; id is what History.playerId refers to.
 */
public class Player implements Serializable {

    public int id;
    public int position;
    private String firstName;
    private String lastName;
    private int number;
    private String countryCode;

    public int getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public int getNumber() {
        return number;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
