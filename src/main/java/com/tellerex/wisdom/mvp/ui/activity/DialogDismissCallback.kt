package com.tellerex.wisdom.mvp.ui.activity

/** The same callback as unnamed.DialogDismissCallback, which every caller uses. */
typealias DialogDismissCallback = unnamed.DialogDismissCallback
