// Stand-in for the Baidu Map SDK's SearchResult (com.baidu.mapapi.search.core, not served by the registry): base of the route results, with the error code of the search.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        /** Start or end is ambiguous; suggestions are in the result. */
        AMBIGUOUS_ROURE_ADDR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
