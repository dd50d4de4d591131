/*
 * Binds GuideView's checkbox and start button from the inflated source view and forwards debounced
 * clicks on start to GuideView.onClick; unbind undoes all of this.
 */
package com.belraria.reading.predict.palmistry.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belraria.reading.predict.palmistry.R;

public class GuideView_ViewBinding implements Unbinder {
  public GuideView target;

  public View viewStart;

  public GuideView_ViewBinding(final GuideView target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is missing from source, and the message names the
    // field.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'onClick'");
    target.start = Utils.castView(view, R.id.start, "field 'start'", LinearLayout.class);
    viewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GuideView target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.start = null;

    viewStart.setOnClickListener(null);
    viewStart = null;
  }
}
