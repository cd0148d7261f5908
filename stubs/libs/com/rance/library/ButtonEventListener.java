// Stand-in for SectorMenu's ButtonEventListener (com.rance.library, not served by the registry): told which menu button was tapped and when the menu opens and closes.
package com.rance.library;

public interface ButtonEventListener {
    /** index is the button's place in the list given to setButtonDatas; 0 is the main button. */
    void onButtonClicked(int index);

    void onExpand();

    void onCollapse();
}
