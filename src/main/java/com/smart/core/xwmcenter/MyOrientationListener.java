/*
 * Registers itself for orientation sensor events and hands the heading to one
 * OnOrientationListener when it changes by more than one degree. start() fetches SensorManager and
 * the sensor and registers; stop() unregisters. lastX carries the previous reading from one event
 * to the next, and the callback may be set before or after start().
 */
package com.smart.core.xwmcenter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器监听：把手机朝向（顺时针0-360度）交给 OnOrientationListener，
 * 供地图上“我的位置”图标显示方向。start() 注册传感器，stop() 注销。
 */
public class MyOrientationListener implements SensorEventListener {

    private Context mContext;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    /**
     * Starts at 0, so the first reading that is more than 1 degree away from 0 is passed on.
     */
    private float lastX;
    private OnOrientationListener mOnOrientationListener;

    public MyOrientationListener(Context context) {
        this.mContext = context;
    }

    public void start() {
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
        // mSensor stays null when either the manager or the sensor is missing, so no listener is
        // registered and no events arrive.
        if (mSensor != null) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        // Does nothing if start() never obtained a manager; the one-argument unregister removes
        // this listener from every sensor.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // lastX is overwritten on every event, so the threshold compares consecutive events.
            // Example: lastX 359.5 and x 0.3 differ by 359.2, so a small turn across north is
            // still reported.
            float x = event.values[SensorManager.DATA_X];
            // 变化超过1度才通知，避免图标频繁抖动
            if (Math.abs(x - lastX) > 1.0) {
                if (mOnOrientationListener != null) {
                    mOnOrientationListener.onOrientationChanged(x);
                }
            }
            lastX = x;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setOnOrientationListener(OnOrientationListener mOnOrientationListener) {
        this.mOnOrientationListener = mOnOrientationListener;
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
