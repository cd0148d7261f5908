// Stand-in for the Baidu Map SDK's RoutePlanSearch (com.baidu.mapapi.search.route, not served by the registry; no route server here): a biking search answers its listener on the main thread with one route from the start to the end.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** Drops the listener, so a result still on its way reaches no one. */
    public void destroy() {
        listener = null;
    }

    /** Starts the search; false when there is no start or end. The result arrives after the caller returns. */
    public boolean bikingSearch(BikingRoutePlanOption option) {
        if (option.from == null || option.to == null) {
            return false;
        }
        final BikingRouteResult result = new BikingRouteResult(new BikingRouteLine(option.from.location, option.to.location));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetBikingRouteResult(result);
                }
            }
        });
        return true;
    }
}
