/*
 * Plays the one-player game screen through its keys, its two hint icons and its result dialogs.
 * The tests check revealed letters, key colours, the gallows picture, vibration, the record files
 * and when an ad is logged. The word is picked at random from a list, so the helpers play without
 * knowing it: winWithHints wins by letter hints, loseWord presses rare consonants until the loss
 * dialog shows, and lastLetter matches the shown pattern against the list to find a key that
 * completes the word. Every game is started through the harness controller, which the sound test
 * needs in order to close the screen.
 */
package com.zenvano.hangmankids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class OnePlayerPlayTest extends AppHarness {

    /**
     * The keyboard's 27 letters, Ñ included, each reachable through a btnLetra id.
     */
    private static final String LETTERS = "ABCDEFGHIJKLMNÑOPQRSTUVWXYZ";
    /** Letters that are not vowels, the rarest in the word list first: pressing them loses any word. */
    private static final String MISSES_FIRST = "KWXYFQÑHZVJPGBDMCSTLNR";
    /**
     * Translucent ARGB backgrounds, alpha 0x50, that a key takes after a hit (green) or a miss
     * (red). A fresh key is 0x50FFFFFF.
     */
    private static final int GREEN = 0x5000FF00;
    private static final int RED = 0x50FF0000;

    private ActivityController<OnePlayerPlay> screen;
    private OnePlayerPlay game;

    private OnePlayerPlay startGame(int character) {
        // The extras MenuActivity sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnePlayerPlay.class);
        intent.putExtra("key", character);
        intent.putExtra("sonidoValue", true);
        screen = controller(OnePlayerPlay.class, intent);
        game = screen.get();
        return game;
    }

    /** The word as the screen shows it, without the spaces between letters. */
    private String shown() {
        return ((TextView) game.findViewById(R.id.textViewPalabraAhorcado)).getText().toString().replace(" ", "");
    }

    private int picture() {
        return picture((ImageView) game.findViewById(R.id.imageViewAhorcado));
    }

    private static int color(Button key) {
        return ((ColorDrawable) key.getBackground()).getColor();
    }

    private void press(char letter) {
        click(key(game, letter));
    }

    private void letterHint() {
        // Calls the icon's click handler directly with a null view, then accepts its confirmation
        // dialog.
        game.ImageViewYesIconOnClick(null);
        answer(AlertDialog.BUTTON_POSITIVE);
    }

    /** Wins the word with the letter hint, which never counts a miss, and the Ñ key it skips. */
    private String winWithHints() {
        while (shown().contains("_")) {
            String before = shown();
            letterHint();
            // Comparing the text before and after the hint is how a hint that revealed nothing is
            // detected.
            if (shown().equals(before)) press('Ñ');
        }
        return shown();
    }

    /** Presses keys that miss until the loss dialog shows; returns how many misses it took. */
    private int loseWord() {
        // A press counts as a miss only when the shown word stays the same, so letters that hit
        // are not counted. The loop stops at the first dialog that shows, or after all 22
        // consonants.
        int misses = 0;
        for (char letter : MISSES_FIRST.toCharArray()) {
            String before = shown();
            press(letter);
            if (shown().equals(before)) misses++;
            if (dialog() != null && dialog().isShowing()) break;
        }
        return misses;
    }

    /** The words OnePlayerPlay picks from: lines 1 to 599 of the list. */
    private static List<String> wordList() throws Exception {
        List<String> words = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.palabras_medio)))) {
            for (int i = 0; i < 599; i++) words.add(in.readLine());
        }
        return words;
    }

    /**
     * The one letter still hidden, when a word in the list fits the screen with a single letter in
     * all of its gaps whose key is still enabled; otherwise 0.
     */
    private char lastLetter(List<String> words) {
        String shown = shown();
        for (String word : words) {
            // A word of another length cannot match, since the shown text has one character per
            // letter once spaces are removed.
            if (word.length() != shown.length()) continue;
            char hidden = 0;
            boolean fits = true;
            // Example: shown G_T_ against GATA gives A for both gaps, so A is returned. Against
            // GATO the gaps hold A and O, so the word does not fit.
            for (int i = 0; i < word.length() && fits; i++) {
                char c = shown.charAt(i);
                if (c != '_') fits = c == word.charAt(i);
                else if (hidden == 0) hidden = word.charAt(i);
                else fits = hidden == word.charAt(i);
            }
            // hidden != 0 skips a word with no gaps. The enabled check skips a gap letter that was
            // already pressed, because a pressed key is disabled.
            if (fits && hidden != 0 && key(game, hidden).isEnabled()) return hidden;
        }
        return 0;
    }

    private static long adsShown() {
        // Counts log lines under the tag "TAG" carrying the ad-shown message. The tests compare
        // this count before and after an answer rather than using its absolute value.
        return ShadowLog.getLogsForTag("TAG").stream().filter(log -> log.msg.equals("The ad was shown.")).count();
    }

    @Test
    public void keysRevealEveryPlaceOfALetterOrCountAMiss() {
        startGame(3);
        String start = shown();
        // A new word shows its first letter followed by at least two gaps.
        assertTrue(start, start.matches("[A-ZÑ]_{2,}"));
        assertEquals(R.drawable.ahorcado_a_3, picture());

        press('K');   // no word in the list has a K after its first letter
        assertEquals(start, shown());
        assertFalse(key(game, 'K').isEnabled());
        assertEquals(RED, color(key(game, 'K')));
        // A single miss moves the picture of character 3 from its a_3 drawable to its b_3
        // drawable.
        assertEquals(R.drawable.ahorcado_b_3, picture());
        assertEquals(50, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        char hit = 0;
        // Vowels are tried in turn until one changes the word; any vowel that misses before that
        // only adds a miss.
        for (char vowel : "AEIOU".toCharArray()) {
            press(vowel);
            if (!shown().equals(start)) { hit = vowel; break; }
        }
        String afterHit = shown();
        assertFalse(key(game, hit).isEnabled());
        assertEquals(GREEN, color(key(game, hit)));

        String word = winWithHints();
        // Position 0 is shown from the start. Every later place must have shown the hit letter
        // right after that one press, and no other place may have shown it, so one press reveals
        // every copy of the letter.
        for (int i = 1; i < word.length(); i++) {
            assertEquals(word + " at " + i, word.charAt(i) == hit, afterHit.charAt(i) == hit);
        }
    }

    @Test
    public void winCountsTheRecordsAndContinuingGivesANewWord() throws Exception {
        startGame(0);
        winWithHints();

        AlertDialog won = dialog();
        assertEquals("¡Ganaste!", title(won));
        assertEquals("1", readRecord("ganadas.txt"));
        assertEquals("1", readRecord("seguidas.txt"));
        assertEquals("1", readRecord("sinerror.txt"));

        // Continuing after the first win logs no ad, while continuing after the second win logs
        // one, so the ad count is compared around each answer.
        long ads = adsShown();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(ads, adsShown());
        assertTrue(shown().matches("[A-ZÑ]_{2,}"));
        // A new word brings every key back enabled and uncoloured.
        for (char letter : LETTERS.toCharArray()) {
            assertTrue(key(game, letter).isEnabled());
            assertEquals(0x50FFFFFF, color(key(game, letter)));
        }

        winWithHints();
        // The win message counts consecutive wins across continued words.
        assertEquals("2 palabras encontradas seguidas", message(dialog()));
        ads = adsShown();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(ads + 1, adsShown());

        winWithHints();
        // The negative answer ends the screen instead of dealing a new word.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void sixthMissLosesAndShowsTheWordAndRecord() throws Exception {
        // The loss message must end with this stored streak.
        writeRecord("seguidas.txt", 4);
        startGame(0);

        // Six misses lose, whatever hits happen along the way.
        assertEquals(6, loseWord());

        // After the loss the picture is the plain ahorcado drawable, not one of the character's
        // own drawables.
        assertEquals(R.drawable.ahorcado, picture());
        AlertDialog lost = dialog();
        assertEquals("Perdiste", title(lost));
        // The first line of the loss message is the hidden word. It must be a list word that
        // starts with the letter shown from the start.
        String word = message(lost).split("\n")[0];
        assertTrue(wordList().contains(word));
        assertEquals(shown().charAt(0), word.charAt(0));
        assertTrue(message(lost), message(lost).endsWith("Récord actual: 4"));

        // The positive answer deals a fresh word, with every key back and character 0's opening
        // picture.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(shown().matches("[A-ZÑ]_{2,}"));
        assertTrue(key(game, 'K').isEnabled());
        assertEquals(R.drawable.ahorcado_a_0, picture());

        loseWord();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void keyThatFillsTheLastGapWins() throws Exception {
        List<String> words = wordList();
        startGame(0);

        // Each step either presses a key that completes a list word or takes a letter hint. byKey
        // keeps only the last step's choice, so the assert below checks that the winning step was
        // a key press.
        boolean byKey = false;
        while (shown().contains("_")) {
            char last = lastLetter(words);
            byKey = last != 0;
            if (byKey) press(last);
            else letterHint();
        }

        assertTrue(byKey);
        assertTrue(dialog().isShowing());
        assertEquals("¡Ganaste!", title(dialog()));
    }

    @Test
    public void streakIsWrittenOnlyOnANewBestAndFlawlessWinsOnlyWithoutAMiss() throws Exception {
        // Starting records are a streak of 1 and 5 flawless wins. A win after a miss leaves both
        // files at 1 and 5: a streak of 1 is no new best, and the word had a miss. The next clean
        // win raises the streak to 2, the flawless count to 6 and the total to 2.
        writeRecord("seguidas.txt", 1);
        writeRecord("sinerror.txt", 5);
        startGame(0);

        press('K');
        winWithHints();
        assertEquals("1", readRecord("seguidas.txt"));
        assertEquals("5", readRecord("sinerror.txt"));
        answer(AlertDialog.BUTTON_POSITIVE);

        winWithHints();
        assertEquals("2", readRecord("seguidas.txt"));
        assertEquals("6", readRecord("sinerror.txt"));
        assertEquals("2", readRecord("ganadas.txt"));
    }

    @Test
    public void eachSoundReleasesThePlayerBeforeItAndClosingReleasesTheLast() {
        startGame(0);
        winWithHints();
        answer(AlertDialog.BUTTON_NEGATIVE);
        // The game is ended after the win sounds have played, so the harness check covers every
        // player those sounds created.
        assertSoundsReleasedOnceReplacedAndOnClose(screen);
    }

    @Test
    public void hintsRevealTheFirstHiddenLetterOrRemoveThreeMisses() {
        startGame(0);
        String before = shown();

        letterHint();
        String after = shown();
        char revealed = 0;
        for (int i = 1; i < after.length(); i++) {
            if (after.charAt(i) != before.charAt(i)) revealed = after.charAt(i);
        }
        assertFalse(key(game, revealed).isEnabled());

        // The other icon, once confirmed, disables three letters that are not in the word and sets
        // the picture to a_0.
        game.ImageViewNoIconOnClick(null);
        answer(AlertDialog.BUTTON_POSITIVE);
        List<Character> removed = new ArrayList<>();
        for (char letter : LETTERS.toCharArray()) {
            if (letter != revealed && !key(game, letter).isEnabled()) removed.add(letter);
        }
        assertEquals(3, removed.size());
        assertEquals(R.drawable.ahorcado_a_0, picture());

        String word = winWithHints();
        for (int i = 1; i < word.length(); i++) {
            char letter = word.charAt(i);
            assertFalse(word, removed.contains(letter));
            // Every other letter that was hidden at the start must compare at or above the
            // revealed one, so the hint reveals the lowest hidden letter by char value. Ñ is left
            // out because the hint skips it.
            if (before.charAt(i) == '_' && letter != 'Ñ') {
                assertTrue(word + " revealed " + revealed, letter >= revealed);
            }
        }
    }
}
