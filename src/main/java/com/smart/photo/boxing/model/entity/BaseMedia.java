package com.smart.photo.boxing.model.entity;

import java.io.Serializable;

/**
 * 选中的媒体文件
 */
public abstract class BaseMedia implements Serializable {

    protected String mPath;
    protected String mSize;

    public BaseMedia(String path) {
        this.mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    /**
     * 字节数，未知时为 0
     */
    public long getSize() {
        try {
            long result = Long.parseLong(mSize);
            return result > 0 ? result : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public void setSize(String size) {
        this.mSize = size;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BaseMedia && mPath != null && mPath.equals(((BaseMedia) o).mPath);
    }

    @Override
    public int hashCode() {
        return mPath == null ? 0 : mPath.hashCode();
    }
}
