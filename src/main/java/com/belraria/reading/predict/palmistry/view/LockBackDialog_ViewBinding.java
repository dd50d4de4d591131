/*
 * Binds LockBackDialog's two buttons from the source view and wires each one to onViewClicked
 * through a debounced listener, which ignores rapid repeat taps. The viewSubscribe and viewClose
 * fields keep the views so that unbind can detach both listeners after it has nulled the dialog's
 * fields.
 */
package com.belraria.reading.predict.palmistry.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belraria.reading.predict.palmistry.R;

public class LockBackDialog_ViewBinding implements Unbinder {
  public LockBackDialog target;

  public View viewSubscribe;

  public View viewClose;

  public LockBackDialog_ViewBinding(final LockBackDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if btn_subscribe is missing from source, and castView then checks
    // that the view is a Button.
    view = Utils.findRequiredView(source, R.id.btn_subscribe, "field 'btn_subscribe' and method 'onViewClicked'");
    target.btn_subscribe = Utils.castView(view, R.id.btn_subscribe, "field 'btn_subscribe'", Button.class);
    viewSubscribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The local view is reused for the close button once the subscribe view has been saved in
    // viewSubscribe.
    view = Utils.findRequiredView(source, R.id.vip_button_close, "field 'vip_button_close' and method 'onViewClicked'");
    target.vip_button_close = Utils.castView(view, R.id.vip_button_close, "field 'vip_button_close'", Button.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LockBackDialog target = this.target;
    // A repeated unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_subscribe = null;
    target.vip_button_close = null;

    viewSubscribe.setOnClickListener(null);
    viewSubscribe = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
