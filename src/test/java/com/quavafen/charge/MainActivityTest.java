package com.quavafen.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quavafen.charge.module.main.MainActivity;
import com.quavafen.charge.module.mine.MineFragment;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    private MainActivity launchMain() throws InterruptedException {
        MainActivity activity = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        await(() -> activity.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void startFillsTabBarAndPagesFromServer() throws Exception {
        MainActivity activity = launchMain();
        ViewPager pager = activity.findViewById(R.id.main_fragment_container);
        assertEquals(3, pager.getAdapter().getCount());
        TextView third = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.main_tablayout)).getChildAt(2);
        assertEquals("我的", third.getText().toString());
        assertTrue(activity.getSupportFragmentManager().getFragments().size() >= 1);
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2) instanceof MineFragment);
        assertEquals(5, ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2).getArguments().getInt("key_tab_id"));
    }
}
