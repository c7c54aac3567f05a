package app.main.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Page count is the current size of the list passed in.
 */
public class FragmentListAdapter extends FragmentPagerAdapter {
   public List<Fragment> fragments;

   @Override
   public int getCount() {
      return this.fragments.size();
   }

   public FragmentListAdapter(FragmentManager fm, Context context, List<Fragment> data) {
      super(fm);
      // Kept as given, so later changes to that list change getCount(). The context argument is not used.
      this.fragments = data;
   }

   @Override
   public Fragment getItem(int position) {
      return this.fragments.get(position);
   }
}
