// Stand-in for the Baidu Map SDK's BikingRouteResult (com.baidu.mapapi.search.route, not served by the registry): the routes found by a biking search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class BikingRouteResult extends SearchResult {
    private final List<BikingRouteLine> routeLines = new ArrayList<>();

    BikingRouteResult(BikingRouteLine line) {
        routeLines.add(line);
    }

    public List<BikingRouteLine> getRouteLines() {
        return routeLines;
    }

    /** Suggestions for an ambiguous start or end; null, as the stand-in search is never ambiguous. */
    public SuggestAddrInfo getSuggestAddrInfo() {
        return null;
    }
}
