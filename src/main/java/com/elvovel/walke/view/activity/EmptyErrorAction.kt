/*
 * Error handler that ignores every failure, so a failed request shows nothing.
 */
package com.elvovel.walke.view.activity

import rx.functions.Action1

object EmptyErrorAction : Action1<Throwable> {
    override fun call(err: Throwable?) {}
}
