package com.smart.photo.boxing.model.config;

import java.io.Serializable;

/**
 * 选图配置：模式、相机图标、是否含 GIF、最多张数
 */
public class BoxingConfig implements Serializable {

    public static final int DEFAULT_SELECTED_COUNT = 9;

    public enum Mode {
        SINGLE_IMG, MULTI_IMG, VIDEO
    }

    private final Mode mMode;
    private int mCameraRes;
    private boolean mNeedCamera;
    private boolean mNeedGif;
    private int mMaxCount = DEFAULT_SELECTED_COUNT;

    public BoxingConfig(Mode mode) {
        this.mMode = mode;
    }

    public BoxingConfig needCamera(int cameraRes) {
        this.mCameraRes = cameraRes;
        this.mNeedCamera = true;
        return this;
    }

    public BoxingConfig needGif() {
        this.mNeedGif = true;
        return this;
    }

    public BoxingConfig withMaxCount(int count) {
        if (count > 0) {
            this.mMaxCount = count;
        }
        return this;
    }

    public boolean isNeedCamera() {
        return mNeedCamera;
    }

    public int getCameraRes() {
        return mCameraRes;
    }

    public boolean isNeedGif() {
        return mNeedGif;
    }

    public boolean isVideoMode() {
        return mMode == Mode.VIDEO;
    }

    /**
     * 单图和视频只能选一个
     */
    public int getMaxCount() {
        return mMode == Mode.MULTI_IMG ? mMaxCount : 1;
    }
}
