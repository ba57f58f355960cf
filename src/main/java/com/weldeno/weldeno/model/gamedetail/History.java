/*
 * Holds one event entry for a game: its type, result, player and time, up to two assistent ids, a
 * score and a pim value. All fields are public and mutable, and a public no-arg constructor leaves
 * the ints at 0 and the object references null until set.
 */
package com.weldeno.weldeno.model.gamedetail;

import java.io.Serializable;

public class History implements Serializable {

    /**
     * Stored as a raw int. Nothing in this class checks or maps its values.
     */
    public int type;
    public Score result;
    public int playerId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Score getResult() {
        return result;
    }

    public void setResult(Score result) {
        this.result = result;
    }

    public int getPlayerID() {
        return playerId;
    }

    public void setPlayerID(int playerId) {
        this.playerId = playerId;
    }

    /**
     * minute and timePoint share the Minute type, and each can be set independently of the other.
     */
    public Minute minute;
    public Minute timePoint;
    public int resultType;
    /**
     * Two fixed slots rather than a list, so at most two assistent ids can be held. An unused slot
     * stays 0.
     */
    public int assistentId_0;
    public int assistentId_1;

    /**
     * Kept separately from result, even though both are of type Score.
     */
    public Score score;

    public int pim;

    public Minute getMinute() {
        return minute;
    }

    public void setMinute(Minute minute) {
        this.minute = minute;
    }

    public Minute getTimePoint() {
        return timePoint;
    }

    public void setTimePoint(Minute timePoint) {
        this.timePoint = timePoint;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public int getAssistentId_0() {
        return assistentId_0;
    }

    public void setAssistentId_0(int assistentId_0) {
        this.assistentId_0 = assistentId_0;
    }

    public int getAssistentId_1() {
        return assistentId_1;
    }

    public void setAssistentId_1(int assistentId_1) {
        this.assistentId_1 = assistentId_1;
    }

    public Score getScore() {
        return score;
    }

    public void setScore(Score score) {
        this.score = score;
    }

    public int getPim() {
        return pim;
    }

    public void setPim(int pim) {
        this.pim = pim;
    }

    public History(){}
}
