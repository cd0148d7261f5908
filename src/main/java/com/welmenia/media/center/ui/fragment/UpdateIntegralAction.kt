/*
 * Asks the fragment's view model to update the integral when invoked.
 */
package com.welmenia.media.center.ui.fragment

class UpdateIntegralAction(private val fragment: CenterFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.updateMyIntegral()
    }
}
