/*
 * Dialog base whose constructor passes a null context to Dialog.
 */
package app.award;

import android.app.Dialog;

public class BaseDialog extends Dialog {

    protected BaseDialog() {
        super(null);
    }

}
