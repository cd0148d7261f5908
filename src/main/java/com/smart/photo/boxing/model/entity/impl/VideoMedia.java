package com.smart.photo.boxing.model.entity.impl;

import com.smart.photo.boxing.model.entity.BaseMedia;

/**
 * 视频
 */
public class VideoMedia extends BaseMedia {

    public VideoMedia(String path) {
        super(path);
    }
}
