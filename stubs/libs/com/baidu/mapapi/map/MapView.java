// Stand-in for the Baidu Map SDK's MapView (com.baidu.mapapi.map, not served by the registry; no map tiles here): a plain view that shows a grey field, the map centre and the user's position as text and a dot, and hands out its BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean zoomControlsShown = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.parseColor("#E8E4DA"));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        dotPaint.setColor(Color.parseColor("#3385FF"));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
        invalidate();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float line = textPaint.getTextSize() * 1.4f;
        if (map.center != null) {
            canvas.drawText(String.format(java.util.Locale.ROOT, "%.5f, %.5f  z%.0f",
                    map.center.latitude, map.center.longitude, map.zoom), line / 2, line, textPaint);
        }
        if (map.myLocationEnabled && map.myLocationData != null) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, line / 2, dotPaint);
        }
        if (zoomControlsShown) {
            canvas.drawText("+  -", getWidth() - line * 3, getHeight() - line, textPaint);
        }
    }
}
