/*
 * Pairs an uploaded file's url with its file type code as a Serializable value. The only
 * constructor requires both values, and the setters can change them later.
 */
package com.smart.core.simultaneousadvance;

import java.io.Serializable;

public class UploadBean implements Serializable {
    private String url;
    private int filetype;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getFiletype() {
        return filetype;
    }

    public void setFiletype(int filetype) {
        this.filetype = filetype;
    }

    public UploadBean(String url, int filetype) {
        this.url = url;
        this.filetype = filetype;
    }
}
