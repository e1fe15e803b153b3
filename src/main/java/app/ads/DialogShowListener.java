/*
 * Once its dialog is showing, sets the dialog window's layout to MATCH_PARENT in both directions
 * so the content fills the screen. getWindow is not checked for null.
 */
package app.ads;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.Window;

public final class DialogShowListener implements DialogInterface.OnShowListener {
   public final Dialog dialog;

   public DialogShowListener(Dialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onShow(DialogInterface dialogInterface) {
      Window window = dialog.getWindow();
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
   }
}
