package com.zenvano.hangmankids;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class MenuActivity extends AppCompatActivity {

    /**
     * Click-sound player created in InitSound, replayed by StartSound and released in onDestroy.
     */
    private MediaPlayer mp;
    private SharedPreferencesDriver sharedPreferencesDriver;

    /**
     * Sound preference loaded in GetConfiguration. It is true when the key was never stored,
     * because Recover defaults to true. It gates every click sound here and is passed on to the
     * game.
     */
    private boolean sonidoValue;
    /**
     * Index 0 to 9 of the selected character, matching the switch in SeleccionarPersonaje. It is
     * reset to 0 in onCreate and sent to the game under "key".
     */
    private int personajeSele;
    /**
     * Arrow markers beside each character. After each SeleccionarPersonaje call with an index from
     * 0 to 9, only the arrow for that index is visible.
     */
    private ImageButton btnOpcionIniFlecha;
    private ImageButton btnOpcionAFlecha;
    private ImageButton btnOpcionBFlecha;
    private ImageButton btnOpcionCFlecha;
    private ImageButton btnOpcionDFlecha;
    private ImageButton btnOpcionEFlecha;
    private ImageButton btnOpcionFFlecha;
    private ImageButton btnOpcionGFlecha;
    private ImageButton btnOpcionHFlecha;
    private ImageButton btnOpcionIFlecha;
    private ImageButton btnOpcionIni;
    private ImageButton btnOpcionA;
    private ImageButton btnOpcionB;
    private ImageButton btnOpcionC;
    private ImageButton btnOpcionD;
    private ImageButton btnOpcionE;
    private ImageButton btnOpcionF;
    private ImageButton btnOpcionG;
    private ImageButton btnOpcionH;
    private ImageButton btnOpcionI;
    private TextView btnJugar;
    /**
     * Labels over the characters that can be locked. HabilitarNiveles clears each one when its
     * character unlocks.
     */
    private TextView txtOpcionA;
    private TextView txtOpcionB;
    private TextView txtOpcionC;
    private TextView txtOpcionD;
    private TextView txtOpcionE;
    private TextView txtOpcionF;
    private TextView txtOpcionG;
    private TextView txtOpcionH;
    private TextView txtOpcionI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts or resumes background music before the layout loads. It does nothing unless
        // SoundManager has music allowed.
        SoundManager.getInstance().SetMusicLoop(getApplicationContext());

        setContentView(R.layout.activity_menu);

        // Must run before HabilitarNiveles, which dereferences the buttons and labels bound here.
        DeclaracionInterfaz();

        // onResume follows onCreate and calls this again, so the record files are read twice when
        // the menu first appears.
        HabilitarNiveles();

        // Character 0 is the selection until a button is tapped.
        personajeSele = 0;

        InitSound();

        // sonidoValue stays false until this line, but no click can reach StartSound before
        // onCreate returns.
        GetConfiguration();
    }

    private void GetConfiguration() {
        // Each creation of the activity builds a new driver over the preferences file named by
        // Common.ArchConfig.
        sharedPreferencesDriver = new SharedPreferencesDriver(getApplicationContext(), Common.ArchConfig);
        sonidoValue = sharedPreferencesDriver.Recover(Common.Sonido);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses rather than stops, so the shared loop resumes from the same position in onStart
        // or onResume.
        SoundManager.getInstance().MusicLoopPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLifeCycleTracker.getInstance().ActivityStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with ActivityStop in onStop.
        AppLifeCycleTracker.getInstance().ActivityStart();
        // Music is requested in both onStart and onResume. SetMusicLoop does nothing while the
        // loop is already playing, so the second request has no effect.
        SoundManager.getInstance().SetMusicLoop(getApplicationContext());
    }

    private void InitSound() {
        mp = MediaPlayer.create(this, R.raw.button_click_up);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mp is null if MediaPlayer.create could not build the player.
        if (mp != null)
            mp.release();
    }

    private void StartSound() {
        if(sonidoValue) {
            mp.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the record files each time the menu returns to the foreground, so counters that
        // changed while another screen was open take effect here.
        HabilitarNiveles();
        SoundManager.getInstance().SetMusicLoop(getApplicationContext());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the click as the menu closes, if the sound preference is on.
        StartSound();
    }

    /**
     * Each counter is a number on the first line of its own file and decides how many of its three
     * characters unlock. The ganadas.txt counter unlocks the first character at 25, the second at
     * 50 and the third at 100. Example: a value of 60 is not below 25 or 50 but is below 100, so A
     * and B unlock and C stays disabled. Locking branches only disable buttons; they do not
     * restore a label or a locked image.
     */
    private void HabilitarNiveles()
    {
        // Cada record guardado desbloquea hasta tres personajes según su valor

        String habilidadA = LeerRecord("ganadas.txt");

        // LeerRecord returns this same literal when the file cannot be opened or read, so all
        // three characters of the group stay disabled.
        if(habilidadA == "error")
        {
            // bloqueo de nivel
            btnOpcionA.setEnabled(false);
            btnOpcionB.setEnabled(false);
            btnOpcionC.setEnabled(false);
        }
        else
        {
            // The first line is parsed as an int. Text that is not a whole number throws
            // NumberFormatException out of this method.
            if(Integer.parseInt(habilidadA) < 25)
            {
                // bloqueo de nivel
                btnOpcionA.setEnabled(false);
                btnOpcionB.setEnabled(false);
                btnOpcionC.setEnabled(false);
            }
            else if(Integer.parseInt(habilidadA) < 50)
            {
                // desbloquear primer nivel
                txtOpcionA.setText("");
                // Unlocking swaps in the character's own drawable and clears its label.
                btnOpcionA.setImageResource(R.drawable.ahorcado_a_1);
                btnOpcionA.setEnabled(true);

                // bloqueo de nivel
                btnOpcionB.setEnabled(false);
                btnOpcionC.setEnabled(false);
            }
            else if(Integer.parseInt(habilidadA) < 100)
            {
                // desbloquear niveles
                txtOpcionA.setText("");
                txtOpcionB.setText("");

                btnOpcionA.setImageResource(R.drawable.ahorcado_a_1);
                btnOpcionB.setImageResource(R.drawable.ahorcado_a_2);

                btnOpcionA.setEnabled(true);
                btnOpcionB.setEnabled(true);

                // bloqueo de nivel
                btnOpcionC.setEnabled(false);
            }
            else
            {
                // desbloquear niveles
                txtOpcionA.setText("");
                txtOpcionB.setText("");
                txtOpcionC.setText("");

                btnOpcionA.setImageResource(R.drawable.ahorcado_a_1);
                btnOpcionB.setImageResource(R.drawable.ahorcado_a_2);
                btnOpcionC.setImageResource(R.drawable.ahorcado_a_3);

                btnOpcionA.setEnabled(true);
                btnOpcionB.setEnabled(true);
                btnOpcionC.setEnabled(true);
            }
        }

        // Second group: D, E and F unlock at 7, 15 and 20. Example: 15 is not below 7 or 15 but is
        // below 20, so D and E unlock and F stays disabled.
        String habilidadD = LeerRecord("seguidas.txt");

        if(habilidadD == "error")
        {
            // bloqueo de nivel
            btnOpcionD.setEnabled(false);
            btnOpcionE.setEnabled(false);
            btnOpcionF.setEnabled(false);
        }
        else
        {
            if(Integer.parseInt(habilidadD) < 7)
            {
                // bloqueo de nivel
                btnOpcionD.setEnabled(false);
                btnOpcionE.setEnabled(false);
                btnOpcionF.setEnabled(false);
            }
            else if(Integer.parseInt(habilidadD) < 15)
            {
                // desbloquear primer nivel
                txtOpcionD.setText("");
                btnOpcionD.setImageResource(R.drawable.ahorcado_a_4);
                btnOpcionD.setEnabled(true);

                // bloqueo de nivel
                btnOpcionE.setEnabled(false);
                btnOpcionF.setEnabled(false);
            }
            else if(Integer.parseInt(habilidadD) < 20)
            {
                // desbloquear niveles
                txtOpcionD.setText("");
                txtOpcionE.setText("");
                btnOpcionD.setImageResource(R.drawable.ahorcado_a_4);
                btnOpcionE.setImageResource(R.drawable.ahorcado_a_5);

                btnOpcionD.setEnabled(true);
                btnOpcionE.setEnabled(true);

                // bloqueo de nivel
                btnOpcionF.setEnabled(false);
            }
            else
            {
                // desbloquear niveles
                txtOpcionD.setText("");
                txtOpcionE.setText("");
                txtOpcionF.setText("");

                btnOpcionD.setImageResource(R.drawable.ahorcado_a_4);
                btnOpcionE.setImageResource(R.drawable.ahorcado_a_5);
                btnOpcionF.setImageResource(R.drawable.ahorcado_a_6);

                btnOpcionD.setEnabled(true);
                btnOpcionE.setEnabled(true);
                btnOpcionF.setEnabled(true);
            }
        }

        String habilidadG = LeerRecord("sinerror.txt");

        if(habilidadG == "error"){
            // bloqueo de nivel
            btnOpcionG.setEnabled(false);
            btnOpcionH.setEnabled(false);
            btnOpcionI.setEnabled(false);
        }
        else
        {
            if(Integer.parseInt(habilidadG) < 3)
            {
                // bloqueo de nivel
                btnOpcionG.setEnabled(false);
                btnOpcionH.setEnabled(false);
                btnOpcionI.setEnabled(false);
            }
            else if(Integer.parseInt(habilidadG) < 7)
            {
                // desbloquear primer nivel
                txtOpcionG.setText("");
                btnOpcionG.setImageResource(R.drawable.ahorcado_a_7);
                btnOpcionG.setEnabled(true);

                // bloqueo de nivel
                btnOpcionH.setEnabled(false);
                btnOpcionI.setEnabled(false);
            }
            else if(Integer.parseInt(habilidadG) < 10)
            {
                // desbloquear niveles
                txtOpcionG.setText("");
                txtOpcionH.setText("");
                btnOpcionG.setImageResource(R.drawable.ahorcado_a_7);
                btnOpcionH.setImageResource(R.drawable.ahorcado_a_8);

                btnOpcionG.setEnabled(true);
                btnOpcionH.setEnabled(true);

                // bloqueo de nivel
                btnOpcionI.setEnabled(false);
            }
            else
            {
                // desbloquear niveles
                txtOpcionG.setText("");
                txtOpcionH.setText("");
                txtOpcionI.setText("");
                btnOpcionG.setImageResource(R.drawable.ahorcado_a_7);
                btnOpcionH.setImageResource(R.drawable.ahorcado_a_8);
                btnOpcionI.setImageResource(R.drawable.ahorcado_a_9);

                btnOpcionG.setEnabled(true);
                btnOpcionH.setEnabled(true);
                btnOpcionI.setEnabled(true);
            }
        }
    }

    /**
     * Returns only the first line of the named file from the app's private storage, or the literal
     * "error" if opening or reading throws. For an empty file readLine gives null, which is
     * returned as is.
     */
    private String LeerRecord(String archivo)
    {
        try
        {
            BufferedReader fin = new BufferedReader(new InputStreamReader(openFileInput(archivo)));

            String numero = fin.readLine();

            fin.close();

            return numero;
        }
        catch(Exception ex)
        {
            return "error";
        }
    }

    /**
     * Stores the index, hides every arrow, plays the click, then shows only the arrow that matches
     * the index. An index outside 0 to 9 leaves every arrow hidden.
     */
    private void SeleccionarPersonaje(int index)
    {
        personajeSele = index;

        // Hiding all ten first keeps a single arrow visible, whatever was selected before.
        btnOpcionIniFlecha.setVisibility(View.INVISIBLE);
        btnOpcionAFlecha.setVisibility(View.INVISIBLE);
        btnOpcionBFlecha.setVisibility(View.INVISIBLE);
        btnOpcionCFlecha.setVisibility(View.INVISIBLE);
        btnOpcionDFlecha.setVisibility(View.INVISIBLE);
        btnOpcionEFlecha.setVisibility(View.INVISIBLE);
        btnOpcionFFlecha.setVisibility(View.INVISIBLE);
        btnOpcionGFlecha.setVisibility(View.INVISIBLE);
        btnOpcionHFlecha.setVisibility(View.INVISIBLE);
        btnOpcionIFlecha.setVisibility(View.INVISIBLE);

        StartSound();

        switch (index)
        {
            case 0:
                btnOpcionIniFlecha.setVisibility(View.VISIBLE);
                break;
            case 1:
                btnOpcionAFlecha.setVisibility(View.VISIBLE);
                break;
            case 2:
                btnOpcionBFlecha.setVisibility(View.VISIBLE);
                break;
            case 3:
                btnOpcionCFlecha.setVisibility(View.VISIBLE);
                break;
            case 4:
                btnOpcionDFlecha.setVisibility(View.VISIBLE);
                break;
            case 5:
                btnOpcionEFlecha.setVisibility(View.VISIBLE);
                break;
            case 6:
                btnOpcionFFlecha.setVisibility(View.VISIBLE);
                break;
            case 7:
                btnOpcionGFlecha.setVisibility(View.VISIBLE);
                break;
            case 8:
                btnOpcionHFlecha.setVisibility(View.VISIBLE);
                break;
            case 9:
                btnOpcionIFlecha.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void DeclaracionInterfaz() {
        // Declaración de flechas
        btnOpcionIniFlecha = findViewById(R.id.btnOpcionIniFlecha);
        btnOpcionAFlecha = findViewById(R.id.btnOpcionAFlecha);
        btnOpcionBFlecha = findViewById(R.id.btnOpcionBFlecha);
        btnOpcionCFlecha = findViewById(R.id.btnOpcionCFlecha);
        btnOpcionDFlecha = findViewById(R.id.btnOpcionDFlecha);
        btnOpcionEFlecha = findViewById(R.id.btnOpcionEFlecha);
        btnOpcionFFlecha = findViewById(R.id.btnOpcionFFlecha);
        btnOpcionGFlecha = findViewById(R.id.btnOpcionGFlecha);
        btnOpcionHFlecha = findViewById(R.id.btnOpcionHFlecha);
        btnOpcionIFlecha = findViewById(R.id.btnOpcionIFlecha);

        // Declaración de botones de personajes
        btnOpcionIni = findViewById(R.id.btnOpcionIni);
        // Ini has no lock logic in this class, so index 0 can always be chosen.
        btnOpcionIni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeleccionarPersonaje(0);
            }
        });

        btnOpcionA = findViewById(R.id.btnOpcionA);
        btnOpcionA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeleccionarPersonaje(1);
            }
        });

        btnOpcionB = findViewById(R.id.btnOpcionB);
        btnOpcionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeleccionarPersonaje(2);
            }
        });

        btnOpcionC = findViewById(R.id.btnOpcionC);
        btnOpcionC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeleccionarPersonaje(3);
            }
        });

        btnOpcionD = findViewById(R.id.btnOpcionD);
        btnOpcionD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeleccionarPersonaje(4);
            }
        });

        btnOpcionE = findViewById(R.id.btnOpcionE);
        btnOpcionE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeleccionarPersonaje(5);
            }
        });

        btnOpcionF = findViewById(R.id.btnOpcionF);
        btnOpcionF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeleccionarPersonaje(6);
            }
        });

        btnOpcionG = findViewById(R.id.btnOpcionG);
        btnOpcionG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeleccionarPersonaje(7);
            }
        });

        btnOpcionH = findViewById(R.id.btnOpcionH);
        btnOpcionH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeleccionarPersonaje(8);
            }
        });

        btnOpcionI = findViewById(R.id.btnOpcionI);
        btnOpcionI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeleccionarPersonaje(9);
            }
        });

        btnJugar = findViewById(R.id.btnJugar);
        btnJugar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The character index goes in a Bundle under "key" and the sound flag as its own
                // "sonidoValue" extra. ScrollingLevels reads the same two names.
                Intent intent = new Intent(MenuActivity.this, OnePlayerPlay.class);
                Bundle bundle = new Bundle();
                bundle.putInt("key", personajeSele);
                intent.putExtras(bundle);
                intent.putExtra("sonidoValue", sonidoValue);
                startActivity(intent);
                // The click plays after the game activity is requested; with sound off nothing
                // plays.
                StartSound();
            }
        });

        // Labels are bound last, but still before onCreate calls HabilitarNiveles, which uses
        // them.
        txtOpcionA = findViewById(R.id.txtOpcionA);
        txtOpcionB = findViewById(R.id.txtOpcionB);
        txtOpcionC = findViewById(R.id.txtOpcionC);
        txtOpcionD = findViewById(R.id.txtOpcionD);
        txtOpcionE = findViewById(R.id.txtOpcionE);
        txtOpcionF = findViewById(R.id.txtOpcionF);
        txtOpcionG = findViewById(R.id.txtOpcionG);
        txtOpcionH = findViewById(R.id.txtOpcionH);
        txtOpcionI = findViewById(R.id.txtOpcionI);
    }
}
