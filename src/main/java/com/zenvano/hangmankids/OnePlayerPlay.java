/*
 * Runs a single-player hangman game on Android. A random line from a raw word list becomes the
 * secret word, shown as its first letter followed by underscores, and 27 letter buttons send
 * guesses to ControlarCaracter. Each guess rewrites palabraMostrada, moves the gallows image
 * forward through CambiarFoto on a miss, and then calls ControlarEstadoJuego, whose win or loss
 * dialog starts the next round, re-reads the counters or finishes the activity. Total wins, best
 * streak and error-free wins live in three small text files in internal storage, read when the
 * game is set up and written after each win. Interstitial ads are requested from those dialogs and
 * from two hint dialogs that reveal one letter or rule out three.
 */
package com.zenvano.hangmankids;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Random;

public class OnePlayerPlay extends AppCompatActivity {
    private Typeface custom_font;

    /**
     * Log tag used only by the interstitial load callbacks; the other logs here pass their own
     * literal tags.
     */
    private static final String TAG = "Sarasa";
    /**
     * Shows palabraMostrada; on some API levels the text is padded on both sides, see
     * ReemplazarPorCaracter.
     */
    private TextView textViewPalabraAhorcado;

    /**
     * One button per letter A to Z plus Ñ, 27 in all; each is disabled once used in a round and
     * re-enabled by RestablecerTeclas.
     */
    private Button btnLetraA, btnLetraB, btnLetraC, btnLetraD, btnLetraE, btnLetraF, btnLetraG, btnLetraH, btnLetraI, btnLetraJ,
            btnLetraK, btnLetraL, btnLetraM, btnLetraN, btnÑ, btnLetraO, btnLetraP, btnLetraQ, btnLetraR, btnLetraS,
            btnLetraT, btnLetraU, btnLetraV, btnLetraW, btnLetraX, btnLetraY, btnLetraZ;
    /**
     * Character image for the current number of misses, picked by personajeID in AgregarPersonaje
     * and CambiarFoto.
     */
    private ImageView imVieAhorcado;
    /**
     * Secret word with only its first letter lowercased; guesses are matched against this form, so
     * the already shown first position can never match an uppercase button letter.
     */
    private String palabraSeleccionada;
    /**
     * Secret word exactly as read from the word list; it supplies the first shown letter and the
     * word in the loss message.
     */
    private String palabraSeleccionadaMay;
    /**
     * Display form: the first letter, then for each further position a space and either '_' or the
     * guessed letter, so word position i always sits at index 2*i.
     */
    private String palabraMostrada;
    private String palabraSana;
    /**
     * Misses in the current round, from 0 to 6; reaching 6 makes ControlarEstadoJuego end the
     * round as lost.
     */
    private int contadorIntentos;
    /**
     * Best streak of consecutive wins, stored in seguidas.txt.
     */
    private int record;
    /**
     * Total words won, stored in ganadas.txt.
     */
    private int ganadas;
    /**
     * Rounds won without a single miss, stored in sinerror.txt.
     */
    private int ganadasSinError;
    /**
     * Wins since the counter was last cleared; see ControlarEstadoJuego for where it is raised and
     * cleared.
     */
    private int strikeAd;
    /**
     * Current streak of consecutive wins; cleared after a loss and whenever InicializarJuego runs.
     */
    private int palabrasGanadasActualmente;
    /**
     * Sound effects flag taken from the intent extras; IniciarSonido and DetenerSonido do nothing
     * while it is false. The music loop calls in the lifecycle methods do not check it.
     */
    private boolean sonidoValue;
    /**
     * Player for the latest sound effect; null until the first effect plays, replaced on each new
     * effect and released in onDestroy.
     */
    private MediaPlayer mp;
    private Vibrator vibrador;

    /**
     * Character variant from the intent's "key" extra; ids 0 to 9 select matching drawables and
     * any other value falls back to the _0 variant.
     */
    private int personajeID;

    /**
     * True at the start of every round and cleared by the first miss; a win while it is still true
     * adds one to ganadasSinError.
     */
    private boolean sinError;

    /**
     * When true, SeleccionarPalabra shows the chosen word in a toast; onCreate sets it false.
     */
    private boolean debuggin;

    /**
     * Single-color tint lists built in InicializarViews.
     */
    ColorStateList cslRojo;
    ColorStateList cslVerde;
    ColorStateList cslDefecto;

    /**
     * Padding placed on both sides of the shown word on API levels 12 to 15; see
     * ReemplazarPorCaracter.
     */
    final String DOUBLE_BYTE_SPACE = "　";
    /**
     * Padding used by the latest ReemplazarPorCaracter call: empty or DOUBLE_BYTE_SPACE.
     */
    private String fixString = "";
    private int indiceDebug = 0;


    /**
     * The call order matters. InicializarViews must run before InicializarJuego, because
     * InicializarPalabra and AgregarPersonaje write to the word text view and the image view.
     * ObtengoParametros must also run before it, because AgregarPersonaje reads personajeID to
     * choose the starting image.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The music loop is also started from onStart and onResume, so on a fresh launch
        // SetMusicLoop is called three times in a row.
        SoundManager.getInstance().SetMusicLoop(getApplicationContext());

        setContentView(R.layout.activity_one_player_play);

        debuggin = false;

        InicializarViews();
        ObtengoParametros();
        InicializarJuego();

        // The completion listener is empty; the banner and interstitial requests below are sent
        // without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The banner ad is requested once for each activity instance.
        AdView mAdView = findViewById(R.id.adViewOnePlayer);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Starts loading the first interstitial; until it arrives, MostrarPubli only logs and its
        // callers carry on.
        InicializarPubli();

        // Counts wins since the last interstitial after a win; see ControlarEstadoJuego.
        strikeAd = 0;

        // Assigned last, after the listeners are attached; vibrador is first used by
        // ControlarCaracter, which only a letter click calls, so it is set by then.
        vibrador = (Vibrator)this.getSystemService (Context.VIBRATOR_SERVICE);
    }


    /**
     * Plays the click effect after the default back handling has run.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        IniciarSonido(3);
    }

    /**
     * Reports the stop to AppLifeCycleTracker; onStart reports the matching start.
     */
    @Override
    public void onStop() {
        super.onStop();
        AppLifeCycleTracker.getInstance().ActivityStop();

    }

    /**
     * Reports the start to AppLifeCycleTracker and starts the music loop again after the activity
     * becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        AppLifeCycleTracker.getInstance().ActivityStart();

        SoundManager.getInstance().SetMusicLoop(getApplicationContext());
    }

    /**
     * Pauses the music loop whenever the activity leaves the foreground; onResume starts it again
     * through SetMusicLoop.
     */
    @Override
    public void onPause() {
        super.onPause();
        SoundManager.getInstance().MusicLoopPause();

    }

