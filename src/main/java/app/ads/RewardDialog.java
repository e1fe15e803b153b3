/*
 * Builds and shows the new-user reward dialog. The received points are displayed as a money amount
 * and the confirm button animates in. The close icon and the button both dismiss the dialog
 * through listeners that also clear UsageTimer's new-customer flag. The dialog fills the screen
 * once shown and can be dismissed only through those two controls.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvovel.walke.model.bean.GetGoldBean;
import com.elvovel.walker.R;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class RewardDialog {
   public static final RewardDialog INSTANCE = new RewardDialog();

   public static void showNewUserDialog(Context context, GetGoldBean getGoldBean) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(getGoldBean, "getGoldBean");
      Dialog dialog = new Dialog(context, R.style.NewADDialogStyle);
      View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_newuser_open, null);
      TextView tvMoney = dialogView.findViewById(R.id.tv_money);
      TextView tvButton = dialogView.findViewById(R.id.tv_button);
      ImageView ivClose = dialogView.findViewById(R.id.iv_close);
      double reward = getGoldBean.receivePoint;
      // Points are divided by 10000 and formatted to two decimals, so 12345 points shows as 1.23.
      // The format uses the default locale, so the decimal separator follows the device setting.
      reward = reward / 10000 ;
      String money = String.format("%.2f", Arrays.copyOf(new Object[]{reward}, 1));
      Intrinsics.checkExpressionValueIsNotNull(money, "java.lang.String.format(format, *args)");

      Intrinsics.checkExpressionValueIsNotNull(tvMoney, "tvMoney");
      tvMoney.setText(money);
      AnimationHelper.scaleIn(tvButton);
      ivClose.setOnClickListener(new CloseClickListener(dialog));
      tvButton.setOnClickListener(new ConfirmClickListener(dialog));
      dialog.setContentView(dialogView);
      dialog.setOnShowListener(new DialogShowListener(dialog));
      dialog.setCancelable(false);
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();
   }
}
