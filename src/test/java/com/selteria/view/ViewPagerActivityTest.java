/*
 * Robolectric tests of the dua pager. Each test opens the pager from a tap on the home grid, then
 * checks what a page shows in English, French and Arabic, including the entries with extra parts.
 * Tests also cover swiping, the reference popup, recitation taps, and the Home and Back actions.
 * Pages are read from the pager's children, and the player is read from the activity's private
 * field duaPlayer.
 */
package com.selteria.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.osratouna.dailydua.R;
import com.selteria.arabicreshaper.Farsi;
import com.selteria.config.DuasConfig;
import com.telrilix.pack.DailyDuaActivity;
import com.telrilix.pack.DailyDuaActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerActivityTest {
    private DailyDuaActivity home;
    private DuasConfig config;

    @Before
    public void launch() {
        // Drops any DuasConfig left by an earlier test so the language starts at English; the home
        // screen's launch builds the new instance that config reads.
        DuasConfig.onDestory();
        home = Robolectric.buildActivity(DailyDuaActivity.class).setup().get();
        config = DuasConfig.getInstance();
        // Every data source reports a 100 ms duration and no preparation delay, so shadow players
        // can prepare and start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** Taps the grid cell of entry index position and starts the pager that it asks for. */
    private ViewPagerActivity open(int position) {
        ((GridView) home.findViewById(R.id.gridview)).performItemClick(null, position, position);
        // The grid tap starts no real activity; its intent is taken from the shadow and handed to
        // a ViewPagerActivity built here.
        Intent intent = shadowOf(home).getNextStartedActivity();
        ViewPagerActivity dua = Robolectric.buildActivity(ViewPagerActivity.class, intent).setup().get();
        // Runs the work the pager posted to the main thread, so its pages are laid out before a
        // test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return dua;
    }

    /** The current page: the one laid out at its place in the row of pages. */
    private View page(ViewPagerActivity dua) {
        ViewPager pager = dua.findViewById(R.id.viewpager);
        for (int i = 0; ; i++) {
            // Pages sit side by side, one pager width apart, so the current page starts at current
            // item × width. With width 480 and item 1, it is the child whose left edge is at 480.
            // The loop expects such a child to exist.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
    }

    private View page(int position, int language) {
        // The language is chosen on the home screen first, so the page opened next uses it.
        DailyDuaActivityTest.choose(home, language);
        return page(open(position));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int drawn(Drawable drawable) {
        // Compares the resource id each drawable was created from, so the tests check which image
        // was set, not its pixels.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** Drags a finger from right to left across the pager. */
    private static void swipe(ViewPager pager) {
        long t = SystemClock.uptimeMillis();
        // Each row is an action and an x position at y 200, sent 20 ms apart: a leftward drag of
        // 280 px, from x 300 to x 20.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_UP, 20}};
        for (int i = 0; i < moves.length; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, moves[i][0], moves[i][1], 200, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MediaPlayer player(ViewPagerActivity dua) {
        // Reflection ties the tests to this field name.
        return ReflectionHelpers.getField(dua, "duaPlayer");
    }

    private static void assertPlays(int raw, ViewPagerActivity dua) {
        // The expected source is the android.resource URI of the raw id. The player must have been
        // given that source and must be in the STARTED state.
        DataSource source = DataSource.toDataSource("android.resource://com.osratouna.dailydua/" + raw);
        assertEquals(source, shadowOf(player(dua)).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player(dua)).getState());
    }

    @Test
    public void openingACellShowsThatEntry() {
        ViewPagerActivity dua = open(4);
        View page = page(dua);
        assertEquals(config.English[4], text(page, R.id.lable));
        // The thumbnail is the actor image's drawable and the lesson photo is the lesson view's
        // background, both taken at the entry's index.
        assertEquals(config.mThumbIds[4], drawn(((ImageView) page.findViewById(R.id.actor)).getDrawable()));
        assertEquals(config.lessonPhoto[4], drawn(page.findViewById(R.id.lesson).getBackground()));
        assertEquals(config.EnglishTranslation[4], text(page, R.id.translation));
        // The indicator above the pager shows the current entry's English title.
        assertEquals(config.English[4], text(dua.findViewById(R.id.indicator), R.id.indicator));
    }

    @Test
    public void entryEightAddsItsSecondDua() {
        View page = page(7, R.id.english);
        // Entry index 7 has a second line and a second photo in English and French; in Arabic the
        // second line is hidden and the message is right-aligned.
        assertEquals("In the name of Allah in it\u2019s beginning and end.", text(page, R.id.translation2));
        assertEquals(R.drawable.photo82, drawn(page.findViewById(R.id.lesson2).getBackground()));

        page = page(7, R.id.french);
        assertEquals("Au nom d\u2019Allah, au d\u00e9but et \u00e0 la fin.", text(page, R.id.translation2));

        page = page(7, R.id.arabic);
        assertEquals(Farsi.Convert(config.ForArabic[7]), text(page, R.id.lable));
        assertEquals(View.GONE, page.findViewById(R.id.translation2).getVisibility());
        TextView message = page.findViewById(R.id.message);
        assertEquals(Gravity.RIGHT, message.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void entryTwelveShowsTheCallToPrayer() {
        View page = page(11, R.id.english);
        assertEquals(config.azanEnglish[0], text(page, R.id.translation1));
        // Line i of the call to prayer fills translation(i + 1): index 0 goes in translation1 and
        // index 13 in translation14.
        assertEquals(config.azanEnglish[13], text(page, R.id.translation14));
        assertEquals(R.drawable.photo12, drawn(page.findViewById(R.id.azan).getBackground()));

        page = page(11, R.id.french);
        assertEquals(config.azanFrench[13], text(page, R.id.translation14));

        page = page(11, R.id.arabic);
        assertEquals(View.GONE, page.findViewById(R.id.azantrans).getVisibility());
        // In Arabic the call-to-prayer translation is hidden, and the actor's background takes the
        // Arabic thumbnail.
        assertEquals(config.mThumbIdsArabic[11], drawn(page.findViewById(R.id.actor).getBackground()));
    }

    @Test
    public void entryTwentyOneAddsTheReminder() {
        View page = page(20, R.id.english);
        assertEquals(View.VISIBLE, page.findViewById(R.id.message).getVisibility());
        assertEquals(R.drawable.message, drawn(page.findViewById(R.id.message).getBackground()));
        // For entry index 20, the translation starts with an instruction in the chosen language,
        // then a newline, then the usual translation.
        assertEquals("Place your hand at the site of the pain and say:\n" + config.EnglishTranslation[20],
                text(page, R.id.translation));

        page = page(20, R.id.french);
        assertEquals("Pose ta main sur l\u2019endroit douloureux et dis :\n" + config.FrenchTranslation[20],
                text(page, R.id.translation));

        page = page(20, R.id.arabic);
        assertEquals(View.VISIBLE, page.findViewById(R.id.message).getVisibility());
        // In Arabic the message stays but the translation is hidden, and the Arabic thumbnail and
        // photo replace the others.
        assertEquals(View.GONE, page.findViewById(R.id.translation).getVisibility());
        assertEquals(config.mThumbIdsArabic[20], drawn(((ImageView) page.findViewById(R.id.actor)).getDrawable()));
        assertEquals(config.lessonPhotoArabic[20], drawn(page.findViewById(R.id.lesson).getBackground()));
    }

    @Test
    public void entryTwentyTwoAddsTwoFurtherDuas() {
        View page = page(21, R.id.english);
        // Index 0 of the part22 arrays fills message1 and translation2; index 1 fills message2 and
        // translation3.
        assertEquals(config.messageEnglishpart22[0], text(page, R.id.message1));
        assertEquals(config.englishpart22[0], text(page, R.id.translation2));
        assertEquals(config.messageEnglishpart22[1], text(page, R.id.message2));
        assertEquals(config.englishpart22[1], text(page, R.id.translation3));

        page = page(21, R.id.french);
        assertEquals(config.messagefrenchpart22[1], text(page, R.id.message2));
        assertEquals(config.frenchpart22[1], text(page, R.id.translation3));

        page = page(21, R.id.arabic);
        // Arabic uses its own message views, with text shaped by Farsi.Convert.
        assertEquals(View.VISIBLE, page.findViewById(R.id.message1arabic).getVisibility());
        assertEquals(Farsi.Convert(config.messageArabicpart22[0]), text(page, R.id.message1arabic));
        assertEquals(Farsi.Convert(config.messageArabicpart22[1]), text(page, R.id.message2arabic));
        assertEquals(View.GONE, page.findViewById(R.id.translation3).getVisibility());
    }

    @Test
    public void swipingShowsTheNextEntryUnlessTheReferenceShows() {
        ViewPagerActivity dua = open(4);
        ViewPager pager = dua.findViewById(R.id.viewpager);
        // The pager's item 0 holds the opened entry, so one swipe from entry index 4 moves to item
        // 1, which is entry index 5.
        swipe(pager);
        assertEquals(config.English[5], text(page(dua), R.id.lable));
        assertEquals(config.English[5], text(dua.findViewById(R.id.indicator), R.id.indicator));

        page(dua).findViewById(R.id.reference).performClick();
        swipe(pager);
        // While the reference shows, a swipe leaves the pager on item 1.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void referenceShowsAPopupThatATouchDismisses() {
        ViewPagerActivity dua = open(4);
        page(dua).findViewById(R.id.reference).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup is the latest one the application shadow recorded, and its reference text is
        // not empty.
        assertFalse(text(popup.getContentView(), R.id.referenceText).isEmpty());

        long t = SystemClock.uptimeMillis();
        popup.getContentView().getRootView().dispatchTouchEvent(
                MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(popup.isShowing());
        ViewPager pager = dua.findViewById(R.id.viewpager);
        swipe(pager);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void tappingTheLessonImagePlaysItsRecitation() {
        ViewPagerActivity dua = open(4);
        page(dua).findViewById(R.id.lesson).performClick();
        assertPlays(config.SoundFiles[4], dua);
        MediaPlayer first = player(dua);
        page(dua).findViewById(R.id.lesson).performClick();
        // A second tap ends the first player and starts a new one on the same recitation; END is
        // the state of a released player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertPlays(config.SoundFiles[4], dua);
        swipe(dua.findViewById(R.id.viewpager));
        page(dua).findViewById(R.id.lesson).performClick();
        assertPlays(config.SoundFiles[5], dua);

        dua = open(35);
        page(dua).findViewById(R.id.lesson).performClick();
        // Index 35 is the last of the 36 entries, so its sound id comes from the last slot of
        // SoundFiles.
        assertPlays(config.SoundFiles[35], dua);

        DailyDuaActivityTest.choose(home, R.id.arabic);
        dua = open(4);
        page(dua).findViewById(R.id.lesson).performClick();
        // With Arabic chosen, the same tap plays from SoundFilesArabic.
        assertPlays(config.SoundFilesArabic[4], dua);
    }

    @Test
    public void extraImagesPlayTheirOwnRecitations() {
        ViewPagerActivity dua = open(7);
        page(dua).findViewById(R.id.lesson2).performClick();
        // These extra photos play fixed raw files rather than an entry of SoundFiles.
        assertPlays(R.raw.dua8_2, dua);

        dua = open(21);
        page(dua).findViewById(R.id.lesson22_1).performClick();
        assertPlays(R.raw.dua22_2, dua);
        page(dua).findViewById(R.id.lesson3).performClick();
        assertPlays(R.raw.dua22_3, dua);
    }

    @Test
    public void homeAndBackStopTheRecitationAndClose() {
        ViewPagerActivity dua = open(4);
        page(dua).findViewById(R.id.lesson).performClick();
        MediaPlayer playing = player(dua);
        page(dua).findViewById(R.id.home).performClick();
        // Home releases the playing recitation and finishes the activity; Back, below, does the
        // same.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        assertTrue(dua.isFinishing());

        dua = open(4);
        page(dua).findViewById(R.id.lesson).performClick();
        playing = player(dua);
        dua.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        assertTrue(dua.isFinishing());
    }
}
