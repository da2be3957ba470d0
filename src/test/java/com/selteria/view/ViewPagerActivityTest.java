package com.selteria.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.osratouna.dailydua.R;
import com.selteria.config.DuasConfig;
import com.telrilix.pack.DailyDuaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerActivityTest {
    private DailyDuaActivity home;

    @Before
    public void launch() {
        DuasConfig.onDestory();
        home = Robolectric.buildActivity(DailyDuaActivity.class).setup().get();
    }

    private ViewPagerActivity open(int position) {
        GridView grid = home.findViewById(R.id.gridview);
        grid.performItemClick(null, position, position);
        Intent intent = shadowOf(home).getNextStartedActivity();
        ViewPagerActivity pager = Robolectric.buildActivity(ViewPagerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    @Test
    public void explore() {
        ViewPagerActivity a = open(4);
        ViewPager pager = a.findViewById(R.id.viewpager);
        System.out.println("pager " + pager.getWidth() + " children " + pager.getChildCount());
        for (int i = 0; i < pager.getChildCount(); i++) {
            View c = pager.getChildAt(i);
            System.out.println(i + " left " + c.getLeft() + " " + ((TextView) c.findViewById(R.id.lable)).getText());
        }
        System.out.println("indicator " + ((TextView) a.findViewById(R.id.indicator)).getText());
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 50, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 20, 200, 0));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("current " + pager.getCurrentItem() + " indicator " + ((TextView) a.findViewById(R.id.indicator)).getText());
    }
}
