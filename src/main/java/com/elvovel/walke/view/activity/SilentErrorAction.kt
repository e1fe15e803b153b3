/*
 * Rx error action that swallows the throwable without feedback; it is reachable only through
 * instance.
 */
package com.elvovel.walke.view.activity

import rx.functions.Action1

class SilentErrorAction<T> private constructor() : Action1<Throwable> {
    override fun call(t: Throwable?) {
    }

    companion object {
        val instance: Action1<Throwable> = SilentErrorAction<Any?>()
    }
}
