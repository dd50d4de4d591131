/*
 * Binds the views of PalmTestActivity by id, sends clicks on the back and continue buttons to its
 * onClick, and reverses both in unbind. Setting a click listener makes Continue clickable, so the
 * activity turns that off in initViews until an answer is picked.
 */
package com.belraria.reading.predict.palmistry.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.view.PalmScan;

public class PalmTestActivity_ViewBinding implements Unbinder {
  public PalmTestActivity target;

  public View viewNavBack;

  public View viewContinue;

  public PalmTestActivity_ViewBinding(final PalmTestActivity target, View source) {
    this.target = target;

    View view;
    // Back and Continue are looked up as plain views, cast to Button, and kept so unbind can
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.mine_nav_back, "field 'mBtnNavBack' and method 'onClick'");
    target.mBtnNavBack = Utils.castView(view, R.id.mine_nav_back, "field 'mBtnNavBack'", Button.class);
    viewNavBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.mine_toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'mBtnContinue' and method 'onClick'");
    target.mBtnContinue = Utils.castView(view, R.id.btn_continue, "field 'mBtnContinue'", Button.class);
    viewContinue = view;
    // The debounced listener ignores repeated clicks until the main thread has handled the first,
    // so a double tap records only one answer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mine_rec_list, "field 'mRecyclerView'", RecyclerView.class);
    target.fglass_img = Utils.findRequiredViewAsType(source, R.id.fglass_img, "field 'fglass_img'", ImageView.class);
    target.activity_all = Utils.findRequiredViewAsType(source, R.id.activity_all, "field 'activity_all'", RelativeLayout.class);
    target.loading_ic = Utils.findRequiredViewAsType(source, R.id.loading_ic, "field 'loading_ic'", ImageView.class);
    target.palmScan = Utils.findRequiredViewAsType(source, R.id.palmScan, "field 'palmScan'", PalmScan.class);
  }

  @Override
  public void unbind() {
    PalmTestActivity target = this.target;
    // Throws on a second call, because the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnNavBack = null;
    target.mToolbarTitle = null;
    target.mBtnContinue = null;
    target.mRecyclerView = null;
    target.fglass_img = null;
    target.activity_all = null;
    target.loading_ic = null;
    target.palmScan = null;

    // Clearing the listeners lets the buttons drop the anonymous classes that hold the target.
    viewNavBack.setOnClickListener(null);
    viewNavBack = null;
    viewContinue.setOnClickListener(null);
    viewContinue = null;
  }
}
