/*
 * A full-screen dialog with no title that holds a close button and a subscribe button. Each button
 * dismisses the dialog. It then reports which button was tapped through OnActionListener, if a
 * listener has been set on the public listener field.
 */
package com.belraria.reading.predict.palmistry.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belraria.reading.predict.palmistry.R;

public class LockBackDialog extends Dialog {
    public LockBackDialog(Context context) {
        super(context, R.style.Theme_Dialog_DimBackground);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_lock_back);
        // Binding has to come after setContentView, because the buttons are looked up in the
        // content just set.
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // MATCH_PARENT in both directions makes the window fill the screen instead of wrapping the
        // layout.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @BindView(R.id.btn_subscribe)
    public Button btn_subscribe;

    @BindView(R.id.vip_button_close)
    public Button vip_button_close;


    @OnClick({R.id.vip_button_close, R.id.btn_subscribe})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vip_button_close:
                dismiss();
                if (listener != null)
                    listener.onClose();
                break;
            case R.id.btn_subscribe:
                dismiss();
                if (listener != null)
                    listener.onSubscribe();
                break;
        }
    }

    /**
     * This is optional: when it is null, a tap still dismisses the dialog but reports nothing.
     */
    public OnActionListener listener;

    public interface OnActionListener {
        void onClose();

        void onSubscribe();
    }
}
