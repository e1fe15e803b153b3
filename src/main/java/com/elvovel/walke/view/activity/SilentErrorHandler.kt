package com.elvovel.walke.view.activity

import i.l.b_2

/**
 * Swallows every throwable with no feedback; one shared instance holds no state.
 */
class SilentErrorHandler<T> private constructor() : b_2<Throwable> {
    override fun call(t: Throwable?) {
    }

    companion object {
        val instance: b_2<Throwable> = SilentErrorHandler<Any?>()
    }
}
