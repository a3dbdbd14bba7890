package unnamed

class DialogDismissCallback(private val dialog: LoadingDialog) : DelayedTaskManager.TaskCallback {

    override fun onDismissed() {
        dialog.dismiss()
        // clearAll drops every pending task in the shared manager, not only this one.
        DelayedTaskManager.getInstance().clearAll()
    }
}
