// Stand-in for the Baidu Map SDK's MyLocationData (com.baidu.mapapi.map, not served by the registry): the user's position, accuracy and heading shown on the map.
package com.baidu.mapapi.map;

public class MyLocationData {
    final double latitude;
    final double longitude;
    final float accuracy;
    final float direction;

    private MyLocationData(Builder b) {
        latitude = b.latitude;
        longitude = b.longitude;
        accuracy = b.accuracy;
        direction = b.direction;
    }

    public static class Builder {
        private double latitude;
        private double longitude;
        private float accuracy;
        private float direction;

        public Builder latitude(double lat) {
            latitude = lat;
            return this;
        }

        public Builder longitude(double lng) {
            longitude = lng;
            return this;
        }

        /** Radius of the fix, in metres. */
        public Builder accuracy(float radius) {
            accuracy = radius;
            return this;
        }

        /** Heading, clockwise from north, 0-360. */
        public Builder direction(float dir) {
            direction = dir;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(this);
        }
    }
}
