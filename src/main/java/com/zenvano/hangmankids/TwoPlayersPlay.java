/*
 * Runs one round-based hangman screen for two players: one player guesses, letter by letter, a
 * word the other player typed on the TwoPlayersWord screen. Each letter key calls
 * ControlarCaracter, which reveals matches in palabraMostrada, counts misses, advances the gallows
 * picture and then asks ControlarEstadoJuego whether the word is complete or the sixth miss has
 * come. A finished word flips turnoA, updates the round and per-player score fields and opens
 * TwoPlayersWord for a result. onActivityResult takes the next word from that result and resets
 * the board through ReiniciarJuego and RestablecerTeclas. Sound, vibration, a banner ad and
 * interstitial ads hang off these same events.
 */
package com.zenvano.hangmankids;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Expects its starting intent extras to hold Palabra, NombreJugadorA, NombreJugadorB,
 * RondasTotales and sonidoValue. InicializarJuego and GetParameters read them straight from
 * getIntent().getExtras().
 */
public class TwoPlayersPlay extends AppCompatActivity {

    /**
     * Log tag used by the interstitial load callbacks in InicializarPubli.
     */
    private static final String TAG = "TwoPlayersPlay";

    //Constantes
    private static final int WORD_REQUEST_CODE = 1;

    //Configuracion local
    private boolean vibrar;
    /**
     * Gates every sound in the class. ConfiguroVariablesGlobales loads it from preferences, but
     * GetParameters runs later in onCreate and overwrites it with the intent's sonidoValue extra,
     * so the intent value is the one in force.
     */
    private boolean sonidoValue;
    /**
     * Its only effect is the toast of the secret word in SeleccionarPalabra, and onCreate sets it
     * to false.
     */
    private boolean debuggin;

    //Turnos
    boolean turnoA;

    //Variables globales
    private SharedPreferencesDriver manejadorPreferencias;

    //Variables para el intent
    private String palabraParametro;
    private int personajeID;
    private int nroRondasTotales;

    //Controles principal
    private Button btnLetraA;
    private Button btnLetraB;
    private Button btnLetraC;
    private Button btnLetraD;
    private Button btnLetraE;
    private Button btnLetraF;
    private Button btnLetraG;
    private Button btnLetraH;
    private Button btnLetraI;
    private Button btnLetraJ;
    private Button btnLetraK;
    private Button btnLetraL;
    private Button btnLetraM;
    private Button btnLetraN;
    private Button btnLetraÑ;
    private Button btnLetraO;
    private Button btnLetraP;
    private Button btnLetraQ;
    private Button btnLetraR;
    private Button btnLetraS;
    private Button btnLetraT;
    private Button btnLetraU;
    private Button btnLetraV;
    private Button btnLetraW;
    private Button btnLetraX;
    private Button btnLetraY;
    private Button btnLetraZ;
    private LinearLayout linearLayoutFondo;

    //Etiquetas
    private TextView textViewTurno;
    /**
     * Shows palabraMostrada, where letters and blanks are separated by single spaces, for example
     * "P _ _ _ _".
     */
    private TextView textViewPalabraAhorcado;
    /**
     * Gallows picture. AgregarPersonaje resets it for each word and CambiarFoto advances it on
     * each miss.
     */
    private ImageView imVieAhorcado;

    //Sonidos
    private MediaPlayer mp;
    /**
     * Gives a 50 ms pulse on each miss while vibrar is true, which ConfiguroVariablesGlobales
     * sets.
     */
    private Vibrator vibrador;

    //Variables para saber el estado del juego
    private String palabraSeleccionadaMay;
    /**
     * The word that key presses are matched against. SeleccionarPalabra lowercases its first
     * letter, while palabraSeleccionadaMay keeps the word as received for display and for the loss
     * message.
     */
    private String palabraSeleccionada;
    private String palabraSana;
    /**
     * Display form of the word; the round counts as won as soon as it holds no '_' any more.
     */
    private String palabraMostrada;
    /**
     * Misses on the current word, from 0 up to 6. It picks the gallows image in CambiarFoto, and 6
     * ends the round as a loss. It goes back to 0 for every new word.
     */
    private int contadorIntentos;

    //Contadores
    private int strikeAd;
    /**
     * Best streak, loaded from seguidas.txt in InicializarJuego. RegistrarAvance replaces and
     * saves it when palabrasGanadasActualmente is higher.
     */
    private int record;
    /**
     * Total words won, loaded from ganadas.txt and written back by GuardarGanadas.
     */
    private int ganadas;
    /**
     * True from the start of a word until its first miss. RegistrarAvance uses it to decide
     * whether the word counts toward ganadasSinError.
     */
    private boolean sinError;
    /**
     * Words won without a miss, loaded from and saved to sinerror.txt.
     */
    private int ganadasSinError;
    /**
     * Set to 0 by InicializarJuego and compared with record in RegistrarAvance.
     */
    private int palabrasGanadasActualmente;
    /**
     * Goes up by one for every finished word, whether won or lost, and is handed to TwoPlayersWord
     * as RondasJugadas.
     */
    int rondasJugadas;
    /**
     * Read once from the RondasTotales extra and passed on unchanged to every TwoPlayersWord
     * launch.
     */
    int rondasTotales;
    /**
     * Words won by each player. Only the guessing player's counter grows on a win, and a loss
     * changes neither.
     */
    int palabrasGanadasJugA;
    int palabrasGanadasJugB;
    /**
     * Player names from the starting intent, used in the turn label and in the win and loss
     * messages.
     */
    private String nombreJugadorA;
    private String nombreJugadorB;

    //Coloreado
    ColorStateList cslRojo;
    ColorStateList cslVerde;
    ColorStateList cslDefecto;

    /**
     * Ideographic space used as padding around the word text in ReemplazarPorCaracter on API
     * levels 12 to 15.
     */
    final String DOUBLE_BYTE_SPACE = "\u3000";
    /**
     * Recomputed on every ReemplazarPorCaracter call, so it is empty on other API levels.
     */
    private String fixString = "";

    //Debug
    private int indiceDebug = 0;

    //PUBLI
    InterstitialAd mInterstitialAd;

