/*
 * Holds a keyword list two levels deep: the data field refers to a Keywords object, whose keywords
 * field holds the strings, so a reader must null-check data before reaching the list.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class KeywordList extends BaseInfo {
    private Keywords data;

    public Keywords getData() {
        return data;
    }

    public void setData(Keywords data) {
        this.data = data;
    }

    public static class Keywords {
        private List<String> keywords;

        public List<String> getKeywords() {
            return keywords;
        }

        public void setKeywords(List<String> keywords) {
            this.keywords = keywords;
        }
    }
}
