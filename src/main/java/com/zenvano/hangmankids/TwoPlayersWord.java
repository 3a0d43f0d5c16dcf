/*
 * Asks the player whose turn it is to type a word for the opponent and also acts as the
 * end-of-game screen. onCreate reads the game state from the intent extras. When the played-word
 * count reaches twice the round total, it shows the winner dialog, and every way out of that
 * dialog finishes with the result Palabra = "FinJuego". Otherwise a word of at least 3 characters
 * is either handed to a new TwoPlayersPlay activity (for the first word of the game) or returned
 * as the Palabra result to the activity that started this one. A back press asks for confirmation
 * and, if accepted, returns the same "FinJuego" result.
 */
package com.zenvano.hangmankids;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class TwoPlayersWord extends AppCompatActivity {

    /**
     * Game state copied from the intent extras in RecuperEstadoJuego; nothing in this class
     * changes it afterwards.
     */
    private int rondasTotales;
    private int rondasJugadas;
    private int palabrasGanadasJugadorA;
    private int palabrasGanadasJugadorB;
    private String nombreJugadorA;
    private String nombreJugadorB;
    /**
     * Chooses which player's name appears in the prompt built by ConfigurarEstadoJuego.
     */
    private boolean turnoA;

    private TextView textViewTurnoJugador;
    private EditText editTextPalabra;
    private TextView btnJugar;
    
    /**
     * Comes from the "sonidoValue" extra in GetParameters, not from preferences, so this screen
     * follows whatever the previous screen passed.
     */
    Boolean sonidoValue;
    MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_players_word);

        // DeclaracionInterfaz must run before ConfigurarEstadoJuego, which writes to the bound
        // prompt view. ConfigurarEstadoJuego needs the names loaded by RecuperEstadoJuego. Sound
        // is set up last, which is enough because StartSound runs only from user actions after
        // onCreate returns.
        DeclaracionInterfaz();
        RecuperEstadoJuego();
        ConfigurarEstadoJuego();
        GetParameters();
        InitSound();
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLifeCycleTracker.getInstance().ActivityStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLifeCycleTracker.getInstance().ActivityStart();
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
        if (mp != null)
            mp.release();
    }

    private void InitSound(){
        mp = MediaPlayer.create(this, R.raw.button_click_up);
    }

    private void StartSound(){
        if(sonidoValue) mp.start();
    }

    /**
     * Bundle.getBoolean returns false when the key is absent, so a missing extra means no click
     * sound.
     */
    void GetParameters(){
        Bundle bundle = this.getIntent().getExtras();
        sonidoValue = bundle.getBoolean("sonidoValue");
    }

    /**
     * Does not call super, so the screen stays open until the user confirms. OK ends the game with
     * the same "FinJuego" result as the winner dialog, and cancel only plays the click.
     */
    @Override
    public void onBackPressed() {

        StartSound();

        new AlertDialog.Builder(this)
                .setTitle(R.string.salir)
                .setMessage(R.string.Esta_seguro_que_quieres_salir)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StartSound();
                        Intent in_intent= new Intent();
                        in_intent.putExtra("Palabra", "FinJuego");
                        setResult(RESULT_OK,in_intent);
                        finish();
                    }
                })
                .setNegativeButton(R.string.main_config_cancelar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StartSound();
                    }
                })
                .show();
    }

