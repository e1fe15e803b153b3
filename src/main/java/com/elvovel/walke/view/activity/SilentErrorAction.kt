package com.elvovel.walke.view.activity

import i.l.b_2

/**
 * Ignores any throwable silently; the single shared instance carries no state.
 */
class SilentErrorAction<T> private constructor() : b_2<Throwable> {
    override fun call(t: Throwable?) {
    }

    companion object {
        val instance: b_2<Throwable> = SilentErrorAction<Any?>()
    }
}
