/*
 * Model extending BaseInfo whose data is one ImgData holding two strings, img and imgshow, stored
 * exactly as set with no checks.
 */
package com.smart.core.cmsdata.model.v1_1;

public class UploadImg extends BaseInfo {
    private ImgData data;

    public ImgData getData() {
        return data;
    }

    public void setData(ImgData data) {
        this.data = data;
    }

    /**
     * Both strings stay null until their setters are called.
     */
    public static class ImgData {
        private String img;
        private String imgshow;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImgshow() {
            return imgshow;
        }

        public void setImgshow(String imgshow) {
            this.imgshow = imgshow;
        }
    }
}
