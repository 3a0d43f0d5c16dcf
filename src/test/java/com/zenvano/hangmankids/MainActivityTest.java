/*
 * Tests for the start screen: its labels, the sound toggle stored under "Sonido" in the
 * "Configuracion" preferences, the records dialog built from three files, the intents its buttons
 * fire, and the background music. The music is found as the looping player among those the harness
 * recorded. A test that expects no music therefore checks that no looping player was created at
 * all.
 */
package com.zenvano.hangmankids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class MainActivityTest extends AppHarness {

    private MainActivity launch() {
        return start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    /**
     * Returns the first looping player created. A null result means the screen started no music,
     * which the stored-off test relies on.
     */
    private MediaPlayer musicLoop() {
        for (MediaPlayer player : players) {
            if (player.isLooping()) return player;
        }
        return null;
    }

    @Test
    public void startScreenShowsItsButtonsAndPlaysMusic() {
        MainActivity main = launch();

        assertEquals("Jugar", text(main, R.id.btnJugar));
        assertEquals("Dos jugadores", text(main, R.id.btnDosJugadores));
        assertEquals("Logros", text(main, R.id.btnRecord));
        assertEquals("Salir", text(main, R.id.btnSalir));
        assertEquals(R.drawable.sonido_on, background(main.findViewById(R.id.btnSonido)));
        assertTrue(musicLoop().isPlaying());
    }

    @Test
    public void startScreenShowsSoundStoredOff() {
        // The setting is stored before launch, so the screen reads it while it is set up.
        new SharedPreferencesDriver(RuntimeEnvironment.getApplication(), "Configuracion").Store("Sonido", false);

        MainActivity main = launch();

        assertEquals(R.drawable.sonido_off, background(main.findViewById(R.id.btnSonido)));
        assertEquals(null, musicLoop());
    }

    @Test
    public void soundButtonFlipsTheStoredSettingAndTheMusic() {
        MainActivity main = launch();
        SharedPreferencesDriver settings = new SharedPreferencesDriver(main, "Configuracion");

        click(main.findViewById(R.id.btnSonido));
        assertFalse(settings.Recover("Sonido"));
        assertEquals(R.drawable.sonido_off, background(main.findViewById(R.id.btnSonido)));
        assertFalse(musicLoop().isPlaying());

        // The menu is built from the intent the start screen fired. Its Jugar button then shows
        // whether the off setting travels on as the "sonidoValue" extra.
        click(main.findViewById(R.id.btnJugar));
        MenuActivity menu = start(MenuActivity.class, nextStarted());
        click(menu.findViewById(R.id.btnJugar));
        assertFalse(nextStarted().getBooleanExtra("sonidoValue", true));

        // A second click turns sound back on, and the first looping player must be playing again.
        click(main.findViewById(R.id.btnSonido));
        assertTrue(settings.Recover("Sonido"));
        assertEquals(R.drawable.sonido_on, background(main.findViewById(R.id.btnSonido)));
        assertTrue(musicLoop().isPlaying());
    }

    @Test
    public void recordsDialogShowsTheThreeFilesWithZeroForAMissingOne() throws Exception {
        // Only two of the three record files exist. "seguidas.txt" is left out, so its line must
        // read 0.
        writeRecord("ganadas.txt", 12);
        writeRecord("sinerror.txt", 3);
        MainActivity main = launch();

        click(main.findViewById(R.id.btnRecord));

        AlertDialog records = dialog();
        assertEquals("Logros", title(records));
        String text = message(records);
        assertTrue(text, text.contains("Palabras ganadas: 12"));
        assertTrue(text, text.contains("Palabras ganadas seguidas: 0"));
        assertTrue(text, text.contains("Palabras ganadas sin error: 3"));
    }

    @Test
    public void buttonsOpenTheMenusAndSalirGoesHome() {
        MainActivity main = launch();

        click(main.findViewById(R.id.btnJugar));
        assertEquals(MenuActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main.findViewById(R.id.btnDosJugadores));
        assertEquals(TwoPlayersMenu.class.getName(), nextStarted().getComponent().getClassName());

        click(main.findViewById(R.id.btnSalir));
        assertTrue(main.isFinishing());
        Intent home = nextStarted();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Masking checks only that the new-task flag is set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void musicPlaysAcrossScreensAndStopsWhenNoneIsStarted() {
        ActivityController<MainActivity> main =
                controller(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        click(main.get().findViewById(R.id.btnJugar));
        ActivityController<MenuActivity> menu =
                controller(MenuActivity.class, nextStarted());
        // The start screen is stopped while the menu is still started, so the music must keep
        // playing. Stopping the menu as well leaves no started screen, and the player must then
        // reach the END state.
        main.pause().stop();
        MediaPlayer music = musicLoop();
        assertTrue(music.isPlaying());

        menu.pause().stop();

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }
}
