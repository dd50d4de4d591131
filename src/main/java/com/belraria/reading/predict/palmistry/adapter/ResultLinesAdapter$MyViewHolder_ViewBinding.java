/*
 * Connects a ResultLinesAdapter.MyViewHolder to the views of one list row. The constructor looks
 * up eight views by id inside source and stores each one in the matching holder field, and unbind
 * clears those fields again. Utils.findRequiredViewAsType throws an IllegalStateException when an
 * id is absent or the view has another type. So a layout change that drops or retypes one of these
 * views fails at bind time, not later.
 */
package com.belraria.reading.predict.palmistry.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belraria.reading.predict.palmistry.R;

public class ResultLinesAdapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; unbind sets it to null, which is how a second unbind is detected.
     */
    public ResultLinesAdapter.MyViewHolder target;

    @UiThread
    public ResultLinesAdapter$MyViewHolder_ViewBinding(ResultLinesAdapter.MyViewHolder target, View source) {
        this.target = target;

        // The quoted text names the field in the exception message if the lookup fails.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.answer_rating_progress_bottom = Utils.findRequiredViewAsType(source, R.id.answer_rating_progress_bottom, "field 'answer_rating_progress_bottom'", ImageView.class);
        target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
        target.tv_oveview_tip = Utils.findRequiredViewAsType(source, R.id.tv_oveview_tip, "field 'tv_oveview_tip'", TextView.class);
        target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.answer_rating_progress_top = Utils.findRequiredViewAsType(source, R.id.answer_rating_progress_top, "field 'answer_rating_progress_top'", ImageView.class);
        target.fglass_img = Utils.findRequiredViewAsType(source, R.id.fglass_img, "field 'fglass_img'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResultLinesAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
