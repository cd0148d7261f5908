/*
 * Sets the divider_line_bg drawable and an 8, 8 margin on a DefaultDecoration when invoked.
 */
package com.welmenia.media.center.ui.fragment

import com.welmenia.media.center.R
import com.welmenia.media.widget.decoration.DefaultDecoration

object DividerDecorationSetup : (DefaultDecoration) -> Unit {
    override fun invoke(divider: DefaultDecoration) {
        divider.setDrawable(R.drawable.divider_line_bg)
        divider.setMargin(8, 8)
    }
}
