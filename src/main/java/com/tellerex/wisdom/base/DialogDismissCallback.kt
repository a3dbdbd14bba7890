package com.tellerex.wisdom.base

/** The same callback as unnamed.DialogDismissCallback, which every caller uses. */
typealias DialogDismissCallback = unnamed.DialogDismissCallback
