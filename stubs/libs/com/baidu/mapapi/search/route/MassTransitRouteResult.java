// Stand-in for the Baidu Map SDK's MassTransitRouteResult (com.baidu.mapapi.search.route, not served by the registry): result type of a masstransit route search, which the app never starts.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
}
