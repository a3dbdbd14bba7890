/*
 * A SwitchButton checked-change listener that ignores every change, for switches that need a
 * listener but no reaction.
 */
package com.tellerex.wisdom.mvp.ui.activity

import com.tellerex.wisdom.view.SwitchButton

/**
 * Singleton object, so one instance is shared by every switch using it.
 */
object SwitchNoOpListener: SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: SwitchButton?, checked: Boolean) {

    }
}
