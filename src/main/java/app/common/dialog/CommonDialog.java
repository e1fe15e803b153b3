/*
 * Shows a two-button confirm dialog whose title, message and button labels are stored through
 * setters and applied once in onCreate. In onCreate, findViews binds the layout views, renders
 * each non-empty string as HTML and makes the window full width. setListeners then wires both
 * buttons to run their optional callback and dismiss. The stored strings are read only during
 * creation, so setters must be called before the dialog is first shown; later setter calls do not
 * update the views.
 */
package app.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elvovel.walker.R;

public class CommonDialog extends Dialog {
    public TextView leftView;
    public TextView messageView;
    public TextView rightView;
    public TextView titleView;
    public String title;
    public String message;
    public String leftText;
    public String rightText;
    public DialogClickListener leftListener;
    public DialogClickListener rightListener;
    public View dividerView;

    public CommonDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_sg);
        // findViews must run first because setListeners dereferences leftView and rightView, which
        // stay null until they are bound here.
        findViews();
        setListeners();
    }

    public final void setListeners() {
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onClick();
                }
                // Dismisses after the callback whether or not a listener was set, so every tap on
                // either button closes the dialog.
                dismiss();
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick();
                }
                dismiss();
            }
        });
    }
    public final void findViews(){
        leftView = (TextView) findViewById(R.id.tv_left);
        messageView = (TextView) findViewById(R.id.tv_message);
        rightView = (TextView) findViewById(R.id.tv_right);
        titleView = (TextView) findViewById(R.id.tv_title);
        dividerView = findViewById(R.id.line);


        // A null or empty title leaves titleView at its layout-defined visibility; only a
        // non-empty title is made visible.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(Html.fromHtml(title));
        }
        if (!TextUtils.isEmpty(leftText)) {
            leftView.setText(Html.fromHtml(leftText));
            leftView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightView.setText(Html.fromHtml(rightText));
            rightView.setVisibility(View.VISIBLE);
        }
        // The message view's visibility is never toggled; an empty message just keeps whatever
        // text the layout gives it.
        if (!TextUtils.isEmpty(message)) messageView.setText(Html.fromHtml(message));
        // The divider shows only when both labels are non-empty, for example left "Cancel" and
        // right "OK"; with only one label it is GONE.
        if (!TextUtils.isEmpty(leftText) && !TextUtils.isEmpty(rightText)) {
            dividerView.setVisibility(View.VISIBLE);
        }else {
            dividerView.setVisibility(View.GONE);
        }
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (layoutParams != null) {
                // Full width, content height and centered; the change reaches the window through
                // setAttributes.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.CENTER;
                window.setAttributes(layoutParams);
            }
        }
    }

    /**
     * Only stored here; findViews reads it during onCreate, and the text may contain HTML markup.
     */
    public void setTitleText(String title) {
        this.title = title;
    }

    public void setMessageText(String messageText) {
        this.message = messageText;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setLeftListener(DialogClickListener leftListener) {
        this.leftListener = leftListener;
    }
    public void setRightListener(DialogClickListener rightListener) {
        this.rightListener = rightListener;
    }
    public interface DialogClickListener{
        void onClick();
    }
}
