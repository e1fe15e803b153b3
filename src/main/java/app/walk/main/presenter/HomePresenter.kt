/*
 * Turns the challenge API's replies into calls on the BarrierCallback view. Both methods count a
 * reply as a success only when code is the string "200" and data is present. Any error the stream
 * raises goes to onBarrierFailed.
 */
package app.walk.main.presenter

import app.ads.ToastHelper
import app.api2.BarrierStormApi
import app.sport.callback.BarrierCallback

/** Loads the 7-day challenge for the home page and claims its days. */
class HomePresenter(private val view: BarrierCallback) {

  /** The day to claim next goes to onBarrierSelected; a failure to onBarrierFailed. */
  fun loadBarrierProgress() {
    BarrierStormApi.instance.getBarrierProgress(HashMap()).subscribe({
      if (it?.data != null && it.code == "200") view.onBarrierSelected(it.data.barrier) else view.onBarrierFailed()
    }, { view.onBarrierFailed() })
  }

  /** Claims the day at index; the reward goes to onBarrierLoaded, a refusal's message to a toast. */
  fun claimBarrier(index: Int) {
    val params = HashMap<String, String>()
    params["barrier"] = index.toString()
    BarrierStormApi.instance.getBarrier(params).subscribe({
      // A refused claim gets no view callback, only a toast of msg, which may itself be null.
      if (it?.data != null && it.code == "200") view.onBarrierLoaded(index, it.data) else ToastHelper.showToast(it?.msg)
    }, { view.onBarrierFailed() })
  }
}
