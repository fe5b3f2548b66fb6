/*
 * Shows the SoundId intent extra as text prefixed with Video Id. A missing extra shows the word
 * null, and any exception leaves the label unset.
 */
package com.evnora.mojily.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evnora.mojily.R;

public class OriginalSoundTrackViewerActivity extends AppCompatActivity
{

    public TextView soundIdView;
    public String soundId = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_original_sound_track_viewer);

        try
        {
            soundIdView = (TextView) findViewById(R.id.tvSoundId);
            Intent intent = getIntent();
            soundId = intent.getStringExtra("SoundId");
            soundIdView.setText("Video Id : " + soundId);
        }
        catch (Exception e)
        {
        }
    }
}
