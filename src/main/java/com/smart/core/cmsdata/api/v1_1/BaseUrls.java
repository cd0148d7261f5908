/*
 * Holds the fixed endpoint strings that the network layer builds its services from. It also holds
 * page prefixes for sharing and the User-Agent value sent with intercepted requests.
 */
package com.smart.core.cmsdata.api.v1_1;

public class BaseUrls {
    public static final String CMS_BASE_URL = "http://cmsapi.media.example:8201/v1_2/";
    /**
     * Holds the same string as CMS_BASE_URL, so services created from either constant reach one
     * host and path prefix.
     */
    public static final String XWM_BASE_URL = "http://cmsapi.media.example:8201/v1_2/";

    public static final String CMS_BASE_HOTLINE_URL = "https://203.0.113.6:8081/";

    public static final String CMS_UPLOAD_URL = "https://upload.media.example:8205/";
    public static final String CMS_APP_URL = "http://www.media.example:82/Show/downloadapp";//app下载链接
    /**
     * Ends with the query key and no value, so callers append an item id to get a share link; the
     * other share prefixes work the same way.
     */
    public static final String CMS_SHARE_URL = "http://www.media.example:82/Show/news?infoid=";
    public static final String CMS_WAP_URL = "http://www.media.example:82";
    public static final String OTHERSYSTEM_WAP_URL = "https://www.portal.example/";
    public static final String CMS_LIVE_SHARE_URL = "http://www.media.example:82/Show/live?id=";

    //*****************每民评爆料地址
    public static final String MMP_UPLOAD_URL = "http://admin.media.example:9091/";
    public static final String MMP_BAOLIAOLIST_URL = "http://admin.media.example:9090/";

    //新文明
    public static final String XWM_SHARE_URL = "http://www.media.example:82/EraShow/news?infoid=";
    public static final String XWM_WAPSHARE_URL = "http://www.media.example:82/EraShow/get_link?infoid=";

    public static final String COMMON_UA_STR = "SMT Android Client/1.0";

}
