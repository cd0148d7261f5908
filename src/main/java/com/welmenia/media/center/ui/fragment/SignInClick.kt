/*
 * On click, asks the view model to sign in unless the user has already signed in.
 */
package com.welmenia.media.center.ui.fragment

import android.view.View

class SignInClick(private val fragment: CenterFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        // A null integralModel fails the == true check, so sign-in still goes ahead.
        if (fragment.viewModel.integralModel?.hasSignIn == true) return
        fragment.viewModel.signIn()
    }
}
