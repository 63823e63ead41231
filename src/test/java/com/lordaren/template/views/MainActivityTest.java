/*
 * Robolectric tests that drive MainActivity through its bottom screens and check what it starts
 * and stores. start builds a resumed activity, forces a State and idles the main looper, and click
 * does the same around a view click. setWallpaper makes LWPService the current wallpaper
 * component. Started intents are read back one per call from the application's shadow, values sent
 * to the renderer from LWPService.values, and timed behavior is driven either by sleeping or by
 * advancing the looper clock.
 */
package com.lordaren.template.views;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerio.genericthemelibrary.objects.external_providers.TmeLauncherProvider;
import com.lordaren.template.R;
import com.lordaren.template.fragments.bottom.ConfigureLwpBottomFragment;
import com.lordaren.template.fragments.bottom.ExternalAppInstalledBottomFragment;
import com.tmestudios.livewallpaper.LWPService;
import com.tmestudios.livewallpaper.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * the application whose shadow records started intents and whose default preferences Utils
     * reads and writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * kept by start so a test can later pause, stop or restart the same activity.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity start(MainActivity.State state) {
        // setup takes the activity through create, start and resume, so the loading view has
        // started; setState is then called directly without waiting for it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.setState(state);
        // idling runs queued main-looper work, such as the fragment transaction that setState
        // commits, before the views are checked.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** plays the system's live-wallpaper picker setting this app's wallpaper */
    private void setWallpaper() {
        // setWallpaperComponent needs this permission, so it is granted first.
        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, LWPService.class));
    }

    private void assertPickerOpened() {
        // getNextStartedActivity removes the intent it returns, so each check uses up one started
        // activity, and null means none is left.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals(new ComponentName(app, LWPService.class), intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    private void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private Object bottom(MainActivity activity) {
        // null until a fragment has been placed in R.id.bottom, as while the loading view is still
        // running.
        return activity.getSupportFragmentManager().findFragmentById(R.id.bottom);
    }

    @Test
    public void loadingScreenThenExternalAppScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View loading = activity.findViewById(R.id.loading);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));

        // a draw before LOADING_TIME has passed must leave the loading view shown and no bottom
        // fragment added.
        loading.draw(canvas);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertNull(bottom(activity));

        // 2100 ms is just past the 2-second LOADING_TIME; after drawing again and idling, the view
        // is expected gone and the external-app screen shown.
        Thread.sleep(2100);
        loading.draw(canvas);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, loading.getVisibility());
        assertTrue(bottom(activity) instanceof ExternalAppInstalledBottomFragment);
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
    }

    @Test
    public void loadingEndsWhileUserIsAway() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // the instance state is saved before loading ends, so the later setState runs after it,
        // which is where commitAllowingStateLoss matters.
        controller.pause().stop().saveInstanceState(new Bundle());
        Thread.sleep(2100);
        controller.get().findViewById(R.id.loading).draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        shadowOf(getMainLooper()).idle();
        controller.restart().resume();
        // once resumed, the external-app screen is expected in place, so the transaction was not
        // lost.
        assertTrue(bottom(controller.get()) instanceof ExternalAppInstalledBottomFragment);
    }

    @Test
    public void backGoesToTheShownScreenFirst() {
        setWallpaper();
        MainActivity activity = start(MainActivity.State.THEME_APPLIED);
        // with the wallpaper already set, back on the configure screen is expected to move the
        // state to LWP_APPLIED and still finish the activity.
        activity.onBackPressed();
        assertEquals(MainActivity.State.LWP_APPLIED, activity.state);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void configureScreenSavesAndHandsOnEffectsAndHue() {
        MainActivity activity = start(MainActivity.State.THEME_APPLIED);
        // the water box starts checked because WATER counts as on until saved, and that value is
        // expected to have reached LWPService already.
        assertTrue(((CheckBox) activity.findViewById(R.id.water)).isChecked());
        assertEquals(true, LWPService.values.get("WATER"));
        // clicking water turns WATER off, and clicking lighting sends HPOTTER as on, the effect
        // that starts off.
        click(activity, R.id.water);
        click(activity, R.id.lighting);
        assertEquals(false, LWPService.values.get("WATER"));
        assertEquals(true, LWPService.values.get("HPOTTER"));

        RecyclerView hues = activity.findViewById(R.id.hue_list);
        // four hue presets are listed; clicking the image at position 2 should send hue_preset 2
        // and move the checked mark from item 0 to item 2.
        assertEquals(4, hues.getAdapter().getItemCount());
        hues.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, LWPService.values.get("hue_preset"));
        assertEquals(View.VISIBLE, hues.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.checked).getVisibility());
        assertEquals(View.GONE, hues.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checked).getVisibility());

        // a new configure screen is built here, so its boxes must come from the saved preferences:
        // water off, lighting on, rain still on by default, and hue preset 2.
        activity.setState(MainActivity.State.LWP_APPLIED);
        shadowOf(getMainLooper()).idle();
        assertFalse(((CheckBox) activity.findViewById(R.id.water)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.lighting)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.rain)).isChecked());
        assertEquals(2, Utils.getHuePreset(Utils.getSharedPrefs(app), app));
    }

    @Test
    public void actionWithWallpaperSetGoesToLwpApplied() {
        setWallpaper();
        MainActivity activity = start(MainActivity.State.THEME_APPLIED);
        click(activity, R.id.action);
        assertEquals(MainActivity.State.LWP_APPLIED, activity.state);
        assertTrue(bottom(activity) instanceof ConfigureLwpBottomFragment);
        // nothing is started when this app's wallpaper is already set.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void actionWithoutWallpaperOpensPicker() {
        MainActivity activity = start(MainActivity.State.THEME_APPLIED);
        // without the wallpaper set, action is expected to drop back to MAIN and open the system
        // picker on LWPService.
        click(activity, R.id.action);
        assertEquals(MainActivity.State.MAIN, activity.state);
        assertTrue(bottom(activity) instanceof ExternalAppInstalledBottomFragment);
        assertPickerOpened();
    }

    @Test
    public void applyLwpRemembersOwnFlowAndOpensPicker() {
        MainActivity activity = start(MainActivity.State.MAIN);
        click(activity, R.id.apply_lwp);
        // the flag is read under the raw key that Utils.setLWPAppliedFromOurFlow writes.
        assertTrue(Utils.getSharedPrefs(app).getBoolean("lwp_applied_from_our_flow", false));
        assertPickerOpened();
    }

    /**
     * from MAIN, clicking apply_theme must send the launcher's apply intent carrying this app's
     * package name and show the configure screen in THEME_APPLIED.
     */
    private MainActivity applyTheme() {
        MainActivity activity = start(MainActivity.State.MAIN);
        click(activity, R.id.apply_theme);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TmeLauncherProvider.ACTION_APPLY_THEME, intent.getAction());
        assertEquals(TmeLauncherProvider.PACKAGE_NAME, intent.getPackage());
        assertEquals(app.getPackageName(), intent.getStringExtra(TmeLauncherProvider.EXTRA_THEME_PACKAGE));
        assertEquals(MainActivity.State.THEME_APPLIED, activity.state);
        assertTrue(bottom(activity) instanceof ConfigureLwpBottomFragment);
        return activity;
    }

    @Test
    public void applyThemeOpensLauncherOnceWallpaperSet() {
        MainActivity activity = applyTheme();
        // ten seconds of looper time with no wallpaper set must start nothing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(app).getNextStartedActivity());

        // the activity is stopped with its state saved before the wallpaper is set, so the
        // launcher start and state change below are expected while it is away.
        controller.pause().stop().saveInstanceState(new Bundle());
        setWallpaper();
        // within two more seconds the launcher is expected to open through its home intent and the
        // state to become LWP_APPLIED.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(TmeLauncherProvider.PACKAGE_NAME, intent.getPackage());
        assertEquals(MainActivity.State.LWP_APPLIED, activity.state);
        controller.restart().resume();
        assertTrue(bottom(activity) instanceof ConfigureLwpBottomFragment);
    }

    @Test
    public void applyThemeStopsCheckingAfterOneMinute() {
        MainActivity activity = applyTheme();
        // the full minute passes before the wallpaper is set, so the wallpaper is expected to go
        // unnoticed: nothing starts and the state stays THEME_APPLIED.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        setWallpaper();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(MainActivity.State.THEME_APPLIED, activity.state);
    }
}
