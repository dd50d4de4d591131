/*
 * Fragment base that inflates a subclass's layout, binds ButterKnife fields to it, then runs view
 * setup and data loading once the activity exists.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
    public View rootView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout_ attributes are not applied; rootView keeps the
        // inflated tree for subclasses.
        rootView = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();
}
