package app.palm.api.model;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belraria.reading.predict.palmistry.fragment.ArticleFragment;
import com.belraria.reading.predict.palmistry.fragment.HomeFragment;
import com.belraria.reading.predict.palmistry.fragment.MeFragment;

/**
 * Adds a pageCount field to FragmentPagerAdapter; fragmentManager goes straight to the super
 * class. pageCount is the page count: Home, Articles, Me.
 */
public class ApiCallWrapper extends FragmentPagerAdapter {

    public int pageCount;

    public ApiCallWrapper(FragmentManager fragmentManager, int pageCount){
        super(fragmentManager);
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new HomeFragment();
        }
        return position == 1 ? new ArticleFragment() : new MeFragment();
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
