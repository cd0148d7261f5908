// Stand-in for the Baidu Map SDK's BikingRouteLine (com.baidu.mapapi.search.route, not served by the registry): one biking route; here the straight line from the start to the end of the search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class BikingRouteLine {
    private final LatLng starting;
    private final LatLng terminal;

    BikingRouteLine(LatLng starting, LatLng terminal) {
        this.starting = starting;
        this.terminal = terminal;
    }

    public LatLng getStarting() {
        return starting;
    }

    public LatLng getTerminal() {
        return terminal;
    }
}
