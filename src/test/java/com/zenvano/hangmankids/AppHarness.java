package com.zenvano.hangmankids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app's screens under Robolectric and drives them as a user does. Every screen a test
 * starts is closed after it, since the app's music tracker lives as long as the process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    private final List<ActivityController<?>> started = new ArrayList<>();
    /** Every media player the app created, in order. */
    protected final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void registerMedia() {
        // A device decodes the placeholder sounds itself; Robolectric has to be told about them.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void closeScreens() {
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).close();
        }
    }

    protected <T extends Activity> ActivityController<T> controller(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller;
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        return controller(screen, intent).get();
    }

    /**
     * Asserts that of the screens' own sound players, leaving out the music loop, only the latest
     * is still held, and that closing the screen releases it too.
     */
    protected void assertSoundsReleasedOnceReplacedAndOnClose(ActivityController<?> screen) {
        MediaPlayer latest = null;
        for (MediaPlayer player : players) {
            if (player.isLooping()) continue;
            if (latest != null) assertEquals(ShadowMediaPlayer.State.END, shadowOf(latest).getState());
            latest = player;
        }
        assertNotEquals(ShadowMediaPlayer.State.END, shadowOf(latest).getState());
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(latest).getState());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static String title(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    protected static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    protected static void answer(int which) {
        click(dialog().getButton(which));
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static int picture(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    protected static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The view whose id has this name, for ids the test builds from a letter or a character. */
    protected static <V extends View> V view(Activity screen, String idName) {
        return screen.findViewById(screen.getResources().getIdentifier(idName, "id", screen.getPackageName()));
    }

    protected static Button key(Activity screen, char letter) {
        return view(screen, "btnLetra" + letter);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static void writeRecord(String file, int value) throws Exception {
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(file, 0)) {
            out.write(String.valueOf(value).getBytes());
        }
    }

    protected static String readRecord(String file) throws Exception {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(RuntimeEnvironment.getApplication().openFileInput(file)))) {
            return in.readLine();
        }
    }
}
