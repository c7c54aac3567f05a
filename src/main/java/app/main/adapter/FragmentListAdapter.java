package app.main.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;

import g.j.a.i_2;
import g.j.a.o;

import java.util.List;

/**
 * Page count is the current size of the list passed in.
 */
public class FragmentListAdapter extends o {
   public List<Fragment> fragments;

   @Override
   public int c() {
      return this.fragments.size();
   }

   public FragmentListAdapter(i_2 fm, Context context, List<Fragment> data) {
      super(fm);
      // Kept as given, so later changes to that list change c(). The context argument is not used.
      this.fragments = data;
   }
}
