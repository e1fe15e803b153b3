/*
 * Rx error handler that ignores the throwable and shows one fixed toast; the private constructor
 * leaves instance as the only object.
 */
package com.elvovel.walke.view.activity

import app.ads.ToastHelper
import rx.functions.Action1

class NetworkErrorHandler<T> private constructor() : Action1<Throwable> {
    override fun call(e: Throwable?) {
        ToastHelper.showToast("网络环境差，请稍后再试")
    }

    companion object {
        val instance: Action1<Throwable> = NetworkErrorHandler<Any?>()
    }
}
