/*
 * Wraps the favourite leagues as a list of CoverageList entries.
 */
package com.weldeno.weldeno.model.favleagues;

import java.util.List;

public class FavLeagueHolder {

    private List<CoverageList> coverageList;

    public List<CoverageList> getCoverageList() {
        return coverageList;
    }
}
