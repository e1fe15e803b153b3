package com.elvovel.walke.view.activity

import i.l.b_2

/**
 * Swallows every error, so a failed request leaves the screen unchanged.
 */
object EmptyErrorAction : b_2<Throwable> {
    override fun call(err: Throwable?) {}
}