    /**
     * Releases the last sound-effect player; mp is still null if no effect ever played.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mp != null)
            mp.release();
    }

    /**
     * Restarts the music loop that onPause paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SoundManager.getInstance().SetMusicLoop(getApplicationContext());

    }

    /**
     * Reads the sound flag and the character id from the launching intent's extras bundle, which
     * it expects to be present. A missing key yields false or 0, the Bundle defaults.
     */
    private void ObtengoParametros()
    {
        Bundle parametros = this.getIntent().getExtras();

        sonidoValue = parametros.getBoolean("sonidoValue");
        personajeID = parametros.getInt("key");
    }

    /**
     * Loaded interstitial, or null when none is ready. The load callback sets it, and it is
     * cleared on a load failure and once an ad has been shown.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Requests one interstitial for the ad unit id in the string resources. The result arrives
     * later in the callback, which fills or clears mInterstitialAd; nothing here waits for it.
     */
    private void InicializarPubli()
    {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,
                getString(R.string.intersticial_ad_unit_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // El objeto intersitial es el que se entregó a través de adLoaded
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load leaves mInterstitialAd null; another request is made only
                        // when InicializarPubli is called again, which happens after an ad is
                        // shown.
                        Log.i(TAG, loadAdError.getMessage());

                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Shows the loaded interstitial if there is one and then requests the next. With none ready it
     * only logs. Callers never wait: show() returns at once and their next steps run while the ad
     * covers the screen.
     */
    private void MostrarPubli()
    {
        if (mInterstitialAd != null) {
            // The callback only logs, apart from clearing the field once the ad is on screen.
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Captura este callback cuando una pantalla completa es descartada
                    Log.d("TAG", "The ad was dismissed.");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Capture este callback cuando se produce un error al mostrar el contenido de pantalla completa.
                    // El anuncio no se ha podido mostrar
                    Log.d("TAG", "The ad failed to show.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Capture este callback cuando la pantalla completa se muestra con éxito.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            mInterstitialAd.show(this);

            // Each shown ad is followed at once by a fresh load request, so later calls can show
            // another ad.
            InicializarPubli();

        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    /**
     * Reads the same "key" extra that ObtengoParametros stores as personajeID, uses -1 when there
     * are no extras, and shows the number in a long toast.
     */
    private void RecuperarNivel() {
        int level;
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            level = extras.getInt("key");
        } else {
            level = -1;
        }
        Toast.makeText(getApplicationContext(), Integer.toString(level), Toast.LENGTH_LONG).show();
    }

    /**
     * Sets the starting image for the chosen character: ahorcado_a_0 to ahorcado_a_9 for ids 0 to
     * 9, and ahorcado_a_0 for any other id. CambiarFoto uses the letters b to f for the later
     * stages.
     */
    private void AgregarPersonaje() {
        switch (personajeID) {
            case 0:
                imVieAhorcado.setImageResource(R.drawable.ahorcado_a_0);
                break;
            case 1:
                imVieAhorcado.setImageResource(R.drawable.ahorcado_a_1);
                break;
            case 2:
                imVieAhorcado.setImageResource(R.drawable.ahorcado_a_2);
                break;
            case 3:
                imVieAhorcado.setImageResource(R.drawable.ahorcado_a_3);
                break;
            case 4:
                imVieAhorcado.setImageResource(R.drawable.ahorcado_a_4);
                break;
            case 5:
                imVieAhorcado.setImageResource(R.drawable.ahorcado_a_5);
                break;
            case 6:
                imVieAhorcado.setImageResource(R.drawable.ahorcado_a_6);
                break;
            case 7:
                imVieAhorcado.setImageResource(R.drawable.ahorcado_a_7);
                break;
            case 8:
                imVieAhorcado.setImageResource(R.drawable.ahorcado_a_8);
                break;
            case 9:
                imVieAhorcado.setImageResource(R.drawable.ahorcado_a_9);
                break;
            default:
                imVieAhorcado.setImageResource(R.drawable.ahorcado_a_0);
                break;
        }
    }

    /**
     * Sets up a round and the session. It picks a new word, builds the display, zeroes the misses
     * and the streak, and re-reads the three counters from internal files, using 0 for any file
     * that cannot be read. It runs at startup and from the loss dialog's cancel path;
     * ReiniciarJuego is the lighter version that keeps the counters.
     */
    private void InicializarJuego()
    {
        SeleccionarPalabra();
        InicializarPalabra();
        contadorIntentos = 0;

        // The streak restarts here, so a cancelled loss dialog and a fresh launch both begin from
        // zero.
        palabrasGanadasActualmente = 0;

        //Leo los contadores desde el archivo
        String stringValue = LeerArchivo("seguidas.txt");
        // The != compares references. It works because LeerArchivo returns the literal "error",
        // which Java interns, so that same object comes back. Any other text is parsed, and text
        // that is not a number makes parseInt throw.
        if(stringValue != "error")
        {
            record = Integer.parseInt(stringValue);
        }
        else
        {
            record = 0;
        }
        stringValue = LeerArchivo("ganadas.txt");
        if(stringValue != "error")
        {
            ganadas = Integer.parseInt(stringValue);

        }
        else
        {
            ganadas = 0;
        }
        stringValue = LeerArchivo("sinerror.txt");
        if(stringValue != "error")
        {
            ganadasSinError = Integer.parseInt(stringValue);
        }
        else
        {
            ganadasSinError = 0;
        }
        sinError = true;

        // Runs last, after personajeID has been read in onCreate, to show stage a of the
        // character.
        AgregarPersonaje();
    }

    /**
     * Starts the next round but keeps the streak and the stored counters. The caller must also
     * call RestablecerTeclas to re-enable the letter buttons.
     */
    private void ReiniciarJuego()
    {
        SeleccionarPalabra();
        InicializarPalabra();
        contadorIntentos = 0;
        AgregarPersonaje();

        // Each new round starts as error-free.
        sinError = true;
    }

    /**
     * Returns the first line of an internal-storage file, or the literal "error" when opening or
     * reading throws, for example before the file has ever been written. An empty file gives null
     * from readLine, not "error".
     */
    private String LeerArchivo(String filename)
    {
        try {
            BufferedReader ficheroLeer = new BufferedReader(new InputStreamReader(openFileInput(filename)));

            String texto = ficheroLeer.readLine();
            ficheroLeer.close();
            return texto;

        } catch (Exception ex) {
            Log.e("Ficheros", "Error al leer fichero desde memoria interna");
            return "error";
        }
    }

    private void SeleccionarPalabra()
    {
        Random random = new Random();
        int numero = random.nextInt(600);
        String palabra;

        try {
            InputStream ficheroPalabras = getResources().openRawResource(R.raw.palabras_medio);
            BufferedReader ficheroLeerPalabras = new BufferedReader(new InputStreamReader(ficheroPalabras));
            for (int i = 1; i < numero; i++)
            {
                ficheroLeerPalabras.readLine();
            }
            // If the resource has fewer lines than numero, readLine returns null and the substring
            // below throws into the catch.
            palabra = ficheroLeerPalabras.readLine();

            palabraSeleccionada = palabra;
            // Both fields first hold the raw line; palabraSeleccionada is replaced below by the
            // form with a lowercase first letter.
            palabraSeleccionadaMay = palabra;

            // Lowercasing only the first letter keeps the uppercase button letters from ever
            // matching position 0, which InicializarPalabra already shows. A line "CASA" is stored
            // as "cASA".
            String PrimeraLetra = palabra.substring(0,1).toLowerCase();
            palabra = PrimeraLetra + palabra.substring(1,palabra.length());
            // The toast runs before the reassignment, so it shows the line as read.
            if(debuggin)
                Toast.makeText(getApplicationContext(), palabraSeleccionada, Toast.LENGTH_LONG).show();
            palabraSeleccionada = palabra;
            ficheroPalabras.close();

        } catch (Exception ex) {
            // On any failure the error is only logged; the word fields keep whatever values were
            // assigned before the throw.
            Log.e("Ficheros", "Error al leer fichero desde recurso raw");
        }
    }

    /**
     * Builds the display with the first letter visible and " _" for every other position. "CASA"
     * (length 4) becomes "C _ _ _". Each letter then sits at an even index, the layout that
     * ReemplazarPorCaracter depends on.
     */
    private void InicializarPalabra()
    {
        int longitud = palabraSeleccionada.length();
        // The first letter comes from the unmodified word, so it shows in its original case.
        palabraMostrada = palabraSeleccionadaMay.substring(0,1);
        for (int i = 1; i < longitud; i++)
        {
            palabraMostrada = palabraMostrada + " _";
        }
        textViewPalabraAhorcado.setText(palabraMostrada);
    }

    /**
     * Handles one guessed letter. On a miss it vibrates, counts the miss and updates the image; on
     * a hit it reveals every occurrence. In both cases it then calls ControlarEstadoJuego, and it
     * returns whether the letter occurs.
     */
    private boolean ControlarCaracter(char caracter)
    {
        String palabra = palabraSeleccionada;
        int indice = palabra.indexOf(caracter);
        int reemplazados = 0;
        // The counter is raised before CambiarFoto, which picks the image from the new value. On
        // the sixth miss the final image appears, and ControlarEstadoJuego then ends the game.
        if(indice == -1)
        {
            // vibrar starts true and nothing shown changes it.
            if (vibrar)
                vibrador.vibrate(50);

            contadorIntentos++;
            CambiarFoto();
        }

        // A miss also clears sinError, so the round no longer counts as error-free even if it is
        // won later.
        boolean atino = indice != -1;
        if(!atino)
            sinError = false;

        // Scans ever shorter suffixes; reemplazados is where the current suffix starts in the full
        // word. For "cASA" and 'A': the first hit is at 1, the suffix becomes "SA" starting at 2,
        // the next hit at suffix index 1 gives 1+2=3, and the empty suffix ends the loop.
        while(indice > -1)
        {
            int indiceFinal = indice + reemplazados;
            ReemplazarPorCaracter(caracter, indiceFinal);
            palabra = palabra.substring(indice + 1,palabra.length());
            indice = palabra.indexOf(caracter);

            // indiceFinal + 1 is where the suffix just taken begins in the full word.
            reemplazados = indiceFinal + 1;
        }

        // The hit sound starts before ControlarEstadoJuego, so on a winning guess the applause
        // from that method releases and replaces it.
        if(atino)
            IniciarSonido(2);

        // Runs on hits and misses alike: a hit may complete the word and a miss may bring the
        // count to six.
        ControlarEstadoJuego();
        return atino;
    }

    /**
     * Reveals every occurrence of a letter for the hint, without touching the miss counter,
     * sinError, vibration or sounds. Position 0 is replaced by "-" so it can never match. Returns
     * whether the letter occurs after position 0, and still calls ControlarEstadoJuego, so a hint
     * that completes the word counts as a win.
     */
    private boolean CheckCharReward(char caracter)
    {
        String palabra = "-" + palabraSeleccionada.substring(1);
        int indice = palabra.indexOf(caracter);
        int reemplazados = 0;
        boolean atino = indice != -1;

        // Same suffix walk as in ControlarCaracter; the "-" keeps the same length, so the indexes
        // line up with palabraMostrada.
        while(indice > -1)
        {
            int indiceFinal = indice + reemplazados;
            ReemplazarPorCaracter(caracter, indiceFinal);
            palabra = palabra.substring(indice + 1,palabra.length());
            indice = palabra.indexOf(caracter);
            reemplazados = indiceFinal + 1;
        }

        ControlarEstadoJuego();
        return atino;
    }

    /**
     * True if the letter occurs in palabraSeleccionada. Position 0 is held in lowercase, so an
     * uppercase letter that appears only first counts as absent.
     */
    private boolean CheckCharDeleteReward(char caracter)
    {
        return palabraSeleccionada.indexOf(caracter) != -1;
    }


    /**
     * Chooses the image for the current miss count. Counts 1 to 5 use the character's drawables
     * with letters b to f, 6 uses the single ahorcado drawable for every character, and 0 or any
     * other count leaves the image as it is. Within each stage, ids outside 0 to 9 fall back to
     * the _0 drawable.
     */
    private void CambiarFoto()
    {
        switch(contadorIntentos)
        {
            case 6:
                imVieAhorcado.setImageResource(R.drawable.ahorcado);
                break;

            case 5:
                switch(personajeID)
                {
                    case 0:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_f_0);
                        break;
                    case 1:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_f_1);
                        break;
                    case 2:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_f_2);
                        break;
                    case 3:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_f_3);
                        break;
                    case 4:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_f_4);
                        break;
                    case 5:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_f_5);
                        break;
                    case 6:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_f_6);
                        break;
                    case 7:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_f_7);
                        break;
                    case 8:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_f_8);
                        break;
                    case 9:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_f_9);
                        break;
                    default:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_f_0);
                        break;
                }
                break;

            case 4:
                switch(personajeID)
                {
                    case 0:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_e_0);
                        break;
                    case 1:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_e_1);
                        break;
                    case 2:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_e_2);
                        break;
                    case 3:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_e_3);
                        break;
                    case 4:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_e_4);
                        break;
                    case 5:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_e_5);
                        break;
                    case 6:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_e_6);
                        break;
                    case 7:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_e_7);
                        break;
                    case 8:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_e_8);
                        break;
                    case 9:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_e_9);
                        break;
                    default:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_e_0);
                        break;
                }
                break;

            case 3:
                switch(personajeID)
                {
                    case 0:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_d_0);
                        break;
                    case 1:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_d_1);
                        break;
                    case 2:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_d_2);
                        break;
                    case 3:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_d_3);
                        break;
                    case 4:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_d_4);
                        break;
                    case 5:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_d_5);
                        break;
                    case 6:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_d_6);
                        break;
                    case 7:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_d_7);
                        break;
                    case 8:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_d_8);
                        break;
                    case 9:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_d_9);
                        break;
                    default:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_d_0);
                        break;
                }
                break;

            case 2:
                switch(personajeID)
                {
                    case 0:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_c_0);
                        break;
                    case 1:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_c_1);
                        break;
                    case 2:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_c_2);
                        break;
                    case 3:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_c_3);
                        break;
                    case 4:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_c_4);
                        break;
                    case 5:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_c_5);
                        break;
                    case 6:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_c_6);
                        break;
                    case 7:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_c_7);
                        break;
                    case 8:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_c_8);
                        break;
                    case 9:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_c_9);
                        break;
                    default:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_c_0);
                        break;
                }
                break;

            case 1:
                switch(personajeID)
                {
                    case 0:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_b_0);
                        break;
                    case 1:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_b_1);
                        break;
                    case 2:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_b_2);
                        break;
                    case 3:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_b_3);
                        break;
                    case 4:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_b_4);
                        break;
                    case 5:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_b_5);
                        break;
                    case 6:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_b_6);
                        break;
                    case 7:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_b_7);
                        break;
                    case 8:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_b_8);
                        break;
                    case 9:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_b_9);
                        break;
                    default:
                        imVieAhorcado.setImageResource(R.drawable.ahorcado_b_0);
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Writes the best streak as decimal text. MODE_PRIVATE replaces the previous contents, so the
     * file always holds exactly the latest value. Failures are only logged.
     */
    private void GuardarSeguidas()
    {
        try
        {
            OutputStreamWriter archivo = new OutputStreamWriter(openFileOutput("seguidas.txt", Context.MODE_PRIVATE));
            archivo.write(String.valueOf(record));
            archivo.close();
        } catch (Exception ex) {
            Log.e("Ficheros", "Error al escribir fichero a memoria interna");
        }
    }

    /**
     * Same pattern for the total wins in ganadas.txt.
     */
    private void GuardarGanadas()
    {
        try
        {
            OutputStreamWriter archivo = new OutputStreamWriter(openFileOutput("ganadas.txt", Context.MODE_PRIVATE));
            archivo.write(String.valueOf(ganadas));
            archivo.close();
        } catch (Exception ex) {
            Log.e("Ficheros", "Error al escribir fichero a memoria interna");
        }
    }

    /**
     * Same pattern for the error-free wins in sinerror.txt.
     */
    private void GuardarSinError()
    {
        try
        {
            OutputStreamWriter archivo = new OutputStreamWriter(openFileOutput("sinerror.txt", Context.MODE_PRIVATE));
            archivo.write(String.valueOf(ganadasSinError));
            archivo.close();
        } catch (Exception ex) {
            Log.e("Ficheros", "Error al escribir fichero a memoria interna");
        }
    }

    /**
     * Callers pass only 1 (applause), 2 (hit) or 3 (click). mp keeps only the latest player; the
     * one it replaces is released.
     */
    private void IniciarSonido(int tipo)
    {
        // When effects are off nothing plays and mp is left untouched, so it can stay null.
        if (sonidoValue)
        {
            if (mp != null)
                mp.release();
            switch(tipo) {
                case 1:
                    mp = MediaPlayer.create(this, R.raw.sonido_aplausos);
                    break;
                case 2:
                    mp = MediaPlayer.create(this, R.raw.letter_correct);
                    break;
                case 3:
                    mp = MediaPlayer.create(this, R.raw.button_click_up);
                    break;
            }
            mp.start();
        }
    }

    /**
     * Stops the current effect. The shown calls all come after IniciarSonido(1) in the same win
     * flow, so mp is set whenever sonidoValue is true.
     */
    private void DetenerSonido()
    {
        if (sonidoValue)
            mp.stop();
    }

    /**
     * Saves the result of a win. Total wins are always written, the best streak only when the
     * current streak beats it, and the error-free count only while sinError is true. It runs
     * before the win dialog opens, so the files are up to date even if the player then leaves.
     */
    private void RegistrarAvance()
    {
        GuardarGanadas();
        if (palabrasGanadasActualmente > record)
        {
            record = palabrasGanadasActualmente;
            GuardarSeguidas();
        }
        if (sinError)
        {
            ganadasSinError++;
            GuardarSinError();
        }
    }

    /**
     * Decides whether the round has ended. A win is found when palabraMostrada has no '_' left; a
     * loss when contadorIntentos is exactly 6. Either case opens a dialog whose handlers start the
     * next round or finish the activity; otherwise the method does nothing.
     */
    private void ControlarEstadoJuego()
    {
        if (palabraMostrada.indexOf('_') == -1)
        {
            // The streak, the total and strikeAd all rise before the message is built. The first
            // win of a streak gets the singular text, and the third gets "3 " followed by the
            // plural text.
            palabrasGanadasActualmente++;
            ganadas++;

            // Every win raises strikeAd, including wins closed by cancel or by leaving; only the
            // positive button's ad branch and a loss clear it.
            strikeAd = strikeAd + 1;

            String mensaje;
            if (palabrasGanadasActualmente == 1)
                mensaje = getString(R.string.jugar_palabra_encontrada);
            else
                mensaje = String.valueOf(palabrasGanadasActualmente) + " " + getString(R.string.jugar_palabras_encontradas);

            RegistrarAvance();

            // Applause replaces any effect still playing, including the hit sound from
            // ControlarCaracter.
            IniciarSonido(1);

            // show() returns the dialog, and the cancel listener is attached to that instance.
            // Cancelling, for example with back, starts a new round without the strikeAd check.
            AlertDialog.Builder builderGanaste = new AlertDialog.Builder(OnePlayerPlay.this);
            builderGanaste.setTitle(R.string.jugar_modal_ganaste_titulo)
                    .setMessage(mensaje)
                    .setPositiveButton(R.string.jugar_modal_ganaste_bot_a,new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // strikeAd is raised before the dialog opens. After a clear, the first
                            // win gives 1 and no ad, and the second gives 2, so the ad shows and
                            // the count restarts.
                            if (strikeAd > 1) // se muestra cada 2 intentos
                            {
                                strikeAd = 0;
                                MostrarPubli();
                            }

                            // ReiniciarJuego keeps the streak, so the next win continues it.
                            ReiniciarJuego();
                            RestablecerTeclas();

                            // Stops the applause before the click effect replaces the player.
                            DetenerSonido();
                            IniciarSonido(3);
                        }
                    })
                    .setNegativeButton(R.string.jugar_modal_ganaste_bot_b,new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // Leaving always requests an interstitial, whatever strikeAd holds.
                            DetenerSonido();

                            MostrarPubli();

                            // finish() does not end this method, so the click effect after it
                            // still starts.
                            finish();

                            IniciarSonido(3);
                        }
                    })
                    .show()
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        // Same new round as the positive button, but the ad step is skipped and
                        // strikeAd is kept.
                        public void onCancel(DialogInterface dialog) {
                            DetenerSonido();

                            ReiniciarJuego();
                            RestablecerTeclas();

                            IniciarSonido(3);
                        }
                    });
        }
        else
        {
            // Only exactly 6 ends the round; the next round sets the count back to 0.
            if (contadorIntentos == 6)
            {
                // A loss clears the ad counter, so continuing after wins shows an ad again only
                // after two more wins.
                strikeAd = 0;

                // The message is the word as read, a blank line, then the record text. With record
                // 4 and no new record it is the word, "\n \n", the current-record string and "4".
                String mensaje = palabraSeleccionadaMay + "\n \n";

                String textoRecord = "";

                // Only the in-memory record changes here; the files are written by RegistrarAvance
                // after wins.
                if (palabrasGanadasActualmente > record) {
                    record = palabrasGanadasActualmente;
                    textoRecord = textoRecord + getString(R.string.jugar_nuevo_record);
                } else {
                    textoRecord = textoRecord + getString(R.string.jugar_recor_actual);
                }

                textoRecord = textoRecord + String.valueOf(record);
                mensaje = mensaje + textoRecord;
                // The streak is cleared after the message has used it.
                palabrasGanadasActualmente = 0;

                AlertDialog.Builder builderPerdiste = new AlertDialog.Builder(OnePlayerPlay.this);
                // Every choice in the loss dialog, cancel included, plays the click and requests
                // an interstitial.
                builderPerdiste.setTitle(R.string.jugar_modal_perdiste_titulo)
                        .setMessage(mensaje)
                        .setPositiveButton(R.string.jugar_modal_perdiste_bot_a, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                IniciarSonido(3);
                                MostrarPubli();
                                // ReiniciarJuego keeps the stored counters; the streak is already
                                // 0 from above.
                                ReiniciarJuego();
                                RestablecerTeclas();
                            }
                        })
                        .setNegativeButton(R.string.jugar_modal_perdiste_bot_b, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                IniciarSonido(3);
                                MostrarPubli();
                                // finish() runs right after the ad request, and the ad does not
                                // delay it.
                                finish();
                            }
                        })
                        .show()
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {

                                IniciarSonido(3);
                                MostrarPubli();
                                // Cancel runs the full InicializarJuego, which also re-reads the
                                // three counters from their files and clears the streak, unlike
                                // the positive button's ReiniciarJuego.
                                InicializarJuego();
                                RestablecerTeclas();
                            }
                        });

            }
        }
    }

    /**
     * Writes a guessed letter into palabraMostrada at word position indice, which is display index
     * indice*2. With "C _ _ _" and indice 1, a is 2, the parts are "C " and " _ _", and the result
     * is "C A _ _". Callers only find positions from 1 up, so the first letter is never
     * overwritten.
     */
    private void ReemplazarPorCaracter(char caracter, int indice)
    {
        int a = indice * 2;
        String Parte1 = palabraMostrada.substring(0,a);
        String Parte2 = palabraMostrada.substring(a + 1,palabraMostrada.length());
        palabraMostrada = Parte1 + caracter + Parte2;

        // The padding is worked out again on each call: DOUBLE_BYTE_SPACE on API levels 12 through
        // 15, empty elsewhere.
        fixString = "";
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB_MR1
                && Build.VERSION.SDK_INT<=Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            fixString = DOUBLE_BYTE_SPACE;

        // Only the text view gets the padding; palabraMostrada stays unpadded so the index
        // arithmetic and the '_' test still hold.
        textViewPalabraAhorcado.setText(fixString + palabraMostrada + fixString);
    }

    /**
     * Puts the keyboard back to its start state: all 27 letter buttons enabled with the gray
     * background, and both hint icons hidden.
     */
    private void RestablecerTeclas()
    {
        btnLetraA.setEnabled(true);
        btnLetraB.setEnabled(true);
        btnLetraC.setEnabled(true);
        btnLetraD.setEnabled(true);
        btnLetraE.setEnabled(true);
        btnLetraF.setEnabled(true);
        btnLetraG.setEnabled(true);
        btnLetraH.setEnabled(true);
        btnLetraI.setEnabled(true);
        btnLetraJ.setEnabled(true);
        btnLetraK.setEnabled(true);
        btnLetraL.setEnabled(true);
        btnLetraM.setEnabled(true);
        btnLetraN.setEnabled(true);
        btnÑ.setEnabled(true);
        btnLetraO.setEnabled(true);
        btnLetraP.setEnabled(true);
        btnLetraQ.setEnabled(true);
        btnLetraR.setEnabled(true);
        btnLetraS.setEnabled(true);
        btnLetraT.setEnabled(true);
        btnLetraU.setEnabled(true);
        btnLetraV.setEnabled(true);
        btnLetraW.setEnabled(true);
        btnLetraX.setEnabled(true);
        btnLetraY.setEnabled(true);
        btnLetraZ.setEnabled(true);

        btnLetraA.setBackgroundColor(Common.GRAY_BUTTON);
        btnLetraB.setBackgroundColor(Common.GRAY_BUTTON);
        btnLetraC.setBackgroundColor(Common.GRAY_BUTTON);
        btnLetraD.setBackgroundColor(Common.GRAY_BUTTON);
        btnLetraE.setBackgroundColor(Common.GRAY_BUTTON);
        btnLetraF.setBackgroundColor(Common.GRAY_BUTTON);
        btnLetraG.setBackgroundColor(Common.GRAY_BUTTON);
        btnLetraH.setBackgroundColor(Common.GRAY_BUTTON);
        btnLetraI.setBackgroundColor(Common.GRAY_BUTTON);
        btnLetraJ.setBackgroundColor(Common.GRAY_BUTTON);
        btnLetraK.setBackgroundColor(Common.GRAY_BUTTON);
        btnLetraL.setBackgroundColor(Common.GRAY_BUTTON);
        btnLetraM.setBackgroundColor(Common.GRAY_BUTTON);
        btnLetraN.setBackgroundColor(Common.GRAY_BUTTON);
        btnÑ.setBackgroundColor(Common.GRAY_BUTTON);
        btnLetraO.setBackgroundColor(Common.GRAY_BUTTON);
        btnLetraP.setBackgroundColor(Common.GRAY_BUTTON);
        btnLetraQ.setBackgroundColor(Common.GRAY_BUTTON);
        btnLetraR.setBackgroundColor(Common.GRAY_BUTTON);
        btnLetraS.setBackgroundColor(Common.GRAY_BUTTON);
        btnLetraT.setBackgroundColor(Common.GRAY_BUTTON);
        btnLetraU.setBackgroundColor(Common.GRAY_BUTTON);
        btnLetraV.setBackgroundColor(Common.GRAY_BUTTON);
        btnLetraW.setBackgroundColor(Common.GRAY_BUTTON);
        btnLetraX.setBackgroundColor(Common.GRAY_BUTTON);
        btnLetraY.setBackgroundColor(Common.GRAY_BUTTON);
        btnLetraZ.setBackgroundColor(Common.GRAY_BUTTON);

        // Since InicializarViews ends with this call, the hint icons are hidden at startup and
        // again at every new round.
        imageViewYesIcon.setVisibility(View.INVISIBLE);
        imageViewNoIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the tint lists, looks up the views and gives each letter button a click listener. It
     * ends with RestablecerTeclas, so every button and both hint icons start in their reset state.
     */
    private void InicializarViews()
    {
        // Each list has one entry with an empty state set, which matches any view state, so it
        // yields one fixed color.
        cslRojo = new ColorStateList(
                new int[][]{
                        new int[]{}
                },
                new int[]{
                        0xB2FF0000
                }
        );
        cslVerde = new ColorStateList(
                new int[][]{
                        new int[]{}
                },
                new int[]{
                        0xB226FF00
                }
        );
        cslDefecto = new ColorStateList(
                new int[][]{
                        new int[]{}
                },
                new int[]{
                        0xFFD6D7D7
                }
        );

        cslDefecto = new ColorStateList(
                new int[][]{
                        new int[]{}
                },
                new int[]{
                        0x82FFFFFF
                }
        );


        textViewPalabraAhorcado = findViewById(R.id.textViewPalabraAhorcado);
        // The hint icon views must be found here, before RestablecerTeclas hides them at the end
        // of this method.
        imageViewYesIcon = findViewById(R.id.imageViewYesIcon);
        imageViewNoIcon = findViewById(R.id.imageViewNoIcon);
        imVieAhorcado = findViewById(R.id.imageViewAhorcado);
        btnLetraA = findViewById(R.id.btnLetraA);
        // Each letter listener follows the same steps. It checks the letter, colors the button
        // green on a hit or red on a miss, then disables it so the same letter cannot be counted
        // twice. ControlarCaracter may already have opened an end-of-round dialog; the button
        // changes still apply, and RestablecerTeclas undoes them for the next round.
        btnLetraA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean existe = ControlarCaracter('A');
                if (existe)
                    btnLetraA.setBackgroundColor(Common.GREEN_BUTTON);
                else
                    btnLetraA.setBackgroundColor(Common.RED_BUTTON);
                btnLetraA.setEnabled(false);
                btnLetraA.setTextColor(Color.BLACK);
            }
        });
        btnLetraB = findViewById(R.id.btnLetraB);
        btnLetraB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean existe = ControlarCaracter('B');
                if (existe)
                    btnLetraB.setBackgroundColor(Common.GREEN_BUTTON);
                else
                    btnLetraB.setBackgroundColor(Common.RED_BUTTON);
                btnLetraB.setEnabled(false);
                btnLetraB.setTextColor(Color.BLACK);
            }
        });
        btnLetraC = findViewById(R.id.btnLetraC);
        btnLetraC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean existe = ControlarCaracter('C');
                if (existe)
                    btnLetraC.setBackgroundColor(Common.GREEN_BUTTON);
                else
                    btnLetraC.setBackgroundColor(Common.RED_BUTTON);
                btnLetraC.setEnabled(false);
                btnLetraC.setTextColor(Color.BLACK);
            }
        });
        btnLetraD = findViewById(R.id.btnLetraD);
        btnLetraD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean existe = ControlarCaracter('D');
                if (existe)
                    btnLetraD.setBackgroundColor(Common.GREEN_BUTTON);
                else
                    btnLetraD.setBackgroundColor(Common.RED_BUTTON);
                btnLetraD.setEnabled(false);
                btnLetraD.setTextColor(Color.BLACK);
            }
        });
        btnLetraE = findViewById(R.id.btnLetraE);
        btnLetraE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean existe = ControlarCaracter('E');
                if (existe)
                    btnLetraE.setBackgroundColor(Common.GREEN_BUTTON);
                else
                    btnLetraE.setBackgroundColor(Common.RED_BUTTON);
                btnLetraE.setEnabled(false);
                btnLetraE.setTextColor(Color.BLACK);
            }
        });
        btnLetraF = findViewById(R.id.btnLetraF);
        btnLetraF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean existe = ControlarCaracter('F');
                if (existe)
                    btnLetraF.setBackgroundColor(Common.GREEN_BUTTON);
                else
                    btnLetraF.setBackgroundColor(Common.RED_BUTTON);
                btnLetraF.setEnabled(false);
                btnLetraF.setTextColor(Color.BLACK);
            }
        });
        btnLetraG = findViewById(R.id.btnLetraG);
        btnLetraG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean existe = ControlarCaracter('G');
                if (existe)
                    btnLetraG.setBackgroundColor(Common.GREEN_BUTTON);
                else
                    btnLetraG.setBackgroundColor(Common.RED_BUTTON);
                btnLetraG.setEnabled(false);
                btnLetraG.setTextColor(Color.BLACK);
            }
        });
        btnLetraH = findViewById(R.id.btnLetraH);
        btnLetraH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean existe = ControlarCaracter('H');
                if (existe)
                    btnLetraH.setBackgroundColor(Common.GREEN_BUTTON);
                else
                    btnLetraH.setBackgroundColor(Common.RED_BUTTON);
                btnLetraH.setEnabled(false);
                btnLetraH.setTextColor(Color.BLACK);
            }
        });
        btnLetraI = findViewById(R.id.btnLetraI);
        btnLetraI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean existe = ControlarCaracter('I');
                if (existe)
                    btnLetraI.setBackgroundColor(Common.GREEN_BUTTON);
                else
                    btnLetraI.setBackgroundColor(Common.RED_BUTTON);
                btnLetraI.setEnabled(false);
                btnLetraI.setTextColor(Color.BLACK);
            }
        });
        btnLetraJ = findViewById(R.id.btnLetraJ);
        btnLetraJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean existe = ControlarCaracter('J');
                if (existe)
                    btnLetraJ.setBackgroundColor(Common.GREEN_BUTTON);
                else
                    btnLetraJ.setBackgroundColor(Common.RED_BUTTON);
                btnLetraJ.setEnabled(false);
                btnLetraJ.setTextColor(Color.BLACK);
            }
        });
        btnLetraK = findViewById(R.id.btnLetraK);
        btnLetraK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean existe = ControlarCaracter('K');
                if (existe)
                    btnLetraK.setBackgroundColor(Common.GREEN_BUTTON);
                else
                    btnLetraK.setBackgroundColor(Common.RED_BUTTON);
                btnLetraK.setEnabled(false);
                btnLetraK.setTextColor(Color.BLACK);
            }
        });
        btnLetraL = findViewById(R.id.btnLetraL);
        btnLetraL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean existe = ControlarCaracter('L');
                if (existe)
                    btnLetraL.setBackgroundColor(Common.GREEN_BUTTON);
                else
                    btnLetraL.setBackgroundColor(Common.RED_BUTTON);
                btnLetraL.setEnabled(false);
                btnLetraL.setTextColor(Color.BLACK);
            }
        });
        btnLetraM = findViewById(R.id.btnLetraM);
        btnLetraM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean existe = ControlarCaracter('M');
                if (existe)
                    btnLetraM.setBackgroundColor(Common.GREEN_BUTTON);
                else
                    btnLetraM.setBackgroundColor(Common.RED_BUTTON);
                btnLetraM.setEnabled(false);
                btnLetraM.setTextColor(Color.BLACK);
            }
        });
        btnLetraN = findViewById(R.id.btnLetraN);
        btnLetraN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean existe = ControlarCaracter('N');
                if (existe)
                    btnLetraN.setBackgroundColor(Common.GREEN_BUTTON);
                else
                    btnLetraN.setBackgroundColor(Common.RED_BUTTON);
                btnLetraN.setEnabled(false);
                btnLetraN.setTextColor(Color.BLACK);
            }
        });
        // The Ñ button passes 'Ñ', a code outside the ranges scanned by ShowLetter and
        // Delete3Letters, so neither hint ever picks it.
        btnÑ = findViewById(R.id.btnLetraÑ);
        btnÑ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean existe = ControlarCaracter('Ñ');
                if (existe)
                    btnÑ.setBackgroundColor(Common.GREEN_BUTTON);
                else
                    btnÑ.setBackgroundColor(Common.RED_BUTTON);
                btnÑ.setEnabled(false);
                btnÑ.setTextColor(Color.BLACK);
            }
        });
        btnLetraO = findViewById(R.id.btnLetraO);
        btnLetraO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean existe = ControlarCaracter('O');
                if (existe)
                    btnLetraO.setBackgroundColor(Common.GREEN_BUTTON);
                else
                    btnLetraO.setBackgroundColor(Common.RED_BUTTON);
                btnLetraO.setEnabled(false);
                btnLetraO.setTextColor(Color.BLACK);
            }
        });
        btnLetraP = findViewById(R.id.btnLetraP);
        btnLetraP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean existe = ControlarCaracter('P');
                if (existe)
                    btnLetraP.setBackgroundColor(Common.GREEN_BUTTON);
                else
                    btnLetraP.setBackgroundColor(Common.RED_BUTTON);
                btnLetraP.setEnabled(false);
                btnLetraP.setTextColor(Color.BLACK);
            }
        });
        btnLetraQ = findViewById(R.id.btnLetraQ);
        btnLetraQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean existe = ControlarCaracter('Q');
                if (existe)
                    btnLetraQ.setBackgroundColor(Common.GREEN_BUTTON);
                else
                    btnLetraQ.setBackgroundColor(Common.RED_BUTTON);
                btnLetraQ.setEnabled(false);
                btnLetraQ.setTextColor(Color.BLACK);
            }
        });
        btnLetraR = findViewById(R.id.btnLetraR);
        btnLetraR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean existe = ControlarCaracter('R');
                if (existe)
                    btnLetraR.setBackgroundColor(Common.GREEN_BUTTON);
                else
                    btnLetraR.setBackgroundColor(Common.RED_BUTTON);
                btnLetraR.setEnabled(false);
                btnLetraR.setTextColor(Color.BLACK);
            }
        });
        btnLetraS = findViewById(R.id.btnLetraS);
        btnLetraS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean existe = ControlarCaracter('S');
                if (existe)
                    btnLetraS.setBackgroundColor(Common.GREEN_BUTTON);
                else
                    btnLetraS.setBackgroundColor(Common.RED_BUTTON);
                btnLetraS.setEnabled(false);
                btnLetraS.setTextColor(Color.BLACK);
            }
        });
        btnLetraT = findViewById(R.id.btnLetraT);
        btnLetraT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean existe = ControlarCaracter('T');
                if (existe)
                    btnLetraT.setBackgroundColor(Common.GREEN_BUTTON);
                else
                    btnLetraT.setBackgroundColor(Common.RED_BUTTON);
                btnLetraT.setEnabled(false);
                btnLetraT.setTextColor(Color.BLACK);
            }
        });
        btnLetraU = findViewById(R.id.btnLetraU);
        btnLetraU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean existe = ControlarCaracter('U');
                if (existe)
                    btnLetraU.setBackgroundColor(Common.GREEN_BUTTON);
                else
                    btnLetraU.setBackgroundColor(Common.RED_BUTTON);
                btnLetraU.setEnabled(false);
                btnLetraU.setTextColor(Color.BLACK);
            }
        });
        btnLetraV = findViewById(R.id.btnLetraV);
        btnLetraV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean existe = ControlarCaracter('V');
                if (existe)
                    btnLetraV.setBackgroundColor(Common.GREEN_BUTTON);
                else
                    btnLetraV.setBackgroundColor(Common.RED_BUTTON);
                btnLetraV.setEnabled(false);
                btnLetraV.setTextColor(Color.BLACK);
            }
        });
        btnLetraW = findViewById(R.id.btnLetraW);
        btnLetraW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean existe = ControlarCaracter('W');
                if (existe)
                    btnLetraW.setBackgroundColor(Common.GREEN_BUTTON);
                else
                    btnLetraW.setBackgroundColor(Common.RED_BUTTON);
                btnLetraW.setEnabled(false);
                btnLetraW.setTextColor(Color.BLACK);
            }
        });
        btnLetraX = findViewById(R.id.btnLetraX);
        btnLetraX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean existe = ControlarCaracter('X');
                if (existe)
                    btnLetraX.setBackgroundColor(Common.GREEN_BUTTON);
                else
                    btnLetraX.setBackgroundColor(Common.RED_BUTTON);
                btnLetraX.setEnabled(false);
                btnLetraX.setTextColor(Color.BLACK);
            }
        });
        btnLetraY = findViewById(R.id.btnLetraY);
        btnLetraY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean existe = ControlarCaracter('Y');
                if (existe)
                    btnLetraY.setBackgroundColor(Common.GREEN_BUTTON);
                else
                    btnLetraY.setBackgroundColor(Common.RED_BUTTON);
                btnLetraY.setEnabled(false);
                btnLetraY.setTextColor(Color.BLACK);
            }
        });
        btnLetraZ = findViewById(R.id.btnLetraZ);
        btnLetraZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean existe = ControlarCaracter('Z');
                if (existe)
                    btnLetraZ.setBackgroundColor(Common.GREEN_BUTTON);
                else
                    btnLetraZ.setBackgroundColor(Common.RED_BUTTON);
                btnLetraZ.setEnabled(false);
                btnLetraZ.setTextColor(Color.BLACK);
            }
        });

        // Must come after every button above has been found, because it touches all 27 buttons and
        // both icon views.
        RestablecerTeclas();
    }

    /**
     * Maps an uppercase letter or 'Ñ' to its button, and returns null for any other character.
     * ShowLetter passes only A to Z and Delete3Letters only A to Y, so neither receives null.
     */
    Button GetLetterButton(char letter)
    {
        switch (letter)
        {
            case 'A':
                return btnLetraA;
            case 'B':
                return btnLetraB;
            case 'C':
                return btnLetraC;
            case 'D':
                return btnLetraD;
            case 'E':
                return btnLetraE;
            case 'F':
                return btnLetraF;
            case 'G':
                return btnLetraG;
            case 'H':
                return btnLetraH;
            case 'I':
                return btnLetraI;
            case 'J':
                return btnLetraJ;
            case 'K':
                return btnLetraK;
            case 'L':
                return btnLetraL;
            case 'M':
                return btnLetraM;
            case 'N':
                return btnLetraN;
            case 'Ñ':
                return btnÑ;
            case 'O':
                return btnLetraO;
            case 'P':
                return btnLetraP;
            case 'Q':
                return btnLetraQ;
            case 'R':
                return btnLetraR;
            case 'S':
                return btnLetraS;
            case 'T':
                return btnLetraT;
            case 'U':
                return btnLetraU;
            case 'V':
                return btnLetraV;
            case 'W':
                return btnLetraW;
            case 'X':
                return btnLetraX;
            case 'Y':
                return btnLetraY;
            case 'Z':
                return btnLetraZ;
        }
        return null;
    }

    /**
     * Hint that reveals one letter. It scans codes 65 to 90, 'A' to 'Z', and stops at the first
     * letter found after position 0 whose button is still enabled, which it marks green and
     * disables. CheckCharReward runs before the enabled test, so an already guessed letter is
     * written again and the round checked again before the scan moves on. For "cASA" with A
     * already guessed, A is rewritten and then S is revealed.
     */
    void ShowLetter()
    {
        boolean showOne = false;
        int count = 65;
        // If no enabled letter of the word is left, the loop just runs to 'Z' and reveals nothing.
        while(!showOne && count < 91)
        {
            char letter = (char) count;
            if (CheckCharReward(letter))
            {
                Button button = GetLetterButton(letter);
                if (button.isEnabled())
                {
                    button.setEnabled(false);
                    button.setBackgroundColor(Common.GREEN_BUTTON);
                    showOne = true;
                }
            }

            count += 1;
        }
    }

    /**
     * True as set here; ControlarCaracter vibrates on a miss only while it is true.
     */
    private boolean vibrar = true;
    /**
     * Hint that rules out three letters. In each of three passes it draws random letters until one
     * has an enabled button and is absent from the word, then marks that button red and disables
     * it. nextInt(25)+65 gives codes 65 to 89, 'A' to 'Y'. A pass ends only once such a letter
     * exists. Letters removed here do not raise contadorIntentos or clear sinError.
     */
    void Delete3Letters()
    {
        for(int i = 0; i < 3; i++)
        {
            boolean deleted = false;
            while (!deleted)
            {
                char letter = (char)((new Random().nextInt(25)) + 65);
                Button button = GetLetterButton(letter);
                // A disabled button means the letter was already guessed or removed, so the draw
                // is repeated.
                if (button.isEnabled())
                {
                    if (!CheckCharDeleteReward(letter))
                    {
                        button.setEnabled(false);
                        button.setBackgroundColor(Common.RED_BUTTON);
                        deleted = true;
                    }
                }
            }
        }
    }

    /**
     * Hint icon views; RestablecerTeclas hides both, and each is hidden again after its hint has
     * been used.
     */
    private ImageView imageViewYesIcon;
    private ImageView imageViewNoIcon;
    /**
     * The public (View) signature fits a handler named in a layout onClick attribute. Confirming
     * requests an interstitial, reveals a letter with ShowLetter and hides the icon. show() does
     * not wait for the ad, so the letter appears at once. The negative button and cancel do
     * nothing.
     */
    public void ImageViewYesIconOnClick(View view) {
        new AlertDialog.Builder(OnePlayerPlay.this)
                .setTitle(R.string.show_letter_title)
                .setPositiveButton(R.string.yes_answer, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        MostrarPubli();
                        ShowLetter();
                        imageViewYesIcon.setVisibility(View.INVISIBLE);
                    }
                })
                .setNegativeButton(R.string.no_answer, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .setIcon(R.drawable.yes_icon)
                .show()
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {

                    }
                });
    }


    /**
     * Same flow as ImageViewYesIconOnClick, but confirming runs Delete3Letters and hides the other
     * icon.
     */
    public void ImageViewNoIconOnClick(View view) {
        new AlertDialog.Builder(OnePlayerPlay.this)
                .setTitle(R.string.delete_letters_title)
                .setPositiveButton(R.string.yes_answer, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        MostrarPubli();
                        Delete3Letters();
                        imageViewNoIcon.setVisibility(View.INVISIBLE);
                    }
                })
                .setNegativeButton(R.string.no_answer, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .setIcon(R.drawable.no_icon)
                .show()
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {

                    }
                });
    }
}
