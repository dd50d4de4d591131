/*
 * When constructed, binds ArticleFragment's recyclerView field to the view with the article
 * recycler id. unbind clears that field and the target reference. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.belraria.reading.predict.palmistry.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belraria.reading.predict.palmistry.R;

public class ArticleFragment_ViewBinding implements Unbinder {
    public ArticleFragment target;

    public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_article_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ArticleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
