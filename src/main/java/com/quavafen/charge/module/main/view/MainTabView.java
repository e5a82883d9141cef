/*
 * Draws one equal-width title per ViewPager page and colours the current one. setupWithViewPager
 * and setFragmentAdapter must both run before bindTabs, which reads the adapter's count and the
 * pager's current item. Page changes, by swipe or by a title click, reach select() through the
 * pager's listener, and setTabs keeps a separate list that only getTabBean uses.
 */
package com.quavafen.charge.module.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quavafen.charge.module.main.bean.MainTabBean;

import java.util.ArrayList;
import java.util.List;

/** The tab bar under the main page's ViewPager: one title a page, the selected one highlighted. */
public class MainTabView extends LinearLayout {
    private ViewPager viewPager;
    private PagerAdapter adapter;
    private List<MainTabBean> tabs = new ArrayList<>();

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setTabs(List<MainTabBean> tabs) {
        this.tabs = tabs;
    }

    public void setFragmentAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    /** One title a page of the adapter. */
    public void bindTabs(List<MainTabBean> tabBeans) {
        removeAllViews();
        // Needs at least adapter.getCount() beans, or get(i) throws; extra beans get no title.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabBeans.get(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            // A final copy of i, because the click lambda can't capture the changing loop
            // variable.
            int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Colours the pager's current page at once, since no page change event comes for it.
        select(viewPager.getCurrentItem());
    }

    public MainTabBean getTabBean(int position) {
        // A position out of range, including any position before setTabs, gives null.
        return position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }

    private void select(int position) {
        // Every child is a TextView because bindTabs adds nothing else.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? 0xFFE65100 : 0xFF616161);
        }
    }
}
