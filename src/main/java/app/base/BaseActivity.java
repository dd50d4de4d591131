/*
 * Gives activity subclasses a fixed setup order: pre-content hook, layout, ButterKnife binding,
 * views, then data.
 */
package app.base;

import android.os.Bundle;

import butterknife.ButterKnife;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBeforeContent();
        setContentView(getLayoutId());
        // Bound only after setContentView, so annotated fields find views in the inflated layout.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    public void initBeforeContent() {
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();
}
