package com.elvovel.walke.view.activity

import app.ads.ToastUtil
import i.l.b_2

/**
 * One shared stateless instance; any throwable, even null, gets the same toast.
 */
class NetworkErrorAction<T> private constructor() : b_2<Throwable> {
    override fun call(t: Throwable?) {
        ToastUtil.showToast("网络环境差，请稍后再试")
    }

    companion object {
        val instance: b_2<Throwable> = NetworkErrorAction<Any?>()
    }
}
