package com.weldeno.weldeno.model.table;

/**
 * Games played, won, lost, drawn and points, for all games or only home or away ones.
 */
public class TableStats {

    private int gp;
    private int w;
    private int l;
    private int d;
    private int pts;

    public int getGp() {
        return gp;
    }

    public int getW() {
        return w;
    }

    public int getL() {
        return l;
    }

    public int getD() {
        return d;
    }

    public int getPts() {
        return pts;
    }
}
