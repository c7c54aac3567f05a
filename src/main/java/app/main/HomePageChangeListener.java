package app.main;

import androidx.viewpager.widget.ViewPager;

import com.raltanix.app.virtual.call.ui.HomeActivity;

/**
 * Shows the title of the tab whose page the pager moved to.
 */
public final class HomePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final HomeActivity activity;

    public HomePageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        HomeActivity.getTitleView(activity).setText(MainTabs.Tab.values()[position].titleRes);
    }
}
