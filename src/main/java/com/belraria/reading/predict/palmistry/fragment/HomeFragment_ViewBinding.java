/*
 * Wires the six HomeFragment buttons to its onClick method when constructed from the fragment's
 * root view, and undoes that wiring in unbind. Each button is looked up by id, which throws if the
 * layout lacks it. Each is kept in a field and given a DebouncingOnClickListener that forwards the
 * clicked view to target.onClick, where the view id selects the action. The kept fields let unbind
 * remove each listener and drop each reference after clearing target. Calling unbind twice throws
 * IllegalStateException.
 */
package com.belraria.reading.predict.palmistry.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belraria.reading.predict.palmistry.R;

public class HomeFragment_ViewBinding implements Unbinder {
    public HomeFragment target;

    /**
     * These views are held only so unbind can detach their listeners, since the fragment has no
     * fields for them.
     */
    public View getProView;
    public View startPalmTestView;
    public View loveLineView;
    public View successLineView;
    public View sunLineView;
    public View healthView;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fragment_home_get_pro, "method 'onClick'");
        getProView = view;
        // The debouncing listener drops a further click until its re-enable is posted back to the
        // main thread, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed on so onClick can switch on its id.
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_home_start_palm_test, "method 'onClick'");
        startPalmTestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_home_love_line, "method 'onClick'");
        loveLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_home_success_line, "method 'onClick'");
        successLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_home_sun_line, "method 'onClick'");
        sunLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_home_your_health, "method 'onClick'");
        healthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // Clearing target here makes unbind usable only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing each listener stops the views from referencing this binding and, through it,
        // the fragment.
        getProView.setOnClickListener(null);
        getProView = null;
        startPalmTestView.setOnClickListener(null);
        startPalmTestView = null;
        loveLineView.setOnClickListener(null);
        loveLineView = null;
        successLineView.setOnClickListener(null);
        successLineView = null;
        sunLineView.setOnClickListener(null);
        sunLineView = null;
        healthView.setOnClickListener(null);
        healthView = null;
    }
}
