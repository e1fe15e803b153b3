/*
 * Rx error action that shows a fixed toast for any throwable, null included; callers reach it only
 * through instance.
 */
package com.elvovel.walke.view.activity

import app.ads.ToastHelper
import rx.functions.Action1

class NetworkErrorAction<T> private constructor() : Action1<Throwable> {
    override fun call(t: Throwable?) {
        ToastHelper.showToast("网络环境差，请稍后再试")
    }

    companion object {
        val instance: Action1<Throwable> = NetworkErrorAction<Any?>()
    }
}
