/*
 * Plays the video at the path passed in the "play_path" extra on a SurfaceView, with top and
 * bottom control bars, a seek bar and labels for elapsed and total time. Playback waits for the
 * surface. surfaceCreated starts a PlaybackThread, which resets and prepares the shared
 * MediaPlayer. The PreparedListener then starts the player and begins the ProgressUpdater loop.
 * While `playing` holds, that loop sends message 1001 every 500 ms to refresh the seek bar.
 * Message 1002 hides the controls five seconds after the last interaction. When the surface goes
 * away the position is saved, and the next surfaceCreated restores it.
 */
package com.melvizo.activity;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.common.base.BaseActivity;
import com.melvizo.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.ActivityConfig;
import unnamed.FlightScreenUtils;

/**
 * 播放视频
 */

public class PlayVideoActivity extends BaseActivity implements View.OnClickListener {

    public SurfaceView surfaceView;
    public MediaPlayer mediaPlayer;
    public int duration;
    public ImageView playButton;
    public String playPath;
    public LinearLayout topControlLayout, bottomControlLayout;
    public ImageView backButton;
    public SeekBar seekBar;
    /**
     * maxProgress is copied from the seek bar's max after prepare and is 0 until then;
     * pausedPosition holds the millisecond position saved on pause or when the surface is
     * destroyed.
     */
    public int maxProgress, pausedPosition;
    public TextView playPathView, playingTimeView, totalTimeView;
    public ProgressUpdater progressUpdater;
    /**
     * Gates the ProgressUpdater loop: once it turns false the loop stops rescheduling itself, and
     * only a new thread restarts it.
     */
    public boolean playing = true;
    public View loadingBar;

    /**
     * Built on the activity's thread, so both messages are handled on the UI thread and may update
     * views.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    if (mediaPlayer == null) {
                        playing = false;
                        return false;
                    }
                    if (mediaPlayer.isPlaying()) {
                        playing = true;
                        int position = mediaPlayer.getCurrentPosition();
                        // Example: seek bar max 100, position 30000 ms and duration 120000 ms give
                        // 100 * 30000 / 120000 = 25.
                        seekBar.setProgress(maxProgress * position / duration);
                        playingTimeView.setText(formatTime(position));
                    } else {
                        // Clearing the flag here ends the ProgressUpdater loop after this pass.
                        playing = false;
                    }
                    break;
                case 1002:
                    // Controls stay on screen while paused or finished, so the play button remains
                    // reachable.
                    if (playing) {
                        FlightScreenUtils.hideWithAnimation(PlayVideoActivity.this, topControlLayout, R.anim.up_out);
                        FlightScreenUtils.hideWithAnimation(PlayVideoActivity.this, bottomControlLayout, R.anim.down_out);
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void onToolbarCreated(Toolbar toolbar) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    public ActivityConfig createPresenter() {
        return null;
    }

    @Override
    public boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public void initViews() {
        playPath = getIntent().getStringExtra("play_path");
        backButton = (ImageView) findViewById(R.id.back_iv);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        playButton = (ImageView) findViewById(R.id.play_iv);
        // Stays disabled until PreparedListener enables it, so play cannot be pressed before the
        // player is prepared.
        playButton.setEnabled(false);
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        // This callback is what starts playback; nothing plays until the surface exists.
        surfaceView.getHolder().addCallback(new SurfaceCallback());

        topControlLayout = (LinearLayout) findViewById(R.id.top_control_layout);
        bottomControlLayout = (LinearLayout) findViewById(R.id.bottom_control_layout);
        loadingBar = findViewById(R.id.loading_progress_bar);

        playPathView = (TextView) findViewById(R.id.play_path_tv);
        // Shows only the last path segment, e.g. "/videos/clip.mp4" gives "clip.mp4"; a path with
        // no slash shows whole, since lastIndexOf returns -1.
        playPathView.setText(playPath.substring(playPath.lastIndexOf("/") + 1));

        playingTimeView = (TextView) findViewById(R.id.playing_time_tv);
        totalTimeView = (TextView) findViewById(R.id.totle_time_tv);
    }

    @Override
    public void initData() {
        // One player for the activity's life; PlaybackThread resets it before every prepare.
        mediaPlayer = new MediaPlayer();
        progressUpdater = new ProgressUpdater();
        initListeners();
    }

    public final void initListeners() {
        playButton.setOnClickListener(this);
        surfaceView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // On completion, show the play icon, bring back hidden controls and fill the seek bar to
        // its end.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playing = false;
                playButton.setImageResource(R.mipmap.icon_bottom_play);
                if (topControlLayout.getVisibility() != View.VISIBLE) {
                    FlightScreenUtils.showWithAnimation(PlayVideoActivity.this, topControlLayout, R.anim.up_in);
                    FlightScreenUtils.showWithAnimation(PlayVideoActivity.this, bottomControlLayout, R.anim.down_in);
                }
                seekBar.setProgress(maxProgress);
            }
        });
        // Placeholder only; PlaybackThread replaces it with a PreparedListener before each
        // prepare.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            //开始拖动
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cancels a pending auto-hide so the controls stay visible while the user drags.
                if (handler.hasMessages(1002)) {
                    handler.removeMessages(1002);
                }
            }

            //停止拖动
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Inverse of the progress mapping: progress 25 of 100 on a 120000 ms video seeks
                // to 30000 ms. Before the player is prepared maxProgress is 0 and nothing seeks.
                if (maxProgress > 0) {
                    int seek = mediaPlayer.getDuration() * PlayVideoActivity.this.seekBar.getProgress() / maxProgress;
                    mediaPlayer.seekTo(seek);
                }
                // The hide timer restarts only when the drag ends.
                handler.sendEmptyMessageDelayed(1002, 5000);
            }
        });
    }

    /**
     * The value is milliseconds. Minutes wrap past an hour, so 3 723 000 ms shows as 02:03.
     */
    public String formatTime(long millis) {
        // Returned unchanged if formatting throws.
        String time = "00:00";
        Date dateTemp1 = new Date(millis);
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.getDefault());
            // UTC keeps the local zone offset from shifting an elapsed duration.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            time = sdf.format(dateTemp1);
            return time;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_iv:
                if (mediaPlayer.isPlaying()) {
                    playButton.setImageResource(R.mipmap.icon_bottom_play);
                    mediaPlayer.pause();
                    // Saved so a later surface rebuild can resume from here.
                    pausedPosition = mediaPlayer.getCurrentPosition();
                    playing = false;
                } else {
                    // If the flag is already false the progress loop has ended, so a fresh thread
                    // restarts it; if still true the loop is running and is not doubled.
                    if (!playing) {
                        playing = true;
                        new Thread(progressUpdater).start();
                    }
                    mediaPlayer.start();
                    playButton.setImageResource(R.mipmap.icon_bottom_pause);
                }
                // Rearming on every press hides the controls five seconds after the last tap.
                if (handler.hasMessages(1002)) {
                    handler.removeMessages(1002);
                }
                handler.sendEmptyMessageDelayed(1002, 5000);
                break;
            case R.id.surface_view:
                // Tapping the video toggles the controls; only showing them arms the auto-hide
                // timer.
                if (topControlLayout.getVisibility() == View.VISIBLE) {
                    FlightScreenUtils.hideWithAnimation(PlayVideoActivity.this, topControlLayout, R.anim.up_out);
                    FlightScreenUtils.hideWithAnimation(PlayVideoActivity.this, bottomControlLayout, R.anim.down_out);
                } else {
                    FlightScreenUtils.showWithAnimation(PlayVideoActivity.this, topControlLayout, R.anim.up_in);
                    FlightScreenUtils.showWithAnimation(PlayVideoActivity.this, bottomControlLayout, R.anim.down_in);
                    if (handler.hasMessages(1002)) {
                        handler.removeMessages(1002);
                    }
                    handler.sendEmptyMessageDelayed(1002, 5000);
                }
                break;
            case R.id.back_iv:
                // A playing player is stopped; any player is released here, since onDestroy skips
                // it once the field is null.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending 1001 and 1002 messages and the posted ProgressUpdater, so none runs after
        // teardown.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Runs off the UI thread because prepare() blocks until the source is ready.
     */
    public class PlaybackThread extends Thread {

