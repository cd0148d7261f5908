// Stand-in for the Baidu Map SDK's SDKInitializer (com.baidu.mapapi, not served by the registry): records that the map SDK was set up and in which coordinate system.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean initialized;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
