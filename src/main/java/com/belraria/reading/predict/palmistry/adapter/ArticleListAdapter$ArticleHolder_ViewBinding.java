/*
 * Fills the four view fields of an ArticleListAdapter.ArticleHolder from its row view and clears
 * them in unbind; a second unbind throws IllegalStateException.
 */
package com.belraria.reading.predict.palmistry.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belraria.reading.predict.palmistry.R;

public class ArticleListAdapter$ArticleHolder_ViewBinding implements Unbinder {
    public ArticleListAdapter.ArticleHolder holder;

    public ArticleListAdapter$ArticleHolder_ViewBinding(ArticleListAdapter.ArticleHolder holder, View source) {
        this.holder = holder;
        // Each lookup throws if the id is missing from source or the view has another type, so a
        // row layout that lacks one of these views fails when the holder is created.
        holder.article_cover = Utils.findRequiredViewAsType(source, R.id.article_cover, "field 'article_cover'", ImageView.class);
        holder.article_title = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'article_title'", TextView.class);
        holder.article_tip = Utils.findRequiredViewAsType(source, R.id.article_tip, "field 'article_tip'", TextView.class);
        holder.img_pro = Utils.findRequiredViewAsType(source, R.id.img_pro, "field 'img_pro'", ImageView.class);
    }

    @Override
    public void unbind() {
        ArticleListAdapter.ArticleHolder target = holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        holder = null;

        target.article_cover = null;
        target.article_title = null;
        target.article_tip = null;
        target.img_pro = null;
    }
}