        public int startPosition = 0;

        public PlaybackThread(int startPosition) {
            this.startPosition = startPosition;
        }

        @Override
        public void run() {
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(playPath);
                mediaPlayer.setDisplay(surfaceView.getHolder());
                // A new listener for each start carries the position to resume from.
                mediaPlayer.setOnPreparedListener(new PreparedListener(startPosition));
                mediaPlayer.prepare();
                // The progress mapping divides by these values; until they are set, maxProgress
                // stays 0 and seeking is skipped.
                maxProgress = seekBar.getMax();
                duration = mediaPlayer.getDuration();
                // Views may only be touched on the UI thread.
                totalTimeView.post(() -> totalTimeView.setText(formatTime(duration)));
            } catch (Exception e) {

            }
            super.run();
        }
    }

    /**
     * Once prepared, hides the loading bar, arms auto-hide, enables play, starts the player, seeks
     * to any saved position and starts the progress loop.
     */
    public class PreparedListener implements MediaPlayer.OnPreparedListener {
        public int startPosition = 0;

        public PreparedListener(int startPosition) {
            this.startPosition = startPosition;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            loadingBar.setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(1002, 5000);
            playButton.setEnabled(true);
            // The back button may have released and cleared the player before preparation
            // finished.
            if (mediaPlayer != null) {
                mediaPlayer.start();
                if (startPosition > 0) {
                    mediaPlayer.seekTo(startPosition);
                }
                new Thread(progressUpdater).start();
            }
        }
    }

    public class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (playPath != null) {
                playing = true;
                playButton.setImageResource(R.mipmap.icon_bottom_pause);
                // Example: a saved 30000 ms resumes there; the field is then reset to 0, so a
                // later fresh surface starts from the beginning.
                if (pausedPosition > 0) {
                    seekBar.setProgress(maxProgress * pausedPosition / duration);
                    new PlaybackThread(pausedPosition).start();
                    pausedPosition = 0;
                } else {
                    new PlaybackThread(0).start();
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Saves only while actually playing; a paused player keeps the position stored by the
            // pause click.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                pausedPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.stop();
                playing = false;
                loadingBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The first run on its own thread only sends a message; later runs are posted to the handler,
     * so they run on the UI thread every 500 ms while `playing` holds.
     */
    public class ProgressUpdater implements Runnable {

        @Override
        public void run() {
            handler.sendEmptyMessage(1001);
            if (playing) {
                handler.postDelayed(progressUpdater, 500);
            }
        }
    }
}
