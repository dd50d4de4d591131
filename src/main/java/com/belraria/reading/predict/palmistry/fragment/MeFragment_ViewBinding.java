/*
 * Binds MeFragment's five view fields and its click handler when constructed, and reverses both in
 * unbind. The terms, feedback and privacy rows are each found once, cast to RelativeLayout for
 * their fields, kept for unbinding, and given a debounced listener that forwards to
 * target.onClick. The version text and the shimmer container are bound as fields only. The pro row
 * gets a listener but no field. unbind clears target first, so a second call throws
 * IllegalStateException; it then nulls the fragment fields and removes each listener.
 */
package com.belraria.reading.predict.palmistry.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.belraria.reading.predict.palmistry.R;

public class MeFragment_ViewBinding implements Unbinder {
    public MeFragment target;

    /**
     * These are kept apart from the fragment's fields so unbind can still remove the listeners
     * after those fields are nulled.
     */
    public View termsView;
    public View feedbackView;
    public View privacyView;
    public View proView;

    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fragment_me_rela_terms, "field 'mRelaTerms' and method 'onClick'");
        // castView throws if the view is not a RelativeLayout, and the quoted field name appears
        // in the message.
        target.mRelaTerms = Utils.castView(view, R.id.fragment_me_rela_terms, "field 'mRelaTerms'", RelativeLayout.class);
        termsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_me_rela_feedback, "field 'mRelaFeedback' and method 'onClick'");
        target.mRelaFeedback = Utils.castView(view, R.id.fragment_me_rela_feedback, "field 'mRelaFeedback'", RelativeLayout.class);
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_me_rela_privacy, "field 'mRelaPrivacy' and method 'onClick'");
        target.mRelaPrivacy = Utils.castView(view, R.id.fragment_me_rela_privacy, "field 'mRelaPrivacy'", RelativeLayout.class);
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // A missing id or wrong type throws here, naming the field in the message.
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.fragment_me_tv_version, "field 'mTvVersion'", TextView.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.fragment_me_shimmer_viewContainer, "field 'mLayout'", ShimmerFrameLayout.class);
        // The pro row has no fragment field, so proView is its only reference.
        view = Utils.findRequiredView(source, R.id.fragment_me_rela_pro, "method 'onClick'");
        proView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment fields can be nulled before the listeners are removed because the kept
        // views are separate references.
        target.mRelaTerms = null;
        target.mRelaFeedback = null;
        target.mRelaPrivacy = null;
        target.mTvVersion = null;
        target.mLayout = null;

        termsView.setOnClickListener(null);
        termsView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        proView.setOnClickListener(null);
        proView = null;
    }
}
