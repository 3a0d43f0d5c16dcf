/*
 * Tests the two-player flow of setup menu, word entry and play screens by building the intent each
 * screen sends to the next and starting the target screen directly. Word entry starts the play
 * screen for the first word and otherwise returns the word as its result. The play screen starts
 * word entry for a result and reacts to the returned word, where "FinJuego" ends the game. Scores,
 * rounds played, the turn and the player names all travel as intent extras. The result exchange is
 * driven through Robolectric's activity shadow rather than a real back stack.
 */
package com.zenvano.hangmankids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class TwoPlayersTest extends AppHarness {

    /** The intent TwoPlayersMenu and TwoPlayersPlay send to TwoPlayersWord. */
    private static Intent wordIntent(boolean turnA, int rounds, int played, int winsA, int winsB) {
        return new Intent(RuntimeEnvironment.getApplication(), TwoPlayersWord.class)
                .putExtra("TurnoA", turnA).putExtra("RondasTotales", rounds).putExtra("RondasJugadas", played)
                .putExtra("PalabrasGanadasJugadorA", winsA).putExtra("PalabrasGanadasJugadorB", winsB)
                .putExtra("NombreJugadorA", "Ana").putExtra("NombreJugadorB", "Beto").putExtra("sonidoValue", true);
    }

    /** The intent TwoPlayersWord sends to TwoPlayersPlay with the first word. */
    private static Intent playIntent(String word) {
        return new Intent(RuntimeEnvironment.getApplication(), TwoPlayersPlay.class)
                .putExtra("Palabra", word).putExtra("NombreJugadorA", "Ana").putExtra("NombreJugadorB", "Beto")
                .putExtra("RondasTotales", 1).putExtra("sonidoValue", true);
    }

    /**
     * Types the word into the field and taps Jugar. The caller then inspects what the screen
     * started or returned.
     */
    private TwoPlayersWord enterWord(Intent intent, String word) {
        TwoPlayersWord screen = start(TwoPlayersWord.class, intent);
        ((EditText) screen.findViewById(R.id.EditTextPalabra)).setText(word);
        click(screen.findViewById(R.id.btnJugar));
        return screen;
    }

    /**
     * Fails unless the screen set RESULT_OK, then returns the word it passes back.
     */
    private static String resultWord(Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent().getStringExtra("Palabra");
    }

    private static void press(Activity screen, String letters) {
        for (char letter : letters.toCharArray()) click(key(screen, letter));
    }

    @Test
    public void setupFillsEmptyNamesAndSendsTheRounds() {
        TwoPlayersMenu menu = start(TwoPlayersMenu.class, new Intent());
        EditText nameA = menu.findViewById(R.id.editTextJugadorA);
        EditText nameB = menu.findViewById(R.id.editTextJugadorB);
        assertEquals("3", text(menu, R.id.textViewProgress));

        // Moving focus from A to B fills the empty A field with the default name.
        nameA.requestFocus();
        nameB.requestFocus();
        assertEquals("Jugador A", nameA.getText().toString());
        nameA.setText("Ana");
        ((SeekBar) menu.findViewById(R.id.seekBar)).setProgress(9);
        assertEquals("10", text(menu, R.id.textViewProgress));
        // B is emptied right before Jugar and the intent still carries "Jugador B", so the default
        // is applied on start as well.
        nameB.setText("");
        click(menu.findViewById(R.id.btnJugar));

        Intent word = nextStarted();
        assertEquals(TwoPlayersWord.class.getName(), word.getComponent().getClassName());
        // A new game starts with nothing played or won and player A entering the first word.
        assertTrue(word.getBooleanExtra("TurnoA", false));
        assertEquals(10, word.getIntExtra("RondasTotales", 0));
        assertEquals(0, word.getIntExtra("RondasJugadas", -1));
        assertEquals(0, word.getIntExtra("PalabrasGanadasJugadorA", -1));
        assertEquals(0, word.getIntExtra("PalabrasGanadasJugadorB", -1));
        assertEquals("Ana", word.getStringExtra("NombreJugadorA"));
        assertEquals("Jugador B", word.getStringExtra("NombreJugadorB"));
        assertTrue(word.getBooleanExtra("sonidoValue", false));
    }

    @Test
    public void firstWordStartsTheRoundAndLaterWordsGoBack() {
        // With 0 rounds played the word opens the play screen. With 1 played, the same screen
        // instead returns the word as its result and finishes.
        TwoPlayersWord first = enterWord(wordIntent(true, 2, 0, 0, 0), "PERRO");
        // TurnoA true names Ana as the one entering the word; false names Beto.
        assertEquals("Ana ingresa una palabra", text(first, R.id.textViewTurnoJugador));
        Intent play = nextStarted();
        assertEquals(TwoPlayersPlay.class.getName(), play.getComponent().getClassName());
        assertEquals("PERRO", play.getStringExtra("Palabra"));
        assertEquals("Ana", play.getStringExtra("NombreJugadorA"));
        assertEquals("Beto", play.getStringExtra("NombreJugadorB"));
        assertEquals(2, play.getIntExtra("RondasTotales", 0));
        assertTrue(first.isFinishing());

        TwoPlayersWord later = enterWord(wordIntent(false, 2, 1, 0, 1), "GATO");
        assertEquals("Beto ingresa una palabra", text(later, R.id.textViewTurnoJugador));
        assertEquals("GATO", resultWord(later));
        assertTrue(later.isFinishing());
    }

    @Test
    public void wordUnderThreeCharactersAsksAgain() {
        // A two-letter word gets the error dialog, and the screen stays open without starting
        // anything.
        TwoPlayersWord screen = enterWord(wordIntent(true, 1, 1, 0, 0), "SO");

        assertEquals("Ingresar palabra", title(dialog()));
        assertEquals("Debes ingresar al menos 3 letras", message(dialog()));
        assertFalse(screen.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void backAsksToConfirmAndThenEndsTheGame() {
        TwoPlayersWord screen = start(TwoPlayersWord.class, wordIntent(false, 3, 3, 1, 1));

        screen.onBackPressed();
        idle();
        assertEquals("¿Estás seguro de que quieres salir?", message(dialog()));
        assertFalse(screen.isFinishing());
        answer(AlertDialog.BUTTON_POSITIVE);

        // Confirming back returns "FinJuego", the word the play screen treats as the end of the
        // game.
        assertEquals("FinJuego", resultWord(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void standingsShowAfterRoundsTimesTwoWordsWithWinnerOrTie() {
        // Standings show once the rounds played reach twice the total rounds. With 2 rounds, 3
        // played shows nothing, and 4 shows the player with more words won, or "Empatados" at 2 to
        // 2.
        start(TwoPlayersWord.class, wordIntent(true, 2, 3, 2, 1));
        assertNull(dialog());

        start(TwoPlayersWord.class, wordIntent(true, 2, 4, 2, 1));
        assertEquals("Ganador: Ana", title(dialog()));
        start(TwoPlayersWord.class, wordIntent(true, 2, 4, 1, 3));
        assertEquals("Ganador: Beto", title(dialog()));
        assertTrue(message(dialog()).contains("¡Felicitaciones Beto!!!"));
        TwoPlayersWord tie = start(TwoPlayersWord.class, wordIntent(true, 2, 4, 2, 2));
        assertEquals("Empatados", title(dialog()));

        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("FinJuego", resultWord(tie));
        assertTrue(tie.isFinishing());
    }

    @Test
    public void roundCreditsTheGuesserFlipsTheTurnAndAsksForTheNextWord() {
        // The word entered by Ana is guessed by Beto. It is shown spaced, as its first letter plus
        // one gap for each other letter.
        TwoPlayersPlay play = start(TwoPlayersPlay.class, playIntent("PERRO"));
        assertEquals("Beto", text(play, R.id.textViewTurnoDeJugador));
        assertEquals("P _ _ _ _", text(play, R.id.textViewPalabraAhorcado));

        // R fills both of its places in one press.
        press(play, "ER");
        assertEquals("P E R R _", text(play, R.id.textViewPalabraAhorcado));
        press(play, "O");
        assertEquals("¡Ganaste!", title(dialog()));
        // The guesser is credited, so Beto's words won become 1.
        assertTrue(message(dialog()), message(dialog()).contains("¡Felicitaciones Beto\n\nPalabras ganadas: 1"));
        answer(AlertDialog.BUTTON_POSITIVE);

        ShadowActivity.IntentForResult next = shadowOf(play).getNextStartedActivityForResult();
        assertEquals(TwoPlayersWord.class.getName(), next.intent.getComponent().getClassName());
        // For the next word Beto enters (TurnoA false), one round counts as played, and the win is
        // credited to B only.
        assertFalse(next.intent.getBooleanExtra("TurnoA", true));
        assertEquals(1, next.intent.getIntExtra("RondasJugadas", 0));
        assertEquals(1, next.intent.getIntExtra("PalabrasGanadasJugadorB", 0));
        assertEquals(0, next.intent.getIntExtra("PalabrasGanadasJugadorA", -1));

        // Feeding GATO back as the result starts the next round on the same screen: Ana guesses
        // and the keys are enabled again.
        shadowOf(play).receiveResult(next.intent, Activity.RESULT_OK, new Intent().putExtra("Palabra", "GATO"));
        assertEquals("Ana", text(play, R.id.textViewTurnoDeJugador));
        assertEquals("G _ _ _", text(play, R.id.textViewPalabraAhorcado));
        assertTrue(key(play, 'E').isEnabled());

        // None of B, C, D, E, F or H is in GATO, so these six presses are six misses and lose the
        // round.
        press(play, "BCDEFH");
        assertEquals("Perdiste", title(dialog()));
        assertTrue(message(dialog()), message(dialog()).contains("GATO\n\nPerdiste, Ana"));
        answer(AlertDialog.BUTTON_POSITIVE);
        next = shadowOf(play).getNextStartedActivityForResult();
        // A lost round still counts: played becomes 2 and the turn returns to A.
        assertTrue(next.intent.getBooleanExtra("TurnoA", false));
        assertEquals(2, next.intent.getIntExtra("RondasJugadas", 0));

        // A "FinJuego" result closes the play screen.
        shadowOf(play).receiveResult(next.intent, Activity.RESULT_OK, new Intent().putExtra("Palabra", "FinJuego"));
        assertTrue(play.isFinishing());
    }

    @Test
    public void eachSoundReleasesThePlayerBeforeItAndClosingReleasesTheLast() {
        ActivityController<TwoPlayersPlay> screen = controller(TwoPlayersPlay.class, playIntent("PERRO"));
        // E, R and O complete PERRO, each press playing a sound. The win dialog is answered with
        // its negative button before the harness check.
        press(screen.get(), "ERO");
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertSoundsReleasedOnceReplacedAndOnClose(screen);
    }

    @Test
    public void backDuringARoundAsksToConfirm() {
        TwoPlayersPlay play = start(TwoPlayersPlay.class, playIntent("SOL"));

        // Back shows a confirmation first; the screen finishes only on its positive answer.
        play.onBackPressed();
        idle();
        assertFalse(play.isFinishing());
        answer(AlertDialog.BUTTON_POSITIVE);

        assertTrue(play.isFinishing());
    }
}
