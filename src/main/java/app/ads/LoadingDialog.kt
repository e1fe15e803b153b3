/*
 * Keeps at most one loading dialog in the shared dialog field. Show builds a dialog with a tip
 * text, displays it and records it. Dismiss closes it and clears the field so that show can work
 * again.
 */
package app.ads

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.elvovel.walke.MyApplication
import com.elvovel.walker.R

object LoadingDialog {
    @JvmField
    val instance = this

    /**
     * Non-null from a successful show until dismiss is called.
     */
    var dialog: Dialog? = null

    fun show(context: Context, tips: String): Dialog? {
        // While a dialog is recorded, a second show call displays nothing and returns null.
        if (dialog != null) {
            return null
        }

        try {
            // The layout is inflated from the application context, while the Dialog itself is
            // built from the caller's context.
            val inflater: LayoutInflater = LayoutInflater.from(MyApplication.appContext)
            val v: View = inflater.inflate(R.layout.dialog_loading1, null)
            val layout = v.findViewById<View>(R.id.dialog_loading_view) as LinearLayout // 加载布局
            val tipTextView = v.findViewById<View>(R.id.tipTextView) as TextView // 提示文字
            tipTextView.setText(tips) // 设置加载信息

            // 创建自定义样式dialog
            val loadingDialog = Dialog(context, R.style.MyDialogStyle) // 创建自定义样式dialog
            loadingDialog.setCancelable(true) // 可以用"返回键"取消
            loadingDialog.setCanceledOnTouchOutside(false)
            loadingDialog.setContentView(
                layout, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT
                )
            ) // 设置布局


            // The window is made full width, its height follows the content and it is centered.
            val window = loadingDialog.getWindow()
            val params = window!!.getAttributes()
            params.width = LinearLayout.LayoutParams.MATCH_PARENT
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
            window.setGravity(Gravity.CENTER)
            window.setAttributes(params)
            window.setWindowAnimations(R.style.PopWindowAnimStyle)
            loadingDialog.show()
            dialog = loadingDialog

            return loadingDialog

        } catch (e: Exception) {
            return null
        }

    }

    fun dismiss() {


        if (dialog != null) {
            dialog!!.dismiss()
            dialog = null
        }

    }
}
