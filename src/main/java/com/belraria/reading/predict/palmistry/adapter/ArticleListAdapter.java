/*
 * Shows ArticleBean.DataBean entries in a RecyclerView, one item_article row each, with a cover
 * image, title, creation time and a pro marker on locked entries. Taps are reported to an
 * ArticleClickListener as the row position, and the caller maps that position back to its own
 * list.
 */
package com.belraria.reading.predict.palmistry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.bean.ArticleBean;

import java.util.List;

import com.squareup.picasso.Picasso;

import app.util.view.ViewUtils;

public class ArticleListAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public ArticleClickListener listener;
    /**
     * Held by reference, not copied. getItemCount reads its size on each call, so changes to the
     * list appear only after a notify call on the adapter.
     */
    public List<ArticleBean.DataBean> articles;

    /**
     * Receives the position of a tapped row.
     */
    public static interface ArticleClickListener {
        void openArticle(int position);
    }

    public ArticleListAdapter(Context context, List<ArticleBean.DataBean> _articles, ArticleListAdapter.ArticleClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        articles = _articles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so the row's layout attributes are
        // resolved for the RecyclerView.
        View view = inflater.inflate(R.layout.item_article, viewGroup, false);
        ViewUtils.adaptView(view);
        return new ArticleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ArticleHolder holder = (ArticleHolder) viewHolder;
        // Replaced on every bind. The position it reports is the one this row had when it was
        // bound.
        holder.itemView.setOnClickListener(view -> {
            listener.openArticle(position);
        });
        // Picasso loads the cover asynchronously into article_cover, with no callback for success
        // or failure.
        Picasso.get().load(articles.get(position).getCover_url()).into(holder.article_cover, null);
        holder.article_title.setText(articles.get(position).getTitle());
        holder.article_tip.setText(articles.get(position).getCreate_time());
        boolean is_locked = articles.get(position).isIs_locked();
        // INVISIBLE rather than GONE keeps the marker's space, so rows with and without the marker
        // lay out alike.
        holder.img_pro.setVisibility(is_locked ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    public static class ArticleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.article_cover)
        public ImageView article_cover;
        @BindView(R.id.article_title)
        public TextView article_title;
        @BindView(R.id.article_tip)
        public TextView article_tip;
        @BindView(R.id.img_pro)
        public ImageView img_pro;

        public ArticleHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