    /**
     * Setup order matters here. InicializarViews must run first because InicializarJuego and
     * RestablecerTeclas write to the views and buttons it finds. The preferences driver must exist
     * before ConfiguroVariablesGlobales reads the sound setting. GetParameters comes after that,
     * so its sonidoValue wins.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_players_play);

        debuggin = false;

        InicializarViews();
        manejadorPreferencias = new SharedPreferencesDriver(getApplicationContext(), Common.ArchConfig);
        ConfiguroVariablesGlobales();
        // Reads the first word, names and round count from the extras and resets every counter for
        // a new match.
        InicializarJuego(); //Funcion del juego

        //PUBLI
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The completion callback does nothing, and the banner and interstitial loads below do
            // not wait for it.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Gets a reference to the Google Mobile Ads SDK AdView class already instantiated
        // in the activity layout file.
        AdView mAdView = findViewById(R.id.adView);

        // Creates an ad request, which can be sent to Google Ad Manager
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loads banner ads into the AdView class
        mAdView.loadAd(adRequest);

        //Iniciar publicidad (intersticiales)
        InicializarPubli();

        //Inicio contador para saber cuando hacer un AD
        strikeAd = 0;

        //Inicializar vibrador
        vibrador = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Leaves all 27 letter keys, A to Z plus Ñ, enabled and on the neutral background before
        // the first press.
        RestablecerTeclas();

        GetParameters();
        // mp stays null until this call. StartSound, IniciarSonido and DetenerSonido dereference
        // it when sound is on, so no sound may be triggered earlier in onCreate.
        InitSound();
    }

    /********************************************************
     * CICLO DE VIDA DEL JUEGO, SON LAS CALLBACKS DEL ACTIVITY
     ********************************************************/

    @Override
    public void onStop() {
        // Reports the stop to the shared AppLifeCycleTracker; onStart reports the matching start.
        super.onStop();
        AppLifeCycleTracker.getInstance().ActivityStop();

    }

    @Override
    public void onStart() {
        super.onStart();

        AppLifeCycleTracker.getInstance().ActivityStart();

        // Background music is started through the shared SoundManager both on start and on resume,
        // and paused in onPause.
        SoundManager.getInstance().SetMusicLoop(getApplicationContext());

    }

