/*
 * Holds a point in game time as base and extra ints, a period string, and minutes and seconds
 * ints. Every field is public, and the no-arg constructor leaves the ints at 0 and period null.
 */
package com.weldeno.weldeno.model.gamedetail;

import java.io.Serializable;

public class Minute implements Serializable {


    /**
     * base and extra are stored apart from minutes and seconds. Nothing here converts one form
     * into the other.
     */
    public int base;

    public int getExtra() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public int extra;

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String period;

    public int getBase() {
        return base;
    }

    public void setBase(int base) {
        this.base = base;
    }

    public Minute(){}



    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int minutes;

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public int seconds;
}
