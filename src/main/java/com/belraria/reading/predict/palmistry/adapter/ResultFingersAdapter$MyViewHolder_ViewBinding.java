/*
 * Fills the eight view fields of a ResultFingersAdapter.MyViewHolder from its row view, and unbind
 * clears them; there are no click listeners to remove. The holder field doubles as the bound
 * state: it is null after unbind, and a second unbind throws IllegalStateException.
 */
package com.belraria.reading.predict.palmistry.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belraria.reading.predict.palmistry.R;

public class ResultFingersAdapter$MyViewHolder_ViewBinding implements Unbinder {
    public ResultFingersAdapter.MyViewHolder holder;

    public ResultFingersAdapter$MyViewHolder_ViewBinding(ResultFingersAdapter.MyViewHolder holder, View source) {
        this.holder = holder;
        // Each lookup throws if item_result_fingers lacks the id or the view has another type, so
        // a layout change shows up as soon as the holder is created.
        holder.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        holder.answer_rating_progress_bottom = Utils.findRequiredViewAsType(source, R.id.answer_rating_progress_bottom, "field 'answer_rating_progress_bottom'", ImageView.class);
        holder.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
        holder.tv_oveview_tip = Utils.findRequiredViewAsType(source, R.id.tv_oveview_tip, "field 'tv_oveview_tip'", TextView.class);
        holder.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
        holder.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        holder.answer_rating_progress_top = Utils.findRequiredViewAsType(source, R.id.answer_rating_progress_top, "field 'answer_rating_progress_top'", ImageView.class);
        holder.fglass_img = Utils.findRequiredViewAsType(source, R.id.fglass_img, "field 'fglass_img'", ImageView.class);
    }

    @Override
    public void unbind() {
        ResultFingersAdapter.MyViewHolder target = holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        holder = null;

        target.tv_title = null;
        target.answer_rating_progress_bottom = null;
        target.tv_rating = null;
        target.tv_oveview_tip = null;
        target.tv_detail = null;
        target.img = null;
        target.answer_rating_progress_top = null;
        target.fglass_img = null;
    }
}
