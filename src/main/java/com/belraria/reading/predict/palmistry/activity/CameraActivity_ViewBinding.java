/*
 * Connects CameraActivity's annotated fields to views from the inflated layout and routes taps on
 * the take and back buttons to its onClick. The constructor fills every field and fails with the
 * given description if an id is missing or has the wrong type. unbind later nulls those same
 * fields and detaches the two click listeners, and it may run only once.
 */
package com.belraria.reading.predict.palmistry.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.cameraview.CameraView;
import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.view.GuideView;
import com.belraria.reading.predict.palmistry.view.MovingNumber;
import com.belraria.reading.predict.palmistry.view.PalmScan;

public class CameraActivity_ViewBinding implements Unbinder {
  public CameraActivity target;

  public View viewBtnTake;

  public View viewBtnBack;

  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", CameraView.class);
    target.mPalmScan = Utils.findRequiredViewAsType(source, R.id.mPalmScan, "field 'mPalmScan'", PalmScan.class);
    // The take button is looked up once as a plain View, so the same instance can be cast into the
    // field, kept for unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.mBtnTake, "field 'mBtnTake' and method 'onClick'");
    target.mBtnTake = Utils.castView(view, R.id.mBtnTake, "field 'mBtnTake'", Button.class);
    viewBtnTake = view;
    // ButterKnife's debouncing listener drops further taps until the main thread has run the
    // re-enable step it posts. This helps keep a double tap from starting two captures.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mMovingNumber = Utils.findRequiredViewAsType(source, R.id.mMovingNumber, "field 'mMovingNumber'", MovingNumber.class);
    view = Utils.findRequiredView(source, R.id.mBtnBack, "field 'mBtnBack' and method 'onClick'");
    target.mBtnBack = Utils.castView(view, R.id.mBtnBack, "field 'mBtnBack'", ImageView.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.img_container = Utils.findRequiredViewAsType(source, R.id.img_container, "field 'img_container'", ImageView.class);
    target.mLoadTip = Utils.findRequiredViewAsType(source, R.id.mLoadTip, "field 'mLoadTip'", TextView.class);
    target.img_frame = Utils.findRequiredViewAsType(source, R.id.img_frame, "field 'img_frame'", ImageView.class);
    target.guideView = Utils.findRequiredViewAsType(source, R.id.guide_view, "field 'guideView'", GuideView.class);
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing, because the first call cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.camera = null;
    target.mPalmScan = null;
    target.mBtnTake = null;
    target.mMovingNumber = null;
    target.mBtnBack = null;
    target.img_container = null;
    target.mLoadTip = null;
    target.img_frame = null;
    target.guideView = null;

    viewBtnTake.setOnClickListener(null);
    viewBtnTake = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
