// Stand-in for FlycoTabLayout's CustomTabEntity (not served by the registry): the title and the two icons of one tab of a CommonTabLayout.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    /** Drawable id shown while the tab is selected; 0 for none. */
    int getTabSelectedIcon();

    /** Drawable id shown while the tab is not selected; 0 for none. */
    int getTabUnselectedIcon();
}
