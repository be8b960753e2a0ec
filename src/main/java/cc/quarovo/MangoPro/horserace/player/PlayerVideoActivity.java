/*
 * Plays the video given by the url intent extra in a VideoView with media controls, with the
 * displayName extra shown as a title. onCreate starts VideoLoadTask. Its onPreExecute shows a
 * cancelable spinner, and its onPostExecute sets the URI and listeners. When the player is
 * prepared it seeks to the static savedPosition, starts, and attaches buffering and seek listeners
 * that show or hide the spinner. Cancelling the spinner or reaching the end leaves through
 * onBackPressed, which sets savedPosition and tickCount back to 0.
 */
package cc.quarovo.MangoPro.horserace.player;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import cc.quarovo.MangoPro.R;

import unnamed.SpinnerProgressDialog;

public class PlayerVideoActivity extends Activity {

    /*
     * Last playback position, restored when the video is prepared.
     */
    public static int savedPosition;

    /* Should restore previous video position and state */
    public boolean restorePosition;

    /* Loading dialog box when loading video */
    public SpinnerProgressDialog loadingDialog;

    /* URL of the media file */
    public String videoUrl;

    /* The video view */
    public VideoView videoView;

    /* Number of buffering updates received */
    public int tickCount;

    /* Buffer sampling interval, in buffering updates */
    public final int updateEvery = 5;

    public final boolean isRestorePosition()
    {
        return restorePosition;
    }
    
    public final void setRestorePosition(boolean b)
    {
        this.restorePosition = b;
    }

    @Override
    public void onBackPressed() {
        
        super.onBackPressed();
        
        // savedPosition is static and shared by every instance in the process, so clearing it here
        // makes the next opening start from the beginning.
        savedPosition = 0;
        tickCount = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_player_video);
        videoView = findViewById(R.id.videoView);
        final TextView photoName = findViewById(R.id.photoName);
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("url");

        photoName.setText(intent.getStringExtra("displayName"));
        
        setRestorePosition(true);
        
        // execute runs onPreExecute at once on this thread, so loadingDialog exists before onStop
        // can use it.
        new VideoLoadTask().execute();
        
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts buffer sampling with an even sample when the screen comes back.
        tickCount = 0;
        
    }

    @Override
    public void onStop() {
        super.onStop();

        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    public class VideoLoadTask extends AsyncTask<Void, Void, Void> {
        public MediaPlayer.OnSeekCompleteListener seekListener =
            new MediaPlayer.OnSeekCompleteListener()
        {
            @Override
            public void onSeekComplete(MediaPlayer mediaPlayer)
            {
                // After a seek the spinner is shown again; a later buffering update decides
                // whether it stays.
                loadingDialog.show();
            }
        };
        
        public MediaPlayer.OnBufferingUpdateListener bufferingListener = 
            new MediaPlayer.OnBufferingUpdateListener() {
            // The two latest samples are kept in the listener itself, so they persist between
            // calls.
            int oddBuffer;
            int evenBuffer;
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

                if (videoView.isPlaying() && percent != 100) {
                    // With updateEvery 5, counts 0, 5, 10 and so on fill evenBuffer and all other
                    // counts fill oddBuffer. For example, 40 at count 0 then 40 at count 1 shows
                    // the spinner, and 45 at count 2 dismisses it.
                    if (tickCount % updateEvery == 0)
                        evenBuffer = percent;
                    else
                        oddBuffer = percent;

                    // Same non-zero buffer level in both samples: playback is stalled
                    if (evenBuffer > 0 && oddBuffer > 0 && evenBuffer == oddBuffer)
                        loadingDialog.show();
                    else
                        loadingDialog.dismiss();

                    savedPosition = videoView.getCurrentPosition();
                    
                    tickCount++;
                } else {
                    // When paused or fully buffered the spinner is hidden, and neither the samples
                    // nor the position change.
                    loadingDialog.dismiss();
                }
            }
        };

        @Override
        public Void doInBackground(Void... params) {
            // Nothing is done off the UI thread; the task only splits setup into a pre step and a
            // post step.
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            loadingDialog = new SpinnerProgressDialog(PlayerVideoActivity.this);
            loadingDialog.setCancelable(true);
            // Cancelling the spinner leaves the screen through onBackPressed, which also resets
            // the saved position.
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(final DialogInterface dialog) {
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    
                    onBackPressed();
                }
            });
            loadingDialog.show();

        }

        @Override
        public void onPostExecute(Void result) {

            MediaController mc = new MediaController(PlayerVideoActivity.this);
            mc.setAnchorView(videoView);
            videoView.setMediaController(mc);

            /* Set video uri for playing. */
            Uri uri = Uri.parse(videoUrl);
            videoView.setVideoURI(uri);

            videoView.requestFocus();

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    loadingDialog.dismiss();
                    
                    // seekTo runs before start, so playback resumes at savedPosition, which is 0
                    // unless an earlier session left a value.
                    if (isRestorePosition())
                        videoView.seekTo(savedPosition);

                    /* Start Video */
                    videoView.start();
                    
                    // The buffering and seek listeners are attached only after prepare, so no
                    // spinner logic from them runs before playback starts.
                    mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
                        
                    mediaPlayer.setOnSeekCompleteListener(seekListener);
                }
            });

            /*
             * Close the activity when the video stops playing
             */
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    
                    // Finishing at the end also resets savedPosition, so the next video starts
                    // from its beginning.
                    onBackPressed();
                }
            });
        }
    }
}
