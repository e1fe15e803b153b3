/*
 * Runnable that does nothing, exposed as one shared instance.
 */
package com.elvovel.walke.view.activity

class NoOpRunnable : Runnable {
    override fun run() {
    }

    companion object {
        val instance: Runnable = NoOpRunnable()
    }
}
