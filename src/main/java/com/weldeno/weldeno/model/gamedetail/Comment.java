/*
 * One commentary entry of a game: its text, base and extra values and an event type, serializable
 * like the other game detail types.
 */
package com.weldeno.weldeno.model.gamedetail;

import java.io.Serializable;

public class Comment implements Serializable {

    private int base;
    private int extra;
    private String text;
    private int eventType;

    public int getBase() {
        return base;
    }

    public int getExtra() {
        return extra;
    }

    public String getText() {
        return text;
    }

    public int getEventType() {
        return eventType;
    }
}
