package unnamed

class HomeTipDismissListener(private val loadingDialog: LoadingDialog) : TaskCallback {
    override fun run() {
        loadingDialog.dismiss()
        // Runs after the tip is dismissed and releases the shared DelayedTaskManager.
        DelayedTaskManager.getInstance().release()
    }
}
