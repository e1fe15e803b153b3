/*
 * When the insert ad closes, reports the home dialog flag as closed to DialogFlagManager; show
 * events are ignored.
 */
package com.elvovel.walke.view.activity

import app.ad.DialogFlagManager
import app.ad.InsertAd

class InsertAdCloseListener : InsertAd.InsertAdListener {
    override fun onInsertClose() { //关闭弹窗
        DialogFlagManager.onDialogClosed(DialogFlagManager.getFlagHome())

    }

    override fun onAdShow() {
    }
}
