/*
 * Binds OpenProActivity's fields from a source view. The five clickable views (close, subscribe,
 * terms, restore, privacy) each get a debouncing listener that calls the activity's onClick with
 * the clicked view, and the other views are looked up by id and cast to their field types. A
 * missing id or a wrong type fails at bind time. The clickable views are stored here so unbind can
 * remove their listeners after nulling every activity field, and a second unbind throws.
 */
package com.belraria.reading.predict.palmistry.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.view.LoadingView;
import com.belraria.reading.predict.palmistry.view.PalmPlayer;

public class OpenProActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  public OpenProActivity target;

  public View superButtonCloseView;

  public View btnSubscribeView;

  public View termsView;

  public View restoreView;

  public View privacyView;

  /**
   * target is final so the anonymous listeners below can capture it; each of them keeps the
   * activity reachable until unbind.
   */
  public OpenProActivity_ViewBinding(final OpenProActivity target, View source) {
    this.target = target;

    target.player_pro = Utils.findRequiredViewAsType(source, R.id.player_pro, "field 'player_pro'", PalmPlayer.class);
    View view;
    // One lookup serves both the field and the click handler, so its description names both for
    // the failure message.
    view = Utils.findRequiredView(source, R.id.super_button_close, "field 'super_button_close' and method 'onClick'");
    target.super_button_close = Utils.castView(view, R.id.super_button_close, "field 'super_button_close'", Button.class);
    superButtonCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rela_player and loading_container are plain View fields, so they need no typed cast.
    target.rela_player = Utils.findRequiredView(source, R.id.rela_player, "field 'rela_player'");
    target.tips2 = Utils.findRequiredViewAsType(source, R.id.tips2, "field 'tips2'", TextView.class);
    target.tips3 = Utils.findRequiredViewAsType(source, R.id.tips3, "field 'tips3'", TextView.class);
    target.natural_price_sign = Utils.findRequiredViewAsType(source, R.id.natural_price_sign, "field 'natural_price_sign'", TextView.class);
    target.natural_price = Utils.findRequiredViewAsType(source, R.id.natural_price, "field 'natural_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_subscribe, "field 'btn_subscribe' and method 'onClick'");
    target.btn_subscribe = Utils.castView(view, R.id.btn_subscribe, "field 'btn_subscribe'", Button.class);
    btnSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.terms, "field 'terms' and method 'onClick'");
    target.terms = Utils.castView(view, R.id.terms, "field 'terms'", TextView.class);
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The restore click reaches onClick, which ignores it while billingManager is still null.
    view = Utils.findRequiredView(source, R.id.restore, "field 'restore' and method 'onClick'");
    target.restore = Utils.castView(view, R.id.restore, "field 'restore'", TextView.class);
    restoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onClick'");
    target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.subscribe_info = Utils.findRequiredViewAsType(source, R.id.subscribe_info, "field 'subscribe_info'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingView.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmerFrameLayout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.loading_container = Utils.findRequiredView(source, R.id.loading_container, "field 'loading_container'");
  }

  @Override
  public void unbind() {
    OpenProActivity target = this.target;
    // Unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player_pro = null;
    target.super_button_close = null;
    target.rela_player = null;
    target.tips2 = null;
    target.tips3 = null;
    target.natural_price_sign = null;
    target.natural_price = null;
    target.btn_subscribe = null;
    target.terms = null;
    target.restore = null;
    target.privacy = null;
    target.subscribe_info = null;
    target.loading = null;
    target.shimmerFrameLayout = null;
    target.loading_container = null;

    // The views are reached through this object's own fields, since the activity fields were
    // nulled above; removing the listeners drops their hold on the activity.
    superButtonCloseView.setOnClickListener(null);
    superButtonCloseView = null;
    btnSubscribeView.setOnClickListener(null);
    btnSubscribeView = null;
    termsView.setOnClickListener(null);
    termsView = null;
    restoreView.setOnClickListener(null);
    restoreView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
