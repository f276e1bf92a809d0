/*
 * Builds one label and one seek bar per equalizer band when the screen is created, and releases
 * the equalizer when it is destroyed. onCreate inflates the layout, init finds the back arrow and
 * the band container, and SetupBands makes and enables the equalizer. Each bar's progress, 0 to
 * (max − min), maps onto a band level in millibels by adding the minimum. The equalizer field is
 * shared by the bar listeners and onDestroy.
 */
package com.dorrorex.radiomariaworldstations.Activities;

import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorrorex.radiomariaworldstations.R;

/**
 * One level control for each band of the output mix's equalizer (audio session 0), so it applies
 * whichever player plays the stream.
 */
public class EqualizerActivityFM extends AppCompatActivity {

    ImageView iv_back;
    LinearLayout ll_bands;
    Equalizer equalizer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);
        init();
        SetupBands();
    }

    public void init() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ll_bands = findViewById(R.id.ll_bands);
    }

    public void SetupBands() {
        // Priority 0 on session 0, the output mix; onDestroy releases this object, so it relies on
        // onCreate having reached this line.
        equalizer = new Equalizer(0, 0);
        equalizer.setEnabled(true);
        short[] range = equalizer.getBandLevelRange();
        // Final because the listener below captures it to turn progress back into a level.
        final short minLevel = range[0];
        short maxLevel = range[1];

        for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
            final short bandIndex = band;
            TextView label = new TextView(this);
            // getCenterFreq gives milliHertz, so 60000 becomes 60 Hz.
            label.setText((equalizer.getCenterFreq(band) / 1000) + " Hz");
            ll_bands.addView(label);

            SeekBar seekBar = new SeekBar(this);
            // For a range of −1500..1500 mB the bar runs 0..3000, and progress 1500 means 0 mB.
            seekBar.setMax(maxLevel - minLevel);
            // A new equalizer starts flat, at 0 mB in every band.
            seekBar.setProgress(-minLevel);
            // Attached after setProgress, so placing the bar at its start writes no level.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress 2000 with a minimum of −1500 sets +500 mB on this bar's band.
                    equalizer.setBandLevel(bandIndex, (short) (progress + minLevel));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            ll_bands.addView(seekBar);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        equalizer.release();
    }
}