private void ConfigurarEstadoJuego(){
    // Example: with turnoA true, the prompt reads player A's name, a space, and then the "enter a
    // word" string.
    textViewTurnoJugador.setText((turnoA ? nombreJugadorA : nombreJugadorB)+" "+getString(R.string.ingresa_una_palabra));
    // Asks for the soft keyboard to be shown when the window gains focus, so the player can type
    // straight away.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
}

    private void RecuperEstadoJuego(){
        Bundle bundle = this.getIntent().getExtras();
        turnoA = bundle.getBoolean("TurnoA");
        rondasTotales = bundle.getInt("RondasTotales");
        rondasJugadas = bundle.getInt("RondasJugadas");
        palabrasGanadasJugadorA = bundle.getInt("PalabrasGanadasJugadorA");
        palabrasGanadasJugadorB = bundle.getInt("PalabrasGanadasJugadorB");
        nombreJugadorA = bundle.getString("NombreJugadorA");
        nombreJugadorB = bundle.getString("NombreJugadorB");

        // Each round takes one word from each player, so the game ends after rondasTotales * 2
        // words; with 3 rounds it ends when rondasJugadas is exactly 6. Only equality is checked.
        if(rondasJugadas == rondasTotales * 2 ){

            String mensaje;
            String titulo;

            // Example: A with 2 words and B with 1 gives the title "winner: A" and congratulations
            // to A; equal counts give the tie title and a message to both players.
            if(palabrasGanadasJugadorA == palabrasGanadasJugadorB){
                titulo = getString(R.string.empatados);
                mensaje = "\n"+getString(R.string.felicitaciones_a_los_dos_jugadores)+"\n";
            } else if (palabrasGanadasJugadorA > palabrasGanadasJugadorB){
                titulo = getString(R.string.ganador) + ": " + nombreJugadorA;
                mensaje = "\n"+getString(R.string.felicitaciones)+" "+ nombreJugadorA +"!!!" + "\n";
            } else {
                titulo = getString(R.string.ganador) + ": " + nombreJugadorB;
                mensaje = "\n"+getString(R.string.felicitaciones)+" "+ nombreJugadorB +"!!!" + "\n";
            }

            // Both buttons and cancelling the dialog (back or a tap outside) set the same
            // "FinJuego" result and finish. The cancel listener is attached to the dialog object
            // returned by show().
            new AlertDialog.Builder(this)
                    .setTitle(titulo)
                    .setMessage(mensaje)
                    .setPositiveButton(R.string.jugar_modal_ganaste_bot_a,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent in_intent= new Intent();
                                    in_intent.putExtra("Palabra", "FinJuego");
                                    setResult(RESULT_OK,in_intent);
                                    finish();
                                }
                            }
                    )
                    .setNegativeButton(R.string.jugar_modal_ganaste_bot_b,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent in_intent= new Intent();
                                    in_intent.putExtra("Palabra", "FinJuego");
                                    setResult(RESULT_OK,in_intent);
                                    finish();
                                }
                            }
                    )
                    .show()
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Intent in_intent= new Intent();
                            in_intent.putExtra("Palabra", "FinJuego");
                            setResult(RESULT_OK,in_intent);
                            finish();
                        }
                    });
        }
    }

    /**
     * Shown when the typed word is too short. Accepting re-opens the soft keyboard on the word
     * field so the player can fix it, while cancelling only plays the click.
     */
    private void MostrarMensaje() {

        new AlertDialog.Builder(this)
                .setTitle(R.string.ingresar_palabra)
                .setMessage(R.string.Debes_ingresar_al_menos_3_letras)
                .setPositiveButton(R.string.main_aceptar,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                StartSound();
                                InputMethodManager imm = (InputMethodManager)
                                        getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(editTextPalabra, 0);
                            }
                        }
                )
                .show()
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        StartSound();
                    }
                });

    }

    private void DeclaracionInterfaz(){
        textViewTurnoJugador = findViewById(R.id.textViewTurnoJugador);
        editTextPalabra = findViewById(R.id.EditTextPalabra);
        btnJugar = findViewById(R.id.btnJugar);

        btnJugar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                StartSound();

                // Length counts every character of the raw text, spaces included: "ab" shows the
                // message, and "abc" goes through.
                if(editTextPalabra.getText().toString().length() < 3){
                    MostrarMensaje();
                } else if (rondasJugadas == 0){
                    Intent intent = new Intent(TwoPlayersWord.this,TwoPlayersPlay.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Palabra",editTextPalabra.getText().toString());
                    bundle.putString("NombreJugadorA",nombreJugadorA);
                    bundle.putString("NombreJugadorB",nombreJugadorB);
                    bundle.putInt("RondasTotales",rondasTotales);
                    bundle.putBoolean("sonidoValue",sonidoValue);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else {
                    // Later words go back as the Palabra result to the activity that started this
                    // screen, and this screen closes without starting anything.
                    Intent in_intent= new Intent();
                    in_intent.putExtra("Palabra", editTextPalabra.getText().toString());
                    setResult(RESULT_OK,in_intent);
                    finish();
                }
            }
        });
    }

}
