/*
 * Home screen of the game: it lays out the menu buttons, starts the shared background music and
 * plays a click sound when buttons are pressed. onCreate builds the preferences driver first, then
 * the layout, then the sound setup, because the sound setup reads the stored preference and sets
 * the icon of a button found in the layout. The Sonido preference gates each click sound and is
 * passed to SoundManager, and the sound button flips it. onStart and onStop report to
 * AppLifeCycleTracker so the music can stop once no tracked activity is visible.
 */
package com.zenvano.hangmankids;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class MainActivity extends AppCompatActivity
{

    private MediaPlayer mediaPlayer;

    private SharedPreferencesDriver sharedPreferencesDriver;

    private TextView btnRecord;
    private Button btnSound;

    private TextView btnPlay,btnTwoPlayers,btnQuit;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must run first: SetupSound and the click handlers all read the preference driver created
        // here.
        this.SetupActivity();

        this.SetUpInterface();

        // Runs after SetUpInterface because it sets the background of btnSound, which is only
        // looked up there.
        this.SetupSound();

        Animations();
    }

    //Este metodo es para controlar la musica, cuando la app se
    //Quede quieta o se salga de esta, la musica se terminara de ejecutar
    @Override
    public void onStop()
    {
        super.onStop();

        // Paired with ActivityStart in onStart; when the shared counter drops to zero the tracker
        // stops the music loop.
        AppLifeCycleTracker.getInstance().ActivityStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Frees the click player created in SetupSound; no click can play after this.
        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        AppLifeCycleTracker.getInstance().ActivityStart();

        // Runs on every return to the foreground, since an earlier onStop may have stopped the
        // music loop.
        SoundManager.getInstance().SetMusicLoop(getApplicationContext());
    }


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        StartSound();
    }

    public void SetupActivity()
    {
        sharedPreferencesDriver = new SharedPreferencesDriver(getApplicationContext(),Common.ArchConfig);
    }

    public void SetUpInterface()
    {
        //Interface
        setContentView(R.layout.activity_main);

        //Main button
        btnPlay = findViewById(R.id.btnJugar);

        btnPlay.setOnClickListener(view ->
        {
            StartSound();

            startActivity(new Intent(MainActivity.this,MenuActivity.class));
        });

        btnTwoPlayers = findViewById(R.id.btnDosJugadores);

        btnTwoPlayers.setOnClickListener(view ->
        {
            StartSound();

            startActivity(new Intent(MainActivity.this,TwoPlayersMenu.class));
        });

        btnQuit = findViewById(R.id.btnSalir);
        btnQuit.setOnClickListener(view ->
        {
            StartSound();

            // Finishes this activity, then opens the launcher home screen in a new task instead of
            // ending the process.
            finish();

            Intent Iniciar = new Intent(Intent.ACTION_MAIN);

            Iniciar.addCategory(Intent.CATEGORY_HOME);

            Iniciar.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(Iniciar);
        });

        btnRecord = findViewById(R.id.btnRecord);

        btnRecord.setOnClickListener(view ->
        {
            StartSound();

            btnRecord.setBackgroundResource(R.drawable.button_background);

            // ReadRecord returns "error" when a file cannot be opened or read, so that record is
            // shown as 0; the same fallback repeats for all three counts.
            String Ganadas = ReadRecord("ganadas.txt");
            if(Ganadas.equals("error"))
                Ganadas = "0";
            String Mensaje = "\n"+getString(R.string.palabras_ganadas)+" "+ Ganadas+ "\n\n";

            String Seguidas = ReadRecord("seguidas.txt");
            if(Seguidas.equals("error"))
                Seguidas = "0";

            Mensaje+=(getString(R.string.palabras_ganadas_seguidas)+" "+ Seguidas+ "\n\n");

            String SinError = ReadRecord("sinerror.txt");
            if(SinError.equals("error"))
                SinError = "0";
            Mensaje+=(getString(R.string.palabras_ganadas_sin_error)+" "+ SinError+ "\n\n");

            new AlertDialog.Builder(this)
                    .setTitle(R.string.titulo_logros)
                    .setMessage(Mensaje)
                    .setPositiveButton(getString(R.string.main_aceptar), (dialog, which) ->
                    {
                        StartSound();

                    })
                    .show();

        });

        btnSound = findViewById(R.id.btnSonido);

        btnSound.setOnClickListener(view ->
        {
            // The icon follows the value before it flips: sound currently on gets the off icon,
            // because it is about to be turned off.
            if(sharedPreferencesDriver.Recover(Common.Sonido))
            {
                btnSound.setBackgroundResource(R.drawable.sonido_off);
            }
            else
            {
                btnSound.setBackgroundResource(R.drawable.sonido_on);
            }

            // Saves the negated setting, then hands the new value to SoundManager and sets the
            // music loop up again with it.
            sharedPreferencesDriver.Store(Common.Sonido,!sharedPreferencesDriver.Recover(Common.Sonido));

            SoundManager.getInstance().Config(sharedPreferencesDriver.Recover(Common.Sonido));
            SoundManager.getInstance().SetMusicLoop(getApplicationContext());

            // Only switching sound on is confirmed with a click; switching it off stays silent.
            if(sharedPreferencesDriver.Recover(Common.Sonido))
            {
                StartSound();
            }
        });
    }

    private void Animations()
    {
        Animation Boton = AnimationUtils.loadAnimation(this,R.anim.animation_btn1);

        // btnPlay starts the animation now; the other buttons get the same Animation object
        // through setAnimation and so share its timing.
        btnPlay.startAnimation(Boton);
        btnTwoPlayers.setAnimation(Boton);
        btnRecord.setAnimation(Boton);
        btnQuit.setAnimation(Boton);
    }

    private void SetupSound()
    {
        SoundManager.getInstance().Config(sharedPreferencesDriver.Recover(Common.Sonido));
        SoundManager.getInstance().SetMusicLoop(this);

        // One player serves every click sound in this activity and is released in onDestroy.
        mediaPlayer = MediaPlayer.create(this,R.raw.button_click_up);

        //Icon for sound
        if(!sharedPreferencesDriver.Recover(Common.Sonido))
            btnSound.setBackgroundResource(R.drawable.sonido_off);
        else
            btnSound.setBackgroundResource(R.drawable.sonido_on);
    }

    //Sounds main
    private void StartSound()
    {
        // The preference is read on each call, so a toggle applies to the very next click without
        // rebuilding the player.
        if (sharedPreferencesDriver.Recover(Common.Sonido))
            mediaPlayer.start();
    }

    private String ReadRecord(String Name)
    {
        try
        {
            BufferedReader br = new BufferedReader
                    (new InputStreamReader(openFileInput(Name)));

            // Only the first line of the file is read and returned.
            String cadena = br.readLine();
            br.close();

            return cadena;
        }
        catch (Exception e)
        {
            String TAG = "MainActivity";
            // Any failure, for example a file that does not exist yet, lands here and falls
            // through to the "error" marker below.
            Log.e(TAG, "Error trying to read from file");
        }

        return "error";

    }
}
