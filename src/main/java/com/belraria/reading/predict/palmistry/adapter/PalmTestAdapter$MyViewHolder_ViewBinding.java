/*
 * Fills the four view fields of a PalmTestAdapter.MyViewHolder from its row view and clears them
 * in unbind; a second unbind throws IllegalStateException.
 */
package com.belraria.reading.predict.palmistry.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belraria.reading.predict.palmistry.R;

public class PalmTestAdapter$MyViewHolder_ViewBinding implements Unbinder {
    public PalmTestAdapter.MyViewHolder holder;

    public PalmTestAdapter$MyViewHolder_ViewBinding(PalmTestAdapter.MyViewHolder holder, View source) {
        this.holder = holder;
        // Each lookup throws when the holder is built if source lacks the id, so
        // item_palm_test_raw must contain all four views.
        holder.item_img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'item_img'", ImageView.class);
        holder.item_title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'item_title'", TextView.class);
        holder.item_all = Utils.findRequiredViewAsType(source, R.id.item_all, "field 'item_all'", RelativeLayout.class);
        holder.img_checked = Utils.findRequiredViewAsType(source, R.id.img_checked, "field 'img_checked'", ImageView.class);
    }

    @Override
    public void unbind() {
        PalmTestAdapter.MyViewHolder target = holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        holder = null;

        target.item_img = null;
        target.item_title = null;
        target.item_all = null;
        target.img_checked = null;
    }
}
