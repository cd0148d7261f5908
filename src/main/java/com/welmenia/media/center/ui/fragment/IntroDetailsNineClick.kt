/*
 * On click, opens details for content id 9 with model id 5, without a url argument.
 */
package com.welmenia.media.center.ui.fragment

import android.view.View
import com.welmenia.media.style.common.startDetails

class IntroDetailsNineClick(private val fragment: CenterFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        startDetails(context = fragment.requireContext(), modelId = "5", contId = "9")
    }
}
