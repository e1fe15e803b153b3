package app.award;

import android.app.Dialog;

import java.util.ArrayList;

public class BaseDialog extends Dialog {

    static {
        new ArrayList<>();
    }

    protected BaseDialog() {
        super(null);
    }

}
