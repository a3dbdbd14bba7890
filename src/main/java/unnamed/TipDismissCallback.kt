package unnamed

class TipDismissCallback(private val dialog: LoadingDialog) : DelayedTaskManager.TaskCallback {
    /**
     * Dismisses the tip, then cancels the shared manager's schedule.
     */
    override fun onFinish() {
        dialog.dismiss()
        DelayedTaskManager.getInstance().cancel()
    }
}
