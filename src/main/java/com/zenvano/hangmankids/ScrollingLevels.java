/*
 * Intermediate screen that takes the character index and sound flag from its Intent. When the
 * colours button is tapped, it forwards both unchanged to OnePlayerPlay and plays a click if sound
 * is on.
 */
package com.zenvano.hangmankids;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class ScrollingLevels extends AppCompatActivity {

    private int characterId;
    private MediaPlayer mp;
    private boolean soundValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_scrolling_levels);
        GetParameters();
        DeclareInterface();
        InitSound();
    }

    void DeclareInterface(){
        final Button scrollBtnColors = findViewById(R.id.scrollBtnColors);
        scrollBtnColors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScrollingLevels.this, OnePlayerPlay.class);
                Bundle bundle = new Bundle();
                bundle.putInt("key", characterId);
                intent.putExtras(bundle);
                intent.putExtra("sonidoValue", soundValue);
                startActivity(intent);
                StartSound();
            }
        });
    }

    /**
     * Expects the "sonidoValue" and "key" extras that MenuActivity sets. A missing key falls back
     * to Bundle's defaults, false and 0.
     */
    private void GetParameters() {
        Bundle bundle = this.getIntent().getExtras();
        soundValue = bundle.getBoolean("sonidoValue");
        characterId = bundle.getInt("key");
    }

    private void InitSound() {
        mp = MediaPlayer.create(this, R.raw.button_click_up);
    }

    private void StartSound() {
        // The sound flag comes from the launching Intent, not from stored preferences.
        if(soundValue) {
            mp.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the click player created in InitSound.
        if (mp != null)
            mp.release();
    }
}
