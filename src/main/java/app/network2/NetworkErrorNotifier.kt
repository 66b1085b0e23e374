package app.network2

import app.common.ToastUtils
import app.core.AppContextHolder

/**
 * Shows the network error; run on the main thread.
 */
class NetworkErrorNotifier(private val msg: String) : () -> Unit {
    override fun invoke() {
        ToastUtils.showShortToast(AppContextHolder.getContext(), msg)
    }
}
