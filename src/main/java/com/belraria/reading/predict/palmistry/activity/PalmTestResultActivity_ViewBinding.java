/*
 * Connects PalmTestResultActivity's view fields to the views in its layout and routes clicks on
 * btn_nav_back and btn_show to the activity's onClick. The constructor fills every field from
 * source. unbind clears the fields again and detaches both click listeners, and it may run only
 * once per binding.
 */
package com.belraria.reading.predict.palmistry.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belraria.reading.predict.palmistry.R;

public class PalmTestResultActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here marks the binding as already
     * cleared.
     */
    public PalmTestResultActivity target;

    /**
     * Kept so that unbind can still reach these views and remove their click listeners after the
     * activity's own fields are nulled.
     */
    public View btnNavBackView;
    public View btnShowView;

    public PalmTestResultActivity_ViewBinding(final PalmTestResultActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, so a layout that lacks one of
        // these views fails here rather than later with a null field.
        view = Utils.findRequiredView(source, R.id.btn_nav_back, "field 'btn_nav_back' and method 'onClick'");
        target.btn_nav_back = Utils.castView(view, R.id.btn_nav_back, "field 'btn_nav_back'", Button.class);
        btnNavBackView = view;
        // DebouncingOnClickListener drops further clicks that arrive before the first one has been
        // handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_result_title = Utils.findRequiredViewAsType(source, R.id.tv_result_title, "field 'tv_result_title'", TextView.class);
        target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
        target.fglass_img = Utils.findRequiredViewAsType(source, R.id.fglass_img, "field 'fglass_img'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_show, "field 'btn_show' and method 'onClick'");
        target.btn_show = Utils.castView(view, R.id.btn_show, "field 'btn_show'", Button.class);
        btnShowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rela_lock = Utils.findRequiredViewAsType(source, R.id.rela_lock, "field 'rela_lock'", RelativeLayout.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.activity_all = Utils.findRequiredViewAsType(source, R.id.activity_all, "field 'activity_all'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PalmTestResultActivity target = this.target;
        // A second unbind throws here, before anything is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_nav_back = null;
        target.tv_result_title = null;
        target.tv_result = null;
        target.fglass_img = null;
        target.btn_show = null;
        target.rela_lock = null;
        target.toolbar_title = null;
        target.activity_all = null;

        // The anonymous listeners capture the activity as target, so detaching them drops that
        // last reference from the views.
        btnNavBackView.setOnClickListener(null);
        btnNavBackView = null;
        btnShowView.setOnClickListener(null);
        btnShowView = null;
    }
}
