package app.palm.api.model;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belraria.reading.predict.palmistry.fragment.ArticleFragment;
import com.belraria.reading.predict.palmistry.fragment.HomeFragment;
import com.belraria.reading.predict.palmistry.fragment.MeFragment;

/**
 * Adds a retryCount field to FragmentPagerAdapter; taskBag goes straight to the super class.
 * retryCount is the page count: Home, Articles, Me.
 */
public class ApiCallWrapper extends FragmentPagerAdapter {

    public int retryCount;

    public ApiCallWrapper(FragmentManager taskBag, int retryCount){
        super(taskBag);
        this.retryCount = retryCount;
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
        return retryCount;
    }
}
