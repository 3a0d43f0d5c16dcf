/*
 * Tests for the one-player character menu and the level screen. Choosing a character moves an
 * arrow marker and sets the "key" extra of the game intent. Characters unlock from the three
 * record files each time the menu resumes. The level screen passes its character and sound extras
 * on to the game.
 */
package com.zenvano.hangmankids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MenuActivityTest extends AppHarness {

    /**
     * Suffixes of the btnOpcion ids of the nine lockable characters.
     */
    private static final String CHARACTERS = "ABCDEFGHI";

    /** Which of A to I are enabled, as a string such as "AB-DE-G--". */
    private static String unlocked(MenuActivity menu) {
        StringBuilder unlocked = new StringBuilder();
        for (char character : CHARACTERS.toCharArray()) {
            unlocked.append(view(menu, "btnOpcion" + character).isEnabled() ? character : '-');
        }
        return unlocked.toString();
    }

    @Test
    public void tappingACharacterMovesTheArrowAndJugarOpensTheGameWithIt() {
        MenuActivity menu = start(MenuActivity.class, new Intent());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btnOpcionIniFlecha).getVisibility());

        // Tapping the initial option and then E shows that a new choice hides the initial arrow
        // rather than leaving two arrows visible.
        click(menu.findViewById(R.id.btnOpcionIni));
        click(menu.findViewById(R.id.btnOpcionE));

        assertEquals(View.INVISIBLE, menu.findViewById(R.id.btnOpcionIniFlecha).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btnOpcionEFlecha).getVisibility());
        click(menu.findViewById(R.id.btnJugar));
        Intent game = nextStarted();
        assertEquals(OnePlayerPlay.class.getName(), game.getComponent().getClassName());
        // Choosing E sends 5 as the character, and sound defaults to on when the menu got no sound
        // extra.
        assertEquals(5, game.getIntExtra("key", -1));
        assertTrue(game.getBooleanExtra("sonidoValue", false));
    }

    @Test
    public void recordsUnlockCharactersAtEachThresholdOnEveryResume() throws Exception {
        ActivityController<MenuActivity> controller = controller(MenuActivity.class, new Intent());
        MenuActivity menu = controller.get();
        assertEquals("---------", unlocked(menu));

        // Each row holds won, streak and flawless counts, alternating just under a threshold and
        // at it. 25/7/3 unlocks A, D and G; 50/15/7 adds B, E and H; 100/20/10 adds C, F and I.
        // The rows one below, such as 49/14/6, keep the previous set, so each threshold counts
        // once it is reached exactly.
        int[][] records = {{24, 6, 2}, {25, 7, 3}, {49, 14, 6}, {50, 15, 7}, {99, 19, 9}, {100, 20, 10}};
        String[] expected = {"---------", "A--D--G--", "A--D--G--", "AB-DE-GH-", "AB-DE-GH-", "ABCDEFGHI"};
        for (int i = 0; i < records.length; i++) {
            writeRecord("ganadas.txt", records[i][0]);
            writeRecord("seguidas.txt", records[i][1]);
            writeRecord("sinerror.txt", records[i][2]);
            // Pausing and resuming the same screen makes it reread the files; no new screen is
            // started.
            controller.pause().resume();
            assertEquals("records " + records[i][0] + "/" + records[i][1] + "/" + records[i][2],
                    expected[i], unlocked(menu));
        }
        assertEquals("", text(menu, R.id.txtOpcionI));
        assertEquals(R.drawable.ahorcado_a_9, picture((ImageView) menu.findViewById(R.id.btnOpcionI)));
    }

    @Test
    public void levelScreenForwardsItsCharacterAndSound() {
        // The extras copy what the menu sends: character 4 with sound on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScrollingLevels.class)
                .putExtra("key", 4).putExtra("sonidoValue", true);
        ScrollingLevels levels = start(ScrollingLevels.class, intent);

        click(levels.findViewById(R.id.scrollBtnColors));

        Intent game = nextStarted();
        assertEquals(OnePlayerPlay.class.getName(), game.getComponent().getClassName());
        assertEquals(4, game.getIntExtra("key", -1));
        assertTrue(game.getBooleanExtra("sonidoValue", false));
    }
}
