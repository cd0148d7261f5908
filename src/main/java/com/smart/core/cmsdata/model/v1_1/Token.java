/*
 * Model extending BaseInfo whose data is a single string, held as given.
 */
package com.smart.core.cmsdata.model.v1_1;

public class Token extends BaseInfo {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
