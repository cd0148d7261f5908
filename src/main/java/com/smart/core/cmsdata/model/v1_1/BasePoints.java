/*
 * Wraps a Points object under the inherited status and message. The only field of Points is an int
 * integral, which reads 0 when it is never set.
 */
package com.smart.core.cmsdata.model.v1_1;

public class BasePoints extends BaseInfo {
    private Points data;

    public Points getData() {
        return data;
    }

    public void setData(Points data) {
        this.data = data;
    }

    public static class Points {
        private int integral;

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }
    }
}
