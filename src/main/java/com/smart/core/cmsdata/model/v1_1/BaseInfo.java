/*
 * Provides the Serializable base that most models in this package extend: an int status, which
 * reads 0 until set, and a String message, which reads null until set.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

public class BaseInfo implements Serializable {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
