/*
 * Holds the main screen's tab state as shared static fields: lists of tab-change and tab-select
 * listeners, an enabled flag per tab, and the current tab, which starts at MAIN. The Tab enum
 * fixes three tabs in the order MAIN, GUIDE, SETTING, and each tab keeps an icon and a title
 * resource. All of these fields are public and mutable, so any caller may register listeners or
 * change the flags.
 */
package app.main;

import android.os.Bundle;

import com.hlfta.tsbapp.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;

public final class MainTabs {
   public static final MainTabs instance = null;
   public static final ArrayList<TabChangeListener> tabChangeListeners = new ArrayList<>();
   public static final ArrayList<TabSelectListener> tabSelectListeners = new ArrayList<>();
   /**
    * Has one slot per Tab constant because its size comes from values(). With three tabs, the
    * length is 3.
    */
   public static final boolean[] tabEnabled = new boolean[Tab.values().length];
   public static Tab currentTab = Tab.MAIN;

   static {
      // Every tab starts enabled until some caller clears its flag.
      Arrays.fill(tabEnabled, true);
   }

   public enum Tab {
      MAIN(CallFragment.class, R.drawable.ic_tab_call, R.string.app_name, null, 8),
      GUIDE(GuideFragment.class, R.drawable.ic_tab_guide, R.string.tab_guide, null, 8),
      SETTING(SettingFragment.class, R.drawable.ic_tab_setting, R.string.setting, null, 8);

      public final int icon;
      public final int titleRes;

      /**
       * Only icon and titleRes are kept. extra and defaultMask are ignored, and fragmentClass is
       * only passed to
       * Intrinsics.checkExpressionValueIsNotNull.
       */
      Tab(Class fragmentClass, int icon, int titleRes, Bundle extra, int defaultMask) {
         this.icon = icon;
         this.titleRes = titleRes;
         Intrinsics.checkExpressionValueIsNotNull(fragmentClass.getName(), "fragmentClass.name");
      }
   }

   public interface TabSelectListener {
      void onTabSelected(MainTabs.Tab tab, boolean selected);
   }

   public interface TabChangeListener {
      void onTabChanged(MainTabs.Tab previousTab, MainTabs.Tab currentTab);
   }
}
