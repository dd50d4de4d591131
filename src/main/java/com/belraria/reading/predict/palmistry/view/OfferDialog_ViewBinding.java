/*
 * ButterKnife view binding for OfferDialog. The constructor looks up each view by id in source,
 * stores it in the dialog's fields and routes clicks on the four buttons to onViewClicked. The
 * four clickable views are also kept here so that unbind can detach their listeners. unbind clears
 * the dialog fields and can run only once.
 */
package com.belraria.reading.predict.palmistry.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belraria.reading.predict.palmistry.R;

public class OfferDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the bindings as already cleared.
     */
    public OfferDialog target;

    public View viewSubscribe;
    public View viewClose;
    public View viewPrivacy;
    public View viewTerms;

    public OfferDialog_ViewBinding(final OfferDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException with this description if the id is absent,
        // so every id must exist in the bound layout.
        view = Utils.findRequiredView(source, R.id.btn_subscribe, "field 'btn_subscribe' and method 'onViewClicked'");
        target.btn_subscribe = Utils.castView(view, R.id.btn_subscribe, "field 'btn_subscribe'", Button.class);
        viewSubscribe = view;
        // The debouncing listener drops a second click that arrives before the first one has been
        // handled, so a fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.vip_button_close, "field 'vip_button_close' and method 'onViewClicked'");
        target.vip_button_close = Utils.castView(view, R.id.vip_button_close, "field 'vip_button_close'", Button.class);
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.textPrivacy, "field 'textPrivacy' and method 'onViewClicked'");
        target.textPrivacy = Utils.castView(view, R.id.textPrivacy, "field 'textPrivacy'", TextView.class);
        viewPrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.textTerms, "field 'textTerms' and method 'onViewClicked'");
        target.textTerms = Utils.castView(view, R.id.textTerms, "field 'textTerms'", TextView.class);
        viewTerms = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_price only shows text, so it gets no listener and no view field to clear.
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    }

    @Override
    public void unbind() {
        OfferDialog target = this.target;
        if (target != null) {
            this.target = null;

            target.btn_subscribe = null;
            target.vip_button_close = null;
            target.textPrivacy = null;
            target.textTerms = null;
            target.tv_price = null;

            // Removing the listeners stops the views from holding the anonymous classes, which
            // capture target.
            viewSubscribe.setOnClickListener(null);
            viewSubscribe = null;
            viewClose.setOnClickListener(null);
            viewClose = null;
            viewPrivacy.setOnClickListener(null);
            viewPrivacy = null;
            viewTerms.setOnClickListener(null);
            viewTerms = null;
        } else {
            // A second call to unbind ends here, because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
