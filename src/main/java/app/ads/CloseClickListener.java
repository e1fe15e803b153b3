/*
 * Click handler for a dialog's close control: it dismisses the dialog, then calls
 * clearNewCustomerFlag and ignores any exception from that call.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
   public final Dialog dialog;

   public CloseClickListener(Dialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View it) {
      dialog.dismiss();

      try {
         UsageTimer.instance.clearNewCustomerFlag();
      } catch (Exception e) {
      }

   }
}
