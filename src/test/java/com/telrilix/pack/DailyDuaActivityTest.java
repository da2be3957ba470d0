/*
 * Robolectric tests of the home screen: the grid of numbered titles, the Settings popup that
 * switches the language, and the About dialog with its link and close button. Each test clears
 * DuasConfig first, so the language flags start at English.
 */
package com.telrilix.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.osratouna.dailydua.R;
import com.selteria.arabicreshaper.Farsi;
import com.selteria.config.DuasConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class DailyDuaActivityTest {
    /**
     * Kept so a test can destroy the activity and build a fresh one.
     */
    private ActivityController<DailyDuaActivity> controller;
    private DailyDuaActivity activity;
    private DuasConfig config;

    @Before
    public void launch() {
        DuasConfig.onDestory();
        controller = Robolectric.buildActivity(DailyDuaActivity.class).setup();
        activity = controller.get();
        // Read after setup, since launching the activity is what builds the instance.
        config = DuasConfig.getInstance();
    }

    /** Taps Settings on the home screen and picks a language from its popup. */
    public static void choose(DailyDuaActivity home, int language) {
        home.findViewById(R.id.setting).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(language));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView title() {
        return ((GridView) activity.findViewById(R.id.gridview)).getChildAt(0).findViewById(R.id.imgText);
    }

    /** Whether the first cell's thumbnail was scaled from the given drawable. */
    private boolean thumbFrom(int drawable) {
        GridView grid = activity.findViewById(R.id.gridview);
        ImageView thumb = grid.getChildAt(0).findViewById(R.id.imgThumb);
        String made = shadowOf(((BitmapDrawable) thumb.getDrawable()).getBitmap()).getDescription();
        // The trailing space stops a prefix from matching a longer name: a thumbnail made from
        // thumb10 must not pass for thumb1.
        return made.startsWith("Bitmap for resource:" + activity.getResources().getResourceName(drawable) + " ");
    }

    @Test
    public void launchShowsNumberedEnglishTitlesAtScreenWidth() {
        GridView grid = activity.findViewById(R.id.gridview);
        // One cell for each of the 36 entries.
        assertEquals(36, grid.getAdapter().getCount());
        assertEquals("1." + config.English[0], title().getText().toString());
        ImageView thumb = grid.getChildAt(0).findViewById(R.id.imgThumb);
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // Thumbnails are scaled to fill the display width.
        assertEquals(width, thumb.getDrawable().getIntrinsicWidth());
        // The 60x30 placeholder keeps its aspect ratio.
        assertEquals(width / 2, thumb.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void settingsSwitchesTheTitleLanguage() {
        choose(activity, R.id.arabic);
        // Arabic titles carry no number prefix; they are shaped by Farsi.Convert, aligned right
        // and drawn in a font other than the default.
        assertEquals(Farsi.Convert(config.ForArabic[0]), title().getText().toString());
        assertEquals(Gravity.RIGHT, title().getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertNotEquals(Typeface.DEFAULT, title().getTypeface());
        assertTrue(thumbFrom(config.mThumbIdsArabic[0]));

        choose(activity, R.id.french);
        assertEquals("1." + config.French[0], title().getText().toString());
        // French reuses the non-Arabic thumbnails.
        assertTrue(thumbFrom(config.mThumbIds[0]));

        choose(activity, R.id.english);
        assertEquals("1." + config.English[0], title().getText().toString());
        // After a choice, exactly one language flag is set.
        assertTrue(config.isEnglish && !config.isFrench && !config.isArabic);
    }

    @Test
    public void closingTheHomeScreenForgetsTheLanguage() {
        choose(activity, R.id.arabic);
        controller.destroy();
        activity = Robolectric.buildActivity(DailyDuaActivity.class).setup().get();
        // A new home screen built after destroy shows English again, not the Arabic chosen before.
        assertEquals("1." + DuasConfig.getInstance().English[0], title().getText().toString());
    }

    @Test
    public void infoOpensTheAboutDialog() {
        activity.findViewById(R.id.InfoScreen).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about instanceof AboutDialog && about.isShowing());

        about.findViewById(R.id.link).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The link starts an ACTION_VIEW intent for a fixed web address.
        assertEquals(Uri.parse("http://app.example/"), browser.getData());

        about.findViewById(R.id.done).performClick();
        // Done dismisses the dialog.
        assertFalse(about.isShowing());
    }
}
