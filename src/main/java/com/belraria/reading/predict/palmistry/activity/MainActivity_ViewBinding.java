/*
 * Binds MainActivity's view pager, three tab buttons and background view from a source view into
 * the activity's fields, and sends clicks on each tab to the activity's onClick through a
 * debouncing listener. The three tab views are also kept here, because unbind detaches their
 * listeners after it has nulled the activity's fields. Unbind works only once: a second call finds
 * target null and throws.
 */
package com.belraria.reading.predict.palmistry.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.view.HomeBGVIew;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; a null value marks the bindings as
   * cleared.
   */
  public MainActivity target;

  public View btnTab0View;

  public View btnTab1View;

  public View btnTab2View;

  /**
   * Each required lookup fails here if the id is missing or the view has the wrong type, so a
   * layout change shows up when the activity binds, not later on use.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_tab_0, "field 'mBtnTab0' and method 'onClick'");
    target.mBtnTab0 = Utils.castView(view, R.id.btn_tab_0, "field 'mBtnTab0'", RelativeLayout.class);
    btnTab0View = view;
    // The listener is an anonymous class holding target, so the view keeps the activity reachable
    // until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tab_1, "field 'mBtnTab1' and method 'onClick'");
    target.mBtnTab1 = Utils.castView(view, R.id.btn_tab_1, "field 'mBtnTab1'", RelativeLayout.class);
    btnTab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tab_2, "field 'mBtnTab2' and method 'onClick'");
    target.mBtnTab2 = Utils.castView(view, R.id.btn_tab_2, "field 'mBtnTab2'", RelativeLayout.class);
    btnTab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'img_bg'", HomeBGVIew.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mBtnTab0 = null;
    target.mBtnTab1 = null;
    target.mBtnTab2 = null;
    target.img_bg = null;

    // These views are reached through this object's own fields, because the matching activity
    // fields were already nulled above.
    btnTab0View.setOnClickListener(null);
    btnTab0View = null;
    btnTab1View.setOnClickListener(null);
    btnTab1View = null;
    btnTab2View.setOnClickListener(null);
    btnTab2View = null;
  }
}
