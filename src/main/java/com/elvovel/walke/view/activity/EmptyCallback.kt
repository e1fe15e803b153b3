/*
 * FinishCallback that ignores completion, for callers needing no follow-up.
 */
package com.elvovel.walke.view.activity

import app.earn.EarnGoldFragment

class EmptyCallback : EarnGoldFragment.FinishCallback {
    override fun onFinished() {
    }
}
