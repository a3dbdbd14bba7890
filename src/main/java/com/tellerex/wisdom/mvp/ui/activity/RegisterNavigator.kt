/*
 * Opens the registration screen on any click; one shared instance acts as a stateless listener and
 * ignores the clicked view.
 */
package com.tellerex.wisdom.mvp.ui.activity

import android.view.View
import unnamed.ActivityNavigator

class RegisterNavigator : View.OnClickListener {

    companion object {
        val instance = RegisterNavigator()
    }

    override fun onClick(view: View?) {
        ActivityNavigator.startActivity(
            RegisterAct::class.java
        )
    }
}
