// Stand-in for the Baidu Map SDK's BitmapDescriptor (com.baidu.mapapi.map, not served by the registry): a marker picture, kept as its drawable resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
