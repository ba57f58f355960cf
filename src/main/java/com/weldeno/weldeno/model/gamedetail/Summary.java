/*
 * Gathers per-game statistics as public Score fields with plain getters and setters. These cover
 * shots on and off target, possession, corners, fouls, offsides, total shots and saves. It also
 * holds spectators as an int and pim totals, one overall and one each for 2, 5, 10 and 20. The
 * no-arg constructor leaves every Score null and spectators at 0. A reader should therefore check
 * each Score for null before using it, since a statistic that was never set stays null.
 */
package com.weldeno.weldeno.model.gamedetail;

import java.io.Serializable;

public class Summary implements Serializable {

    public Score shotsOn;
    public Score shotsOff;
    public Score ballPossession;
    public Score corners;
    public Score fouls;
    public Score offsides;
    public Score shots;
    public Score saves;
    /**
     * The only primitive field here, so it reads 0 rather than null when unset. A game with no
     * spectator figure cannot be told apart from one with zero spectators.
     */
    public int spectators;
    /**
     * totalPIMs is stored next to the four split pim fields. Nothing in this class sums the split
     * values into the total or checks that they agree.
     */
    public Score totalPIMs;
    public Score pim2;
    public Score pim5;
    public Score pim10;
    public Score pim20;

    public Score getShotsOn() {
        return shotsOn;
    }

    public void setShotsOn(Score shotsOn) {
        this.shotsOn = shotsOn;
    }

    public Score getShotsOff() {
        return shotsOff;
    }

    public void setShotsOff(Score shotsOff) {
        this.shotsOff = shotsOff;
    }

    public Score getBallPossession() {
        return ballPossession;
    }

    public void setBallPossession(Score ballPossession) {
        this.ballPossession = ballPossession;
    }

    public Score getCorners() {
        return corners;
    }

    public void setCorners(Score corners) {
        this.corners = corners;
    }

    public Score getFouls() {
        return fouls;
    }

    public void setFouls(Score fouls) {
        this.fouls = fouls;
    }

    public Score getOffsides() {
        return offsides;
    }

    public void setOffsides(Score offsides) {
        this.offsides = offsides;
    }

    public Score getShots() {
        return shots;
    }

    public void setShots(Score shots) {
        this.shots = shots;
    }

    public Score getSaves() {
        return saves;
    }

    public void setSaves(Score saves) {
        this.saves = saves;
    }

    public int getSpectators() {
        return spectators;
    }

    public void setSpectators(int spectators) {
        this.spectators = spectators;
    }

    public Score getTotalPIMs() {
        return totalPIMs;
    }

    public void setTotalPIMs(Score totalPIMs) {
        this.totalPIMs = totalPIMs;
    }

    public Score getPim2() {
        return pim2;
    }

    public void setPim2(Score pim2) {
        this.pim2 = pim2;
    }

    public Score getPim5() {
        return pim5;
    }

    public void setPim5(Score pim5) {
        this.pim5 = pim5;
    }

    public Score getPim10() {
        return pim10;
    }

    public void setPim10(Score pim10) {
        this.pim10 = pim10;
    }

    public Score getPim20() {
        return pim20;
    }

    public void setPim20(Score pim20) {
        this.pim20 = pim20;
    }

    /**
     * The public no-arg constructor sets nothing, so every field keeps its Java default until a
     * setter or a direct field write fills it.
     */
    public Summary(){}

}
