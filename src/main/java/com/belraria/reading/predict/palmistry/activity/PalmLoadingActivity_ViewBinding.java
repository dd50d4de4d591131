/*
 * Binds the views of PalmLoadingActivity by id, routes clicks on the back and show buttons to its
 * onClick, and undoes all of it in unbind. The constructor writes each field on the target
 * directly, and unbind clears those fields and the two click listeners. movingNumber,
 * lockBackDialog and the two adapters are not touched here; the activity sets them itself.
 */
package com.belraria.reading.predict.palmistry.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.view.InterceptRelativeLayout;
import com.belraria.reading.predict.palmistry.view.PalmDrawView;

public class PalmLoadingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  public PalmLoadingActivity target;

  /**
   * The back and show buttons are kept as plain views so unbind can detach their click listeners.
   */
  public View viewBtnBack;

  public View viewBtnShow;

  public PalmLoadingActivity_ViewBinding(final PalmLoadingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing from the
    // layout or the view has another type, so a renamed layout view fails at bind time rather than
    // later.
    target.mPalmDrawView = Utils.findRequiredViewAsType(source, R.id.my_palm, "field 'mPalmDrawView'", PalmDrawView.class);
    target.mMyProgressbar = Utils.findRequiredViewAsType(source, R.id.my_progressbar, "field 'mMyProgressbar'", ProgressBar.class);
    target.mLoadingTitle = Utils.findRequiredViewAsType(source, R.id.loading_title, "field 'mLoadingTitle'", TextView.class);
    target.answer_ll = Utils.findRequiredViewAsType(source, R.id.answer_ll, "field 'answer_ll'", LinearLayout.class);
    target.item_all = Utils.findRequiredViewAsType(source, R.id.item_all, "field 'item_all'", RelativeLayout.class);
    target.loading_tip = Utils.findRequiredViewAsType(source, R.id.loading_tip, "field 'loading_tip'", TextView.class);
    // The description names both the field and the onClick method because this one view serves
    // both.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    viewBtnBack = view;
    // The debouncing listener drops further clicks until the main thread has handled the first, so
    // a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.finger_recycler = Utils.findRequiredViewAsType(source, R.id.finger_recycler, "field 'finger_recycler'", RecyclerView.class);
    target.line_recycler = Utils.findRequiredViewAsType(source, R.id.line_recycler, "field 'line_recycler'", RecyclerView.class);
    // top_view is bound as a plain View, so no type check applies to it.
    target.top_view = Utils.findRequiredView(source, R.id.top_view, "field 'top_view'");
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.tv_overview_rating = Utils.findRequiredViewAsType(source, R.id.tv_overview_rating, "field 'tv_overview_rating'", TextView.class);
    target.tv_oveview_tip = Utils.findRequiredViewAsType(source, R.id.tv_oveview_tip, "field 'tv_oveview_tip'", TextView.class);
    target.tv_overview_detail = Utils.findRequiredViewAsType(source, R.id.tv_overview_detail, "field 'tv_overview_detail'", TextView.class);
    target.answer_rating_progress_bottom = Utils.findRequiredViewAsType(source, R.id.answer_rating_progress_bottom, "field 'answer_rating_progress_bottom'", ImageView.class);
    target.answer_rating_progress_top = Utils.findRequiredViewAsType(source, R.id.answer_rating_progress_top, "field 'answer_rating_progress_top'", ImageView.class);
    target.page_all = Utils.findRequiredViewAsType(source, R.id.page_all, "field 'page_all'", InterceptRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_show, "field 'btn_show' and method 'onClick'");
    target.btn_show = Utils.castView(view, R.id.btn_show, "field 'btn_show'", Button.class);
    viewBtnShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fglass_img = Utils.findRequiredViewAsType(source, R.id.fglass_img, "field 'fglass_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    PalmLoadingActivity target = this.target;
    // A second unbind call fails loudly instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPalmDrawView = null;
    target.mMyProgressbar = null;
    target.mLoadingTitle = null;
    target.answer_ll = null;
    target.item_all = null;
    target.loading_tip = null;
    target.btn_back = null;
    target.finger_recycler = null;
    target.line_recycler = null;
    target.top_view = null;
    target.nestedScrollView = null;
    target.tv_overview_rating = null;
    target.tv_oveview_tip = null;
    target.tv_overview_detail = null;
    target.answer_rating_progress_bottom = null;
    target.answer_rating_progress_top = null;
    target.page_all = null;
    target.btn_show = null;
    target.fglass_img = null;

    // Removing the listeners drops the references to the target that the anonymous classes
    // captured.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnShow.setOnClickListener(null);
    viewBtnShow = null;
  }
}
