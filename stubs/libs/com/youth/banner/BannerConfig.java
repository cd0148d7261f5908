// Stand-in for youth Banner 1.x's BannerConfig (the registry serves only Banner 2.x): the banner styles the code names.
package com.youth.banner;

public class BannerConfig {
    /** No page indicator. */
    public static final int NOT_INDICATOR = 0;
}
