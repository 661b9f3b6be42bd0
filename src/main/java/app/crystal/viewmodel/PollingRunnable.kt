/*
 * A delayed Runnable posted by CrystalResponseMapper; each run calls setLoading(false).
 */
package app.crystal.viewmodel

class PollingRunnable(private val viewModel: CrystalViewModel) : Runnable {
    override fun run() {
        viewModel.setLoading(false)
    }
}
