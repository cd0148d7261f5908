/*
 * On click, opens details for content id 12, model id 4 and a fixed URL, using the fragment's
 * context.
 */
package com.welmenia.media.center.ui.fragment

import android.view.View
import com.welmenia.media.style.common.startDetails

class IntroDetailsClick(private val fragment: CenterFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        startDetails(
            context = fragment.requireContext(),
            contId = "12",
            modelId = "4",
            url = "https://h5.example/dl/ywBSN"
        )
    }
}
