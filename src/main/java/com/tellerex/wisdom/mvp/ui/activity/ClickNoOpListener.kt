/*
 * A click listener that does nothing, so a view using it takes clicks without any effect.
 */
package com.tellerex.wisdom.mvp.ui.activity

import android.view.View

/**
 * Singleton object, so one instance is shared by every view using it.
 */
object ClickNoOpListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
