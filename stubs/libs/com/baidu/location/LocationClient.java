// Stand-in for the Baidu Location SDK's LocationClient (com.baidu.location, not served by the registry; no positioning here): start() reports one GPS fix taken from the system properties baidu.location.lat, baidu.location.lng, baidu.location.addr and baidu.location.radius (defaults: central Chengdu, Sichuan), on the main thread after the caller returns. The place never changes, so no further fixes follow.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingFix;
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        final BDLocation fix = new BDLocation(
                Double.parseDouble(System.getProperty("baidu.location.lat", "30.657420")),
                Double.parseDouble(System.getProperty("baidu.location.lng", "104.065840")),
                Float.parseFloat(System.getProperty("baidu.location.radius", "30")),
                BDLocation.TypeGpsLocation,
                option.isNeedAddress ? System.getProperty("baidu.location.addr", "四川省成都市青羊区") : null);
        stop();
        pendingFix = new Runnable() {
            @Override
            public void run() {
                pendingFix = null;
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        };
        handler.post(pendingFix);
    }

    /** Drops a fix that has not been reported yet. */
    public void stop() {
        if (pendingFix != null) {
            handler.removeCallbacks(pendingFix);
            pendingFix = null;
        }
    }
}
