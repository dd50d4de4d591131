/*
 * Shows a vertical list of articles fetched for the device's current language and opens a tapped
 * article in ChromeActivity. initViews builds the adapter around the shared articles list. The
 * success callback in initData appends to that same list and notifies the adapter, so initViews
 * must have run before the callback arrives. The failure and error callbacks are empty, so the
 * list stays as it was. A tap reports a position through ArticleClickListener, and openArticle
 * reads the link and lock flag at that position.
 */
package com.belraria.reading.predict.palmistry.fragment;

import android.content.Intent;
import android.os.Build;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.base.BaseFragment;
import app.palm.api.service.ApiService;
import app.callback.ResultCallback;

import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.activity.ChromeActivity;
import com.belraria.reading.predict.palmistry.adapter.ArticleListAdapter;
import com.belraria.reading.predict.palmistry.bean.ArticleBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ArticleFragment extends BaseFragment implements ArticleListAdapter.ArticleClickListener {
    @BindView(R.id.fragment_article_recycler)
    public RecyclerView recyclerView;

    /**
     * This is the backing list shared with the adapter. It is created in the constructor so the
     * adapter can be built before any data arrives.
     */
    public List<ArticleBean.DataBean> articles;
    public ArticleListAdapter adapter;

    public ArticleFragment() {
        this.articles = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    public void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ArticleListAdapter(getActivity(), articles, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void initData() {
        Locale locale;
        // API 24 and later expose a locale list whose first entry is the preferred locale. Older
        // versions only have the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = getResources().getConfiguration().locale;
        }
        // Only the language code is sent, so fr_FR and fr_CA both send "fr".
        String language = locale.getLanguage();
        ApiService.getInstance().listArticles(language, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                List<ArticleBean.DataBean> list = (ArrayList<ArticleBean.DataBean>) data;
                // The new items are appended rather than replacing the list, so running initData
                // again would add the same articles a second time.
                articles.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    @Override
    public void openArticle(int position) {
        Intent intent = new Intent(getActivity(), ChromeActivity.class);
        // position indexes into articles, which matches the adapter's rows because both use one
        // list.
        intent.putExtra("chrome_url", articles.get(position).getLink());
        intent.putExtra("is_lock", articles.get(position).isIs_locked());
        startActivity(intent);
    }
}
