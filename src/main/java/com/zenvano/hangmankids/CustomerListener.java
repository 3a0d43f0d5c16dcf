/*
 * Mirrors a SeekBar's position into a TextView as the user drags it.
 */
package com.zenvano.hangmankids;

import android.widget.SeekBar;
import android.widget.TextView;

class CustomerListener implements SeekBar.OnSeekBarChangeListener
{
    private TextView textView;
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Progress counts from 0, so one is added: progress 4 shows 5.
        textView.setText(""+(progress + 1));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {

    }

    CustomerListener(TextView textView)
    {
        this.textView = textView;
    }
}
