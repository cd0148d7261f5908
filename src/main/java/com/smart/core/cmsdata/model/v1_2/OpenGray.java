/*
 * Model in the v1_2 package built on v1_1's BaseInfo. Its data is a Gray holding one int isopen,
 * which reads 0 when never set.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class OpenGray extends BaseInfo {
    private Gray data;

    public Gray getData() {
        return data;
    }

    public void setData(Gray data) {
        this.data = data;
    }

    public static class Gray {
        private int isopen;

        public int getIsopen() {
            return isopen;
        }

        public void setIsopen(int isopen) {
            this.isopen = isopen;
        }
    }
}
