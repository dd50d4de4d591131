/*
 * Fills ChromeActivity's bound fields from the layout and sends taps on the back and show buttons
 * to its onClick through ButterKnife's debouncing listener. Missing or mistyped ids fail during
 * construction with the described field. unbind reverses this by nulling the six fields and both
 * listeners, and it throws if called a second time.
 */
package com.belraria.reading.predict.palmistry.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belraria.reading.predict.palmistry.R;

public class ChromeActivity_ViewBinding implements Unbinder {
  public ChromeActivity target;

  public View viewBtnBack;

  public View viewBtnShow;

  public ChromeActivity_ViewBinding(final ChromeActivity target, View source) {
    this.target = target;

    View view;
    target.chrome = Utils.findRequiredViewAsType(source, R.id.chrome, "field 'chrome'", WebView.class);
    // One lookup serves the field, the reference kept for unbind and the listener, so all three
    // refer to the same view.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.fglass_img = Utils.findRequiredViewAsType(source, R.id.fglass_img, "field 'fglass_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_show, "field 'btn_show' and method 'onClick'");
    target.btn_show = Utils.castView(view, R.id.btn_show, "field 'btn_show'", Button.class);
    viewBtnShow = view;
    // The show button's listener goes through the same onClick as the back button; the switch
    // there tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rela_lock = Utils.findRequiredViewAsType(source, R.id.rela_lock, "field 'rela_lock'", RelativeLayout.class);
    target.activity_all = Utils.findRequiredViewAsType(source, R.id.activity_all, "field 'activity_all'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChromeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chrome = null;
    target.btn_back = null;
    target.fglass_img = null;
    target.btn_show = null;
    target.rela_lock = null;
    target.activity_all = null;

    // The button views are kept in this object rather than read from the target, because the
    // target's fields were just nulled above.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnShow.setOnClickListener(null);
    viewBtnShow = null;
  }
}
