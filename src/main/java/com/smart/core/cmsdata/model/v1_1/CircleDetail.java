/*
 * Wraps a single CircleItem.Circle, the same type that CircleItem lists, under the inherited
 * status and message.
 */
package com.smart.core.cmsdata.model.v1_1;

public class CircleDetail extends BaseInfo {
    private CircleItem.Circle data;

    public CircleItem.Circle getData() {
        return data;
    }

    public void setData(CircleItem.Circle data) {
        this.data = data;
    }
}
