/*
 * Wraps the top scorer rows as a list of topscorers Stat.
 */
package com.weldeno.weldeno.model.topscorers;

import java.util.List;

public class TopScorerHolderModel {

    private List<Stat> stats;

    public List<Stat> getStats() {
        return stats;
    }
}
