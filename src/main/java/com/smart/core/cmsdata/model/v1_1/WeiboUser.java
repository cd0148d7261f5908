/*
 * Holds a user's id, name and profile_image_url, with id as a long. The nested Uid keeps its uid
 * as a String, so the two differ in type and need converting before they are compared.
 */
package com.smart.core.cmsdata.model.v1_1;

public class WeiboUser {
    private long id;
    private String name;
    private String profile_image_url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    public static class Uid {
        private String uid;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
