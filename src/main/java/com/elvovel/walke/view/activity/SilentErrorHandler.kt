/*
 * Rx error handler that drops every error silently; use the shared instance, since the constructor
 * is private.
 */
package com.elvovel.walke.view.activity

import rx.functions.Action1

class SilentErrorHandler<T> private constructor() : Action1<Throwable> {
    override fun call(t: Throwable?) {
    }

    companion object {
        val instance: Action1<Throwable> = SilentErrorHandler<Any?>()
    }
}
