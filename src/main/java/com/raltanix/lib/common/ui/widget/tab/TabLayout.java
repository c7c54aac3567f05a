/*
 * newTab creates a tab, its chained setters configure it, and addTab appends it with its index and
 * a weighted view. Taps, Tab.select and the pager listener all go through selectTab, which stores
 * the tab, redraws and notifies the listener. dispatchDraw paints the indicator after the
 * children, so it sits on top of them at the bottom edge.
 */
package com.raltanix.lib.common.ui.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal-width tabs; the first tab added is selected, and an indicator is drawn under the
 * selected one.
 */
public class TabLayout extends LinearLayout {
    /**
     * Kept in the same order as the child views, because addTab appends to both; dispatchDraw
     * relies on this to find a tab's view by its index.
     */
    private final List<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    /**
     * A value of zero or less makes the indicator span the full width of the tab.
     */
    private int indicatorWidth;
    /**
     * A value of zero or less hides the indicator.
     */
    private int indicatorHeight;
    private Tab selectedTab;
    private OnTabSelectedListener listener;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        // The index is set before the add, so the first tab gets 0, the second 1, and so on.
        tab.index = tabs.size();
        tabs.add(tab);
        View view = tab.customView;
        // Without a custom view, a centred TextView shows the text resource with the icon above
        // it; an icon of 0 means no drawable.
        if (view == null) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setText(tab.text);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, tab.icon, 0, 0);
            view = textView;
        }
        if (tab.contentDescription != 0) {
            view.setContentDescription(getContext().getText(tab.contentDescription));
        }
        view.setOnClickListener(v -> selectTab(tab));
        // Width 0 with weight 1 splits the row equally, so three tabs each take a third.
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        // Only the first tab added is auto-selected, so a listener set before addTab hears
        // onTabSelected for it and one set later does not.
        if (tabs.size() == 1) {
            selectTab(tab);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedTabIndicatorWidth(int width) {
        indicatorWidth = width;
        invalidate();
    }

    public void setSelectedTabIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    void selectTab(Tab tab) {
        Tab old = selectedTab;
        // Selecting the current tab only reports a reselect, with no redraw and no unselect.
        if (old == tab) {
            if (listener != null) {
                listener.onTabReselected(tab);
            }
            return;
        }
        // The new tab is stored before the callbacks, so listeners see it as selected;
        // onTabUnselected for the old tab comes before onTabSelected.
        selectedTab = tab;
        invalidate();
        if (listener != null) {
            if (old != null) {
                listener.onTabUnselected(old);
            }
            listener.onTabSelected(tab);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Draws nothing when there is no selection, when the height is not positive, or when the
        // tab's child is missing.
        if (selectedTab == null || indicatorHeight <= 0 || selectedTab.index >= getChildCount()) {
            return;
        }
        View view = getChildAt(selectedTab.index);
        int width = indicatorWidth > 0 ? indicatorWidth : view.getWidth();
        // Centres the indicator under the tab. For example, a 200-pixel tab at left 400 with width
        // 60 gives a left edge of 470 and a right edge of 530.
        int left = view.getLeft() + (view.getWidth() - width) / 2;
        canvas.drawRect(left, getHeight() - indicatorHeight, left + width, getHeight(), indicatorPaint);
    }

    public static class Tab {
        private final TabLayout parent;
        private Object tag;
        private View customView;
        private int contentDescription;
        private int icon;
        private int text;
        /**
         * Stays at -1 until addTab gives the tab its position.
         */
        int index = -1;

        Tab(TabLayout parent) {
            this.parent = parent;
        }

        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Object getTag() {
            return tag;
        }

        public Tab setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        public Tab setContentDescription(int resId) {
            this.contentDescription = resId;
            return this;
        }

        public Tab setIcon(int resId) {
            this.icon = resId;
            return this;
        }

        public Tab setText(int resId) {
            this.text = resId;
            return this;
        }

        public int getPosition() {
            return index;
        }

        public void select() {
            parent.selectTab(this);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * Selects the tab of the page that the pager moved to.
     */
    public static class TabLayoutOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        private final TabLayout tabLayout;

        public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void onPageSelected(int position) {
            // A page with no matching tab gets null and is ignored.
            Tab tab = tabLayout.getTabAt(position);
            if (tab != null) {
                tab.select();
            }
        }
    }
}
