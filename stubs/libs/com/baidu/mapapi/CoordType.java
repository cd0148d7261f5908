// Stand-in for the Baidu Map SDK's CoordType (com.baidu.mapapi, not served by the registry): the coordinate systems the code names.
package com.baidu.mapapi;

public enum CoordType {
    /** Baidu latitude/longitude. */
    BD09LL
}