    @Override
    public void onPause() {
        super.onPause();
        SoundManager.getInstance().MusicLoopPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SoundManager.getInstance().SetMusicLoop(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before InitSound has created the player.
        if (mp != null)
            mp.release();
    }

    /********************************************************
     * FIN DEL CICLO DE VIDA DEL JUEGO
     ********************************************************/

    /********************************************************
     * FUNCIONES DE SONIDO
     ********************************************************/

    private void InitSound() {
        // Preloads the click sound. StartSound releases and rebuilds the player on each known
        // code, so this instance is replaced at the first played sound.
        mp = MediaPlayer.create(this, R.raw.button_click_up);
    }

    /**
     * Sound codes: 1 is applause, 2 is a correct letter, 3 is a button click. Each of them releases
     * the player in mp and builds a new one there. Nothing plays when sound is off.
     */
    private void StartSound(int casoSonido) {
        if (sonidoValue == true) {
            switch (casoSonido) {
                case 1:
                    mp.release();
                    mp = MediaPlayer.create(this, R.raw.sonido_aplausos);
                    break;
                case 2:
                    mp.release();
                    mp = MediaPlayer.create(this, R.raw.letter_correct);
                    break;
                case 3:
                    mp.release();
                    mp = MediaPlayer.create(this, R.raw.button_click_up);
                    break;
                default:
                    break;
            }

            // With an unknown code the current player is started again instead of being replaced.
            mp.start();
        }
    }

    /********************************************************
     * FIN DE SONIDO
     ********************************************************/


    void GetParameters()
    {
        // A missing sonidoValue key reads as false, because Bundle.getBoolean returns false by
        // default.
        Bundle parametros = this.getIntent().getExtras();

        sonidoValue = parametros.getBoolean("sonidoValue");

    }

    @Override
    public void onBackPressed() {
        // The confirmation dialog only finishes the activity on OK. Cancel leaves the round
        // exactly as it was.
        StartSound(3);

        new AlertDialog.Builder(this).setTitle(R.string.salir)
                .setMessage(R.string.Esta_seguro_que_quieres_salir)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        StartSound(3);
                        finish();
                    }
                })
                .setNegativeButton(R.string.main_config_cancelar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        StartSound(3);
                    }
                })
                .show();


    }

    private void ConfiguroVariablesGlobales() {

        // Stays empty until onActivityResult stores the next word from TwoPlayersWord.
        palabraParametro = "";
        sonidoValue = manejadorPreferencias.Recover(Common.Sonido);
        vibrar = true;

    }

    //***************************************************//
    //              PUBLICIDAD                           //
    //***************************************************//

    private void InicializarPubli() {
        // Loads one interstitial asynchronously. mInterstitialAd gets the ad on success and null
        // on failure, so MostrarPubli can tell whether an ad is ready.
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.intersticial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;

                    }
                });



    }

    /**
     * Shows the loaded interstitial if there is one and starts loading the next. If none is loaded
     * it only logs, so callers cannot rely on an ad appearing.
     */
    private void MostrarPubli() {
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("TAG", "The ad failed to show.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            mInterstitialAd.show(this);

            // Loading right after show() keeps one ad preloaded for the next call.
            InicializarPubli();
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }


    }

    //***************************************************//
    //              FIN DE PUBLICIDAD                    //
    //***************************************************//

    private void RecuperarNivel() {
        // Reads the int extra "key" and shows it in a toast. The value stays -1 without extras and
        // is 0 when extras exist but lack the key, the Bundle.getInt default.
        int value = -1;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            value = extras.getInt("key");
        }

        Toast.makeText(getApplicationContext(), Integer.toString(value), Toast.LENGTH_LONG).show();

    }

    /**
     * Called at the start of every word so a new round never keeps the previous round's gallows.
     */
    private void AgregarPersonaje() {
        //Agrega el ahorcado inicial
        imVieAhorcado.setImageResource(R.drawable.ahorcado_a_0);
    }

    /**
     * Resets the whole match. It also reloads the three saved counters from internal files, which
     * keeps each of them at 0 when its file cannot be read.
     */
    private void InicializarJuego() {

        Bundle parametros = this.getIntent().getExtras();
        String palabra;

        palabra = parametros.getString("Palabra");
        nombreJugadorA = parametros.getString("NombreJugadorA");
        nombreJugadorB = parametros.getString("NombreJugadorB");
        rondasTotales = parametros.getInt("RondasTotales");

        // turnoA starts true and the label shows player B, so player B guesses the first word.
        textViewTurno.setText(nombreJugadorB);

        SeleccionarPalabra(palabra);
        InicializarPalabra();
        contadorIntentos = 0;
        palabrasGanadasActualmente = 0;
        String recordString;
        recordString = LeerArchivo("seguidas.txt");
        // LeerArchivo returns the "error" literal on any failure, and the counter then starts at
        // 0. Otherwise the file's first line is parsed as an int.
        if (recordString != "error") record = Integer.parseInt(recordString);
        else record = 0;

        String ganadasString;
        ganadasString = LeerArchivo("ganadas.txt");
        if (ganadasString != "error") ganadas = Integer.parseInt(ganadasString);
        else ganadas = 0;

        String sinErrorString;
        sinErrorString = LeerArchivo("sinerror.txt");
        if (sinErrorString != "error") ganadasSinError = Integer.parseInt(sinErrorString);
        else ganadasSinError = 0;

        sinError = true; //Todavia no inicio a ahorcarse
        AgregarPersonaje(); //Para que se resetee la imagen al principio del juego
        // turnoA true means player B is guessing. On a win it decides which counter grows, and
        // every finished word flips it.
        turnoA = true;
        rondasJugadas = 0;
        palabrasGanadasJugB = 0;
        palabrasGanadasJugA = 0;

    }

    /**
     * Per-word reset: it changes the word, display, miss count, picture and sinError, but keeps
     * the scores, turn, rounds and ad streak. It does not touch the keys, so onActivityResult
     * follows it with RestablecerTeclas.
     */
    private void ReiniciarJuego(String palabra) {
        SeleccionarPalabra(palabra);
        InicializarPalabra();
        contadorIntentos = 0;
        AgregarPersonaje();
        sinError = true; //Todavia no inicio a ahorcarse
    }


    //************************************************//
    //                ARCHIVOS                        //
    //************************************************//

    private String LeerArchivo(String nombreArchivo) {
        //El fichero se lee de la memoria interna de la app
        String data = "";
        // Reads only the first line of the app-internal file. Any exception, such as a file that
        // does not exist yet, becomes the string "error".
        try {
            BufferedReader fin =
                    new BufferedReader(
                            new InputStreamReader(
                                    openFileInput(nombreArchivo)));


            data = fin.readLine();
            fin.close();
        } catch (Exception ex) {
            Log.e("Ficheros", "Error al leer fichero desde memoria interna");
            data = "error";
        }
        return data;
    }

    /***********************************************/
    /********** LOGICA DEL JUEGO *******************/
    /***********************************************/

    private void SeleccionarPalabra(String palabraModalSeleccionada) {

        // If the lowercasing throws, both fields keep the raw word and only a log line records it.
        try {
            palabraSeleccionada = palabraModalSeleccionada;
            palabraSeleccionadaMay = palabraModalSeleccionada;

            //Convierto la primer letra a minuscula para trabajar con el juego
            String primeraLetra = palabraSeleccionada.substring(0, 1).toLowerCase();
            // The keys pass uppercase letters, so lowering the first character keeps a press from
            // matching the first letter, which is already shown. For example "PERRO" becomes
            // "pERRO", and pressing P matches nothing there.
            String suTotal = primeraLetra + palabraSeleccionada.substring(1, palabraSeleccionada.length());

            if (debuggin == true) {
                // Shows the secret word only while debuggin is true.
                Toast.makeText(getApplicationContext(), palabraSeleccionada, Toast.LENGTH_LONG).show();
            }

            palabraSeleccionada = suTotal;

        } catch (Exception ex) {
            Log.e("Ficheros", "Error al leer fichero desde recurso raw");
        }


    }

    private void InicializarPalabra() {
        //Muestra la primera letra y un guion bajo por cada letra restante
        int longitudPalabra = palabraSeleccionada.length();
        // The first letter comes from palabraSeleccionadaMay, so it shows in its original case.
        palabraMostrada = palabraSeleccionadaMay.substring(0, 1);
        // One " _" per remaining letter: "PERRO" gives "P _ _ _ _", 9 characters, 2 × 5 − 1. This
        // spacing is what ReemplazarPorCaracter's index doubling relies on.
        for (int i = 1; i < longitudPalabra; i++) palabraMostrada = palabraMostrada + " _";

        textViewPalabraAhorcado.setText(palabraMostrada);
    }

    /**
     * Handles one key press. A miss adds to contadorIntentos, vibrates, advances the picture and
     * clears sinError. A hit writes every occurrence into palabraMostrada. Either way it ends by
     * checking for a finished round, and it returns whether the letter was in the word so the key
     * can be colored.
     */
    private boolean ControlarCaracter(char letraPulsada) {

        String palabraAEvaluar = palabraSeleccionada;
        int indiceCaracter = palabraAEvaluar.indexOf(letraPulsada);
        int posicionCaracter = 0; //Posicion de la letra dentro de la palabra completa
        boolean letraEncontrada;

        //Comprueba si la letra se pulso mal y sumo el contador de intentos fallidos  !
        if (indiceCaracter == -1) {
            // The picture changes before ControlarEstadoJuego runs, so on the sixth miss the full
            // gallows is already on screen when the loss dialog opens.
            contadorIntentos++;
            if (vibrar == true) {
                vibrador.vibrate(50);
            }
            CambiarFoto();
        }

        letraEncontrada = indiceCaracter != -1;

        //Si fallo, la palabra ya no se gana sin errores
        if (letraEncontrada == false) {
            sinError = false;
        }

        //Reemplaza cada aparicion de la letra
        while (indiceCaracter > -1)
        {
            // indexOf works on a shrinking suffix, so posicionCaracter turns the suffix index back
            // into a position in the full word. For "pERRO" and 'R', the first hit is 2, so
            // position 2 is replaced. The suffix becomes "RO", which hits at 0, so the position is
            // 2 + 1 + 0 = 3.
            posicionCaracter += indiceCaracter;
            ReemplazarPorCaracter(letraPulsada, posicionCaracter);
            // Everything up to and including the match is dropped, so the next indexOf cannot find
            // the same occurrence again. The +1 in posicionCaracter below makes up for that dropped
            // character.
            palabraAEvaluar = palabraAEvaluar.substring(indiceCaracter + 1, palabraAEvaluar.length());
            indiceCaracter = palabraAEvaluar.indexOf(letraPulsada);
            posicionCaracter += 1;
        }

        // The correct-letter sound is played only once, after all occurrences have been revealed.
        if (letraEncontrada) {
            StartSound(2); //sonido correcto
        }

        // Runs after every press, hit or miss, because either kind can end the round: a hit may
        // fill the last blank and a miss may be the sixth.
        ControlarEstadoJuego(); //Comprueba si la ronda se gano o se perdio

        return letraEncontrada;
    }

    /**
     * Maps the miss count to a picture, 1 to 5 for the partial stages and 6 for the full gallows.
     */
    private void CambiarFoto() {

        switch (contadorIntentos) {
            case 1:
                //Actualizo la imagen del ahorcado, 2da parte
                imVieAhorcado.setImageResource(R.drawable.ahorcado_b_0);
                break;
            case 2:
                //Actualizo la imagen del ahorcado, 3ra parte
                imVieAhorcado.setImageResource(R.drawable.ahorcado_c_0);
                break;
            case 3:
                //Actualizo la imagen del ahorcado, 4ta parte
                imVieAhorcado.setImageResource(R.drawable.ahorcado_d_0);
                break;
            case 4:
                //Actualizo la imagen del ahorcado, 5ta parte
                imVieAhorcado.setImageResource(R.drawable.ahorcado_e_0);
                break;
            case 5:
                //Actualizo la imagen del ahorcado, 6ta parte
                imVieAhorcado.setImageResource(R.drawable.ahorcado_f_0);
                break;
            case 6:
                //Actualizo la imagen del ahorcado, ahorcado completo
                imVieAhorcado.setImageResource(R.drawable.ahorcado);
                break;
            // A count of 0 or above 6 leaves the current image unchanged.
            default:
                break;
        }
    }

    /**
     * Overwrites seguidas.txt in private app storage with one decimal number, the format
     * LeerArchivo and InicializarJuego read back. A write failure is only logged.
     */
    private void GuardarSeguidas() {
        //Guardo el dato
        try {
            OutputStreamWriter fout =
                    new OutputStreamWriter(
                            openFileOutput("seguidas.txt", Context.MODE_PRIVATE));
            fout.write(String.valueOf(record));
            fout.close();
        } catch (Exception ex) {
            Log.e("Ficheros", "Error al escribir fichero a memoria interna");
        }

    }

    /**
     * Same file format as GuardarSeguidas, for the total of words won.
     */
    private void GuardarGanadas() {
        //Guardo el dato
        try {
            OutputStreamWriter fout =
                    new OutputStreamWriter(
                            openFileOutput("ganadas.txt", Context.MODE_PRIVATE));
            fout.write(String.valueOf(ganadas));
            fout.close();
        } catch (Exception ex) {
            Log.e("Ficheros", "Error al escribir fichero a memoria interna");
        }

    }

    /**
     * Same file format as GuardarSeguidas, for words won without a miss.
     */
    private void GuardarSinError() {
        //Guardo el dato
        try {
            OutputStreamWriter fout =
                    new OutputStreamWriter(
                            openFileOutput("sinerror.txt", Context.MODE_PRIVATE));
            fout.write(String.valueOf(ganadasSinError));
            fout.close();
        } catch (Exception ex) {
            Log.e("Ficheros", "Error al escribir fichero a memoria interna");
        }

    }

    /**
     * Applause for the win dialog. It replaces mp, so the next StartSound releases this player.
     */
    private void IniciarSonido() {
        //Este metodo inicia el sonido del alert dialog
        if (sonidoValue == true) {
            mp.release();
            mp = MediaPlayer.create(this, R.raw.sonido_aplausos);
            mp.start();
        }
    }

    private void DetenerSonido()
    {
        // Checks sonidoValue so mp is only stopped while sound is on.
        if(sonidoValue==true) mp.stop();
    }

    /**
     * Saves ganadas every time, record only when the current run beats it, and ganadasSinError
     * only after a word with no miss.
     */
    private void RegistrarAvance() {
        GuardarGanadas();

        if (palabrasGanadasActualmente > record) {
            record = palabrasGanadasActualmente;
            GuardarSeguidas(); //Guardo el valor seguidas
        }

        if (sinError == true) {
            ganadasSinError++;
            GuardarSinError();
        }
    }

    /**
     * Decides whether the round is over. No '_' left in palabraMostrada means the guessing player
     * won, and contadorIntentos equal to 6 means they lost. Both branches flip turnoA before
     * building the dialog, so every button then sends TwoPlayersWord the turn for the next word.
     */
    private void ControlarEstadoJuego() {
        //Comprobar si la palabra esta completa -> devuelve el indice del caracter que se pidio o -1 si no lo tiene
        int resultado = palabraMostrada.indexOf('_');

        if (resultado == -1) {

            //Lógica para victoria
            rondasJugadas++;

            String mensajeVictoria;
            // turnoA is still the turn of the word just finished here, so true credits player B.
            if(turnoA) //Gano B
            {
                palabrasGanadasJugB ++;
                mensajeVictoria = "\n" + getString(R.string.felicitaciones) + " " + nombreJugadorB + "\n" + "\n" + getString(R.string.palabras_ganadas) + " " + palabrasGanadasJugB;
            }
            else{ //Gano A
                palabrasGanadasJugA ++;
                mensajeVictoria = "\n" + getString(R.string.felicitaciones) + " " + nombreJugadorA + "\n" + "\n" + getString(R.string.palabras_ganadas) + " " + palabrasGanadasJugA;
            }

            turnoA = !turnoA; //Cambia el turno

            // strikeAd counts wins in a row across rounds. A loss sets it back to 0.
            strikeAd++;

            // Trailing newline so the message ends with a blank line, like the loss message.
            mensajeVictoria += "\n";

            //Mensaje up!
            IniciarSonido();
            new AlertDialog.Builder(this).setTitle(R.string.jugar_modal_ganaste_titulo)
                    .setMessage(mensajeVictoria)
                    .setPositiveButton(R.string.jugar_modal_ganaste_bot_a, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Only the continue button checks the streak. With strikeAd at 4 or
                            // more, for example after four wins in a row, it tries to show an
                            // interstitial and starts counting again from 0.
                            if(strikeAd > 3)
                            {
                                MostrarPubli();
                                strikeAd = 0;
                            }

                            //Detener sonidos.
                            DetenerSonido();
                            StartSound(3); //sonido de boton!

                            Intent intent = new Intent(TwoPlayersPlay.this,TwoPlayersWord.class);
                            Bundle bundle = new Bundle();

                            // Each putExtras merges the bundle's current keys into the intent, so
                            // after the last call the intent holds all eight values: turn, total
                            // and played rounds, both scores, both names and sonidoValue.
                            bundle.putBoolean("TurnoA",turnoA);
                            intent.putExtras(bundle);

                            bundle.putInt("RondasTotales",rondasTotales);
                            intent.putExtras(bundle);

                            bundle.putInt("RondasJugadas",rondasJugadas);
                            intent.putExtras(bundle);

                            bundle.putInt("PalabrasGanadasJugadorA",palabrasGanadasJugA);
                            intent.putExtras(bundle);

                            bundle.putInt("PalabrasGanadasJugadorB",palabrasGanadasJugB);
                            intent.putExtras(bundle);

                            bundle.putString("NombreJugadorA",nombreJugadorA);
                            intent.putExtras(bundle);

                            bundle.putString("NombreJugadorB",nombreJugadorB);
                            intent.putExtras(bundle);

                            bundle.putBoolean("sonidoValue",sonidoValue);
                            intent.putExtras(bundle);

                            // The result comes back in onActivityResult under WORD_REQUEST_CODE
                            // and supplies the next word.
                            startActivityForResult(intent, WORD_REQUEST_CODE);
                        }
                    })
                    .setNegativeButton(R.string.jugar_modal_ganaste_bot_b, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            DetenerSonido();
                            StartSound(3); //sonido de boton!
                            // Quitting after a win tries to show an interstitial whatever the
                            // streak, then closes the screen.
                            MostrarPubli();
                            finish();
                        }
                    })
                    .show().setOnCancelListener(new DialogInterface.OnCancelListener() {
                        // Cancelling the dialog (back key or touching outside) continues like the
                        // positive button. It skips the ad check, so strikeAd keeps its value.
                        public void onCancel(DialogInterface dialog) {

                            //Detener sonidos.
                            DetenerSonido();
                            StartSound(3); //sonido de boton!

                            Intent intent = new Intent(TwoPlayersPlay.this,TwoPlayersWord.class);
                            Bundle bundle = new Bundle();

                            bundle.putBoolean("TurnoA",turnoA);
                            intent.putExtras(bundle);

                            bundle.putInt("RondasTotales",rondasTotales);
                            intent.putExtras(bundle);

                            bundle.putInt("RondasJugadas",rondasJugadas);
                            intent.putExtras(bundle);

                            bundle.putInt("PalabrasGanadasJugadorA",palabrasGanadasJugA);
                            intent.putExtras(bundle);

                            bundle.putInt("PalabrasGanadasJugadorB",palabrasGanadasJugB);
                            intent.putExtras(bundle);

                            bundle.putString("NombreJugadorA",nombreJugadorA);
                            intent.putExtras(bundle);

                            bundle.putString("NombreJugadorB",nombreJugadorB);
                            intent.putExtras(bundle);

                            bundle.putBoolean("sonidoValue",sonidoValue);
                            intent.putExtras(bundle);

                            startActivityForResult(intent, WORD_REQUEST_CODE);
                        }
                    });
        } else if(contadorIntentos == 6) {
            //Perdió -> Ahorcado completo
            //Lógica para perder
            rondasJugadas++;
            // A loss ends the win streak used for the ad count.
            strikeAd = 0;

            String mensajePerdida;
            if(turnoA) //Pierde B
            {
                // The loss message starts with the word the player failed to guess, in its
                // original case.
                mensajePerdida = "\n" + palabraSeleccionadaMay;
                mensajePerdida += "\n" + "\n" + getString(R.string.perdiste) + " " + nombreJugadorB;
                mensajePerdida += "\n" + "\n" + getString(R.string.palabras_ganadas) + " " + palabrasGanadasJugB + "\n";
            }
            else{ //Pierde A
                mensajePerdida = "\n" + palabraSeleccionadaMay;
                mensajePerdida += "\n" +  "\n" + getString(R.string.perdiste) + " " + nombreJugadorA;
                mensajePerdida += "\n" + "\n" + getString(R.string.palabras_ganadas) + " " + palabrasGanadasJugA + "\n";
            }

            // Flipped before the dialog, as on a win, so the loser's opponent guesses next.
            turnoA = !turnoA; //Cambio el turno

            new AlertDialog.Builder(this).setTitle(R.string.jugar_modal_perdiste_titulo)
                    .setMessage(mensajePerdida)
                    .setPositiveButton(R.string.jugar_modal_ganaste_bot_a, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            StartSound(3); //sonido de boton!
                            // After a loss, both buttons and cancelling try to show an
                            // interstitial, not only after a streak.
                            MostrarPubli();

                            Intent intent = new Intent(TwoPlayersPlay.this,TwoPlayersWord.class);
                            Bundle bundle = new Bundle();

                            bundle.putBoolean("TurnoA",turnoA);
                            intent.putExtras(bundle);

                            bundle.putInt("RondasTotales",rondasTotales);
                            intent.putExtras(bundle);

                            bundle.putInt("RondasJugadas",rondasJugadas);
                            intent.putExtras(bundle);

                            bundle.putInt("PalabrasGanadasJugadorA",palabrasGanadasJugA);
                            intent.putExtras(bundle);

                            bundle.putInt("PalabrasGanadasJugadorB",palabrasGanadasJugB);
                            intent.putExtras(bundle);

                            bundle.putString("NombreJugadorA",nombreJugadorA);
                            intent.putExtras(bundle);

                            bundle.putString("NombreJugadorB",nombreJugadorB);
                            intent.putExtras(bundle);

                            bundle.putBoolean("sonidoValue",sonidoValue);
                            intent.putExtras(bundle);

                            startActivityForResult(intent, WORD_REQUEST_CODE);
                        }
                    })
                    .setNegativeButton(R.string.jugar_modal_perdiste_bot_b, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            StartSound(3); //sonido de boton!
                            MostrarPubli();
                            finish();
                        }
                    }).show().setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {

                            StartSound(3); //sonido de boton!
                            MostrarPubli();

                            Intent intent = new Intent(TwoPlayersPlay.this,TwoPlayersWord.class);
                            Bundle bundle = new Bundle();

                            bundle.putBoolean("TurnoA",turnoA);
                            intent.putExtras(bundle);

                            bundle.putInt("RondasTotales",rondasTotales);
                            intent.putExtras(bundle);

                            bundle.putInt("RondasJugadas",rondasJugadas);
                            intent.putExtras(bundle);

                            bundle.putInt("PalabrasGanadasJugadorA",palabrasGanadasJugA);
                            intent.putExtras(bundle);

                            bundle.putInt("PalabrasGanadasJugadorB",palabrasGanadasJugB);
                            intent.putExtras(bundle);

                            bundle.putString("NombreJugadorA",nombreJugadorA);
                            intent.putExtras(bundle);

                            bundle.putString("NombreJugadorB",nombreJugadorB);
                            intent.putExtras(bundle);

                            bundle.putBoolean("sonidoValue",sonidoValue);
                            intent.putExtras(bundle);

                            startActivityForResult(intent, WORD_REQUEST_CODE);

                        }
                    });
        }
    }

    /**
     * Puts one revealed letter into palabraMostrada. Letter i of the word sits at index 2·i of the
     * display because of the separating spaces. For "PERRO" and position 3 the index is 6, which
     * turns "P _ _ _ _" into "P _ _ R _".
     */
    private void ReemplazarPorCaracter(char caracterCambiar, int indicePalabra) {
        //Cada letra ocupa dos posiciones en el texto mostrado (letra y espacio)
        int indiceCambiar = indicePalabra * 2;
        // Replaces exactly one character: the text before the index, the letter, then the text
        // after the index.
        palabraMostrada = palabraMostrada.substring(0, indiceCambiar)
                + caracterCambiar +
                palabraMostrada.substring(indiceCambiar + 1, palabraMostrada.length());

        fixString = "";
        // Only for API levels 12 to 15 is the shown text padded on both sides with the ideographic
        // space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            fixString = DOUBLE_BYTE_SPACE;
        }

        textViewPalabraAhorcado.setText(fixString + palabraMostrada + fixString);
    }

    /**
     * Gets the keyboard ready for a new word: every key enabled again and set back to the neutral
     * background.
     */
    private void RestablecerTeclas() {
        //Para resetear el estilo de las teclas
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
        btnLetraÑ.setEnabled(true);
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

        // GRAY_BUTTON is the neutral key. The press handlers use GREEN_BUTTON or RED_BUTTON, which
        // have the same alpha.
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
        btnLetraÑ.setBackgroundColor(Common.GRAY_BUTTON);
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
    }

    private void InicializarViews() {

        // Each color list has one entry with an empty state set, which matches every state, so the
        // single color applies in all states.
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
                        0x82FFFFFF
                }
        );

        //TextViews
        linearLayoutFondo = findViewById(R.id.layoutFondo);
        // Finds the views InicializarJuego and ControlarCaracter write to. They must be found
        // before the first word is set up.
        textViewTurno = findViewById(R.id.textViewTurnoDeJugador);
        textViewPalabraAhorcado = findViewById(R.id.textViewPalabraAhorcado);
        imVieAhorcado = findViewById(R.id.imageViewAhorcado);


        //LISTENERS DE BOTONES

        //LETRA A
        btnLetraA = findViewById(R.id.btnLetraA);
        // Every key handler has the same shape: check the letter, color the key green for a hit or
        // red for a miss, then disable it so one letter cannot be pressed twice in a word.
        // RestablecerTeclas re-enables the keys for the next word.
        btnLetraA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean letraPulsada = ControlarCaracter('A');
                if (letraPulsada == true) {
                    btnLetraA.setBackgroundColor(Common.GREEN_BUTTON);
                } else {
                    btnLetraA.setBackgroundColor(Common.RED_BUTTON);
                }

                btnLetraA.setEnabled(false);
            }
        });

        //LETRA B
        btnLetraB = findViewById(R.id.btnLetraB);
        btnLetraB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean letraPulsada = ControlarCaracter('B');
                if (letraPulsada == true) {
                    btnLetraB.setBackgroundColor(Common.GREEN_BUTTON);
                } else {
                    btnLetraB.setBackgroundColor(Common.RED_BUTTON);
                }

                btnLetraB.setEnabled(false);
                // From B on, the handlers also set the text to black after disabling the key.
                btnLetraB.setTextColor(Color.BLACK);
            }
        });

        //LETRA C
        btnLetraC = findViewById(R.id.btnLetraC);
        btnLetraC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean letraPulsada = ControlarCaracter('C');
                if (letraPulsada == true) {
                    btnLetraC.setBackgroundColor(Common.GREEN_BUTTON);
                } else {
                    btnLetraC.setBackgroundColor(Common.RED_BUTTON);
                }

                btnLetraC.setEnabled(false);
                btnLetraC.setTextColor(Color.BLACK);
            }
        });

        //LETRA D
        btnLetraD = findViewById(R.id.btnLetraD);
        btnLetraD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean letraPulsada = ControlarCaracter('D');
                if (letraPulsada == true) {
                    btnLetraD.setBackgroundColor(Common.GREEN_BUTTON);
                } else {
                    btnLetraD.setBackgroundColor(Common.RED_BUTTON);
                }

                btnLetraD.setEnabled(false);
                btnLetraD.setTextColor(Color.BLACK);
            }
        });

        //LETRA E
        btnLetraE = findViewById(R.id.btnLetraE);
        btnLetraE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean letraPulsada = ControlarCaracter('E');
                if (letraPulsada == true) {
                    btnLetraE.setBackgroundColor(Common.GREEN_BUTTON);
                } else {
                    btnLetraE.setBackgroundColor(Common.RED_BUTTON);
                }

                btnLetraE.setEnabled(false);
                btnLetraE.setTextColor(Color.BLACK);
            }
        });

        //LETRA F
        btnLetraF = findViewById(R.id.btnLetraF);
        btnLetraF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean letraPulsada = ControlarCaracter('F');
                if (letraPulsada == true) {
                    btnLetraF.setBackgroundColor(Common.GREEN_BUTTON);
                } else {
                    btnLetraF.setBackgroundColor(Common.RED_BUTTON);
                }

                btnLetraF.setEnabled(false);
                btnLetraF.setTextColor(Color.BLACK);
            }
        });

        //LETRA G
        btnLetraG = findViewById(R.id.btnLetraG);
        btnLetraG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean letraPulsada = ControlarCaracter('G');
                if (letraPulsada == true) {
                    btnLetraG.setBackgroundColor(Common.GREEN_BUTTON);
                } else {
                    btnLetraG.setBackgroundColor(Common.RED_BUTTON);
                }

                btnLetraG.setEnabled(false);
                btnLetraG.setTextColor(Color.BLACK);
            }
        });

        //LETRA H
        btnLetraH = findViewById(R.id.btnLetraH);
        btnLetraH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean letraPulsada = ControlarCaracter('H');
                if (letraPulsada == true) {
                    btnLetraH.setBackgroundColor(Common.GREEN_BUTTON);
                } else {
                    btnLetraH.setBackgroundColor(Common.RED_BUTTON);
                }

                btnLetraH.setEnabled(false);
                btnLetraH.setTextColor(Color.BLACK);
            }
        });

        //LETRA I
        btnLetraI = findViewById(R.id.btnLetraI);
        btnLetraI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean letraPulsada = ControlarCaracter('I');
                if (letraPulsada == true) {
                    btnLetraI.setBackgroundColor(Common.GREEN_BUTTON);
                } else {
                    btnLetraI.setBackgroundColor(Common.RED_BUTTON);
                }

                btnLetraI.setEnabled(false);
                btnLetraI.setTextColor(Color.BLACK);
            }
        });

        //LETRA J
        btnLetraJ = findViewById(R.id.btnLetraJ);
        btnLetraJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean letraPulsada = ControlarCaracter('J');
                if (letraPulsada == true) {
                    btnLetraJ.setBackgroundColor(Common.GREEN_BUTTON);
                } else {
                    btnLetraJ.setBackgroundColor(Common.RED_BUTTON);
                }

                btnLetraJ.setEnabled(false);
                btnLetraJ.setTextColor(Color.BLACK);
            }
        });

        //LETRA K
        btnLetraK = findViewById(R.id.btnLetraK);
        btnLetraK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean letraPulsada = ControlarCaracter('K');
                if (letraPulsada == true) {
                    btnLetraK.setBackgroundColor(Common.GREEN_BUTTON);
                } else {
                    btnLetraK.setBackgroundColor(Common.RED_BUTTON);
                }

                btnLetraK.setEnabled(false);
                btnLetraK.setTextColor(Color.BLACK);
            }
        });

        //LETRA L
        btnLetraL = findViewById(R.id.btnLetraL);
        btnLetraL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean letraPulsada = ControlarCaracter('L');
                if (letraPulsada == true) {
                    btnLetraL.setBackgroundColor(Common.GREEN_BUTTON);
                } else {
                    btnLetraL.setBackgroundColor(Common.RED_BUTTON);
                }

                btnLetraL.setEnabled(false);
                btnLetraL.setTextColor(Color.BLACK);
            }
        });

        //LETRA M
        btnLetraM = findViewById(R.id.btnLetraM);
        btnLetraM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean letraPulsada = ControlarCaracter('M');
                if (letraPulsada == true) {
                    btnLetraM.setBackgroundColor(Common.GREEN_BUTTON);
                } else {
                    btnLetraM.setBackgroundColor(Common.RED_BUTTON);
                }

                btnLetraM.setEnabled(false);
                btnLetraM.setTextColor(Color.BLACK);
            }
        });

        //LETRA N
        btnLetraN = findViewById(R.id.btnLetraN);
        btnLetraN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean letraPulsada = ControlarCaracter('N');
                if (letraPulsada == true) {
                    btnLetraN.setBackgroundColor(Common.GREEN_BUTTON);
                } else {
                    btnLetraN.setBackgroundColor(Common.RED_BUTTON);
                }

                btnLetraN.setEnabled(false);
                btnLetraN.setTextColor(Color.BLACK);
            }
        });

        //LETRA Ñ
        btnLetraÑ = findViewById(R.id.btnLetraÑ);
        btnLetraÑ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Ñ is a separate char from N, so it only matches words that contain Ñ itself.
                boolean letraPulsada = ControlarCaracter('Ñ');
                if (letraPulsada == true) {
                    btnLetraÑ.setBackgroundColor(Common.GREEN_BUTTON);
                } else {
                    btnLetraÑ.setBackgroundColor(Common.RED_BUTTON);
                }

                btnLetraÑ.setEnabled(false);
                btnLetraÑ.setTextColor(Color.BLACK);
            }
        });

        //LETRA O
        btnLetraO = findViewById(R.id.btnLetraO);
        btnLetraO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean letraPulsada = ControlarCaracter('O');
                if (letraPulsada == true) {
                    btnLetraO.setBackgroundColor(Common.GREEN_BUTTON);
                } else {
                    btnLetraO.setBackgroundColor(Common.RED_BUTTON);
                }

                btnLetraO.setEnabled(false);
                btnLetraO.setTextColor(Color.BLACK);
            }
        });

        //LETRA P
        btnLetraP = findViewById(R.id.btnLetraP);
        btnLetraP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean letraPulsada = ControlarCaracter('P');
                if (letraPulsada == true) {
                    btnLetraP.setBackgroundColor(Common.GREEN_BUTTON);
                } else {
                    btnLetraP.setBackgroundColor(Common.RED_BUTTON);
                }

                btnLetraP.setEnabled(false);
                btnLetraP.setTextColor(Color.BLACK);
            }
        });

        //LETRA Q
        btnLetraQ = findViewById(R.id.btnLetraQ);
        btnLetraQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean letraPulsada = ControlarCaracter('Q');
                if (letraPulsada == true) {
                    btnLetraQ.setBackgroundColor(Common.GREEN_BUTTON);
                } else {
                    btnLetraQ.setBackgroundColor(Common.RED_BUTTON);
                }

                btnLetraQ.setEnabled(false);
                btnLetraQ.setTextColor(Color.BLACK);
            }
        });

        //LETRA R
        btnLetraR = findViewById(R.id.btnLetraR);
        btnLetraR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean letraPulsada = ControlarCaracter('R');
                if (letraPulsada == true) {
                    btnLetraR.setBackgroundColor(Common.GREEN_BUTTON);
                } else {
                    btnLetraR.setBackgroundColor(Common.RED_BUTTON);
                }

                btnLetraR.setEnabled(false);
                btnLetraR.setTextColor(Color.BLACK);
            }
        });

        //LETRA S
        btnLetraS = findViewById(R.id.btnLetraS);
        btnLetraS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean letraPulsada = ControlarCaracter('S');
                if (letraPulsada == true) {
                    btnLetraS.setBackgroundColor(Common.GREEN_BUTTON);
                } else {
                    btnLetraS.setBackgroundColor(Common.RED_BUTTON);
                }

                btnLetraS.setEnabled(false);
                btnLetraS.setTextColor(Color.BLACK);
            }
        });

        //LETRA T
        btnLetraT = findViewById(R.id.btnLetraT);
        btnLetraT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean letraPulsada = ControlarCaracter('T');
                if (letraPulsada == true) {
                    btnLetraT.setBackgroundColor(Common.GREEN_BUTTON);
                } else {
                    btnLetraT.setBackgroundColor(Common.RED_BUTTON);
                }

                btnLetraT.setEnabled(false);
                btnLetraT.setTextColor(Color.BLACK);
            }
        });

        //LETRA U
        btnLetraU = findViewById(R.id.btnLetraU);
        btnLetraU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean letraPulsada = ControlarCaracter('U');
                if (letraPulsada == true) {
                    btnLetraU.setBackgroundColor(Common.GREEN_BUTTON);
                } else {
                    btnLetraU.setBackgroundColor(Common.RED_BUTTON);
                }

                btnLetraU.setEnabled(false);
                btnLetraU.setTextColor(Color.BLACK);
            }
        });

        //LETRA V
        btnLetraV = findViewById(R.id.btnLetraV);
        btnLetraV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean letraPulsada = ControlarCaracter('V');
                if (letraPulsada == true) {
                    btnLetraV.setBackgroundColor(Common.GREEN_BUTTON);
                } else {
                    btnLetraV.setBackgroundColor(Common.RED_BUTTON);
                }

                btnLetraV.setEnabled(false);
                btnLetraV.setTextColor(Color.BLACK);
            }
        });

        //LETRA W
        btnLetraW = findViewById(R.id.btnLetraW);
        btnLetraW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean letraPulsada = ControlarCaracter('W');
                if (letraPulsada == true) {
                    btnLetraW.setBackgroundColor(Common.GREEN_BUTTON);
                } else {
                    btnLetraW.setBackgroundColor(Common.RED_BUTTON);
                }

                btnLetraW.setEnabled(false);
                btnLetraW.setTextColor(Color.BLACK);
            }
        });

        //LETRA X
        btnLetraX = findViewById(R.id.btnLetraX);
        btnLetraX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean letraPulsada = ControlarCaracter('X');
                if (letraPulsada == true) {
                    btnLetraX.setBackgroundColor(Common.GREEN_BUTTON);
                } else {
                    btnLetraX.setBackgroundColor(Common.RED_BUTTON);
                }

                btnLetraX.setEnabled(false);
                btnLetraX.setTextColor(Color.BLACK);
            }
        });

        //LETRA Y
        btnLetraY = findViewById(R.id.btnLetraY);
        btnLetraY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean letraPulsada = ControlarCaracter('Y');
                if (letraPulsada == true) {
                    btnLetraY.setBackgroundColor(Common.GREEN_BUTTON);
                } else {
                    btnLetraY.setBackgroundColor(Common.RED_BUTTON);
                }

                btnLetraY.setEnabled(false);
                btnLetraY.setTextColor(Color.BLACK);
            }
        });

        //LETRA Z
        btnLetraZ = findViewById(R.id.btnLetraZ);
        btnLetraZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean letraPulsada = ControlarCaracter('Z');
                if (letraPulsada == true) {
                    btnLetraZ.setBackgroundColor(Common.GREEN_BUTTON);
                } else {
                    btnLetraZ.setBackgroundColor(Common.RED_BUTTON);
                }

                btnLetraZ.setEnabled(false);
                btnLetraZ.setTextColor(Color.BLACK);
            }
        });
    }

    /**
     * Receives the next word from TwoPlayersWord. turnoA was already flipped when the round ended,
     * so this method only resets the board and label for the new word.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == WORD_REQUEST_CODE) {
            // Any other result code, such as the word screen being backed out, leaves the finished
            // board as it is.
            if(resultCode == RESULT_OK){

                // aqui tienes que recibir el resultado de la segunda actividad
                String result=data.getStringExtra("Palabra");

                palabraParametro = result;

                // The word screen returns "FinJuego" instead of a word to ask this screen to
                // close.
                if(palabraParametro.equals("FinJuego"))
                {
                    this.finish();
                }

                ReiniciarJuego(palabraParametro);
                RestablecerTeclas();

                // turnoA true means player B guesses, so B's name goes on the label, the same rule
                // InicializarJuego uses for the first word.
                if(turnoA)
                {
                    textViewTurno.setText(nombreJugadorB);
                }
                else
                {
                    textViewTurno.setText(nombreJugadorA);
                }

            }
        }

    }


}
