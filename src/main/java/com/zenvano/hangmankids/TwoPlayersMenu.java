/*
 * Collects the setup for a two-player game (two player names and a round count) and starts
 * TwoPlayersWord with the initial game state in intent extras. onCreate binds the views and their
 * listeners, reads the sound setting from the preferences file named by Common.ArchConfig, and
 * then creates the click sound. The click sound plays only when that setting is true. The
 * lifecycle callbacks report start and stop to AppLifeCycleTracker and restart or pause the shared
 * background music through SoundManager.
 */
package com.zenvano.hangmankids;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class TwoPlayersMenu extends AppCompatActivity {

    private TextView btnJugar;
    private SeekBar seekBar;
    private EditText editTextJugadorA;
    private EditText editTextJugadorB;
    private TextView textViewProgress;
    private SharedPreferencesDriver sharedPreferencesDriver;

    /**
     * Boxed sound flag loaded in GetConfiguration; StartSound unboxes it, and it is also forwarded
     * to the next screen as the "sonidoValue" extra.
     */
    Boolean sonidoValue;
    /**
     * Click sound created once in InitSound and released in onDestroy only when it was created.
     */
    MediaPlayer mp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_players_menu);

        DeclaracionInterfaz();
        InicializacionInterfaz();
        GetConfiguration();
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
        // Pausing here pairs with SetMusicLoop in onResume, so the music stops while another
        // screen covers this one and starts again when it returns.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StartSound();
    }

    private void GetConfiguration(){
        sharedPreferencesDriver = new SharedPreferencesDriver(getApplicationContext(), Common.ArchConfig);
        sonidoValue = sharedPreferencesDriver.Recover(Common.Sonido);
    }

    private void DeclaracionInterfaz(){
        seekBar = findViewById(R.id.seekBar);
        editTextJugadorA = findViewById(R.id.editTextJugadorA);
        editTextJugadorB = findViewById(R.id.editTextJugadorB);
        textViewProgress = findViewById(R.id.textViewProgress);

        // Rounds are progress + 1, so the label is set by hand to match the starting progress:
        // progress 2 means 3 rounds.
        seekBar.setProgress(2);
        textViewProgress.setText("3");
        seekBar.setOnSeekBarChangeListener(new CustomerListener(textViewProgress));

        // When a name field loses focus while empty, the default name string is written back, so
        // the field does not stay blank after the player moves on.
        editTextJugadorA.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus && editTextJugadorA.length()==0){
                    editTextJugadorA.setText(R.string.jugador_a);
                }
            }
        });

        editTextJugadorB.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus && editTextJugadorB.length()==0){
                    editTextJugadorB.setText(R.string.jugador_b);
                }
            }
        });

        btnJugar = findViewById(R.id.btnJugar);
        btnJugar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartSound();
                GuardarConfiguracion();

                // Repeated here because the field being edited may still hold focus when the
                // button is tapped, so its focus listener has not yet filled in the default name.
                if(editTextJugadorA.length()==0) editTextJugadorA.setText(R.string.jugador_a);
                if(editTextJugadorB.length()==0) editTextJugadorB.setText(R.string.jugador_b);

                // Every new game starts on player A's turn with zero rounds played and zero words
                // won; TwoPlayersWord treats RondasJugadas 0 as the first word and launches the
                // play screen itself.
                Intent intent = new Intent(TwoPlayersMenu.this,TwoPlayersWord.class);
                Bundle bundle = new Bundle();

                bundle.putBoolean("TurnoA",true);
                intent.putExtras(bundle);
                // Example: progress 2 gives RondasTotales 3, and TwoPlayersWord ends the game once
                // 3 * 2 = 6 words have been played.
                bundle.putInt("RondasTotales",seekBar.getProgress()+1);
                intent.putExtras(bundle);
                bundle.putInt("RondasJugadas",0);
                intent.putExtras(bundle);
                bundle.putInt("PalabrasGanadasJugadorA",0);
                intent.putExtras(bundle);
                bundle.putInt("PalabrasGanadasJugadorB",0);
                intent.putExtras(bundle);
                bundle.putString("NombreJugadorA",editTextJugadorA.getText().toString());
                intent.putExtras(bundle);
                bundle.putString("NombreJugadorB",editTextJugadorB.getText().toString());
                intent.putExtras(bundle);
                bundle.putBoolean("sonidoValue",sonidoValue);
                intent.putExtras(bundle);

                startActivity(intent);
            }
        });
    }

    private void InicializacionInterfaz(){

        }

    private void GuardarConfiguracion(){}
}
