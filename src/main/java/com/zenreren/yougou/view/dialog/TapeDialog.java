/*
 * Bottom-anchored dialog that records one microphone clip to an .m4a file, plays it back, and
 * passes its path to a TapeCall on confirm. Clicks on the image drive a state machine through
 * toggleTapeState, which updates label and icon and calls the start and stop helpers. Recorder and
 * player work goes to one single-thread executor, so these steps run in submission order off the
 * main thread, while error handlers that touch views are posted to the main looper. path is the
 * shared state: startTape sets it, cancel deletes the file and clears it, and sure hands it to
 * onFinish.
 */
package com.zenreren.yougou.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreren.yougou.R;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TapeDialog extends Dialog implements View.OnClickListener {
    /**
     * States for toggleTapeState, with 0 meaning idle; clicks advance 0 → 1 → 2 → 3 → 4, after
     * which 3 and 4 alternate.
     */
    private static final int START_TAPEING = 1;
    private static final int TAPE_FINISH = 2;
    private static final int PLAYING = 3;
    private static final int PLAYING_FINISH = 4;
    /**
     * Starts idle; cancel and onTapeError put it back to 0, while endPlay and playError set
     * PLAYING_FINISH directly.
     */
    private int state = 0;
    private Context context;
    private TapeCall call;
    private ImageView imageView;
    private TextView textView;
    private LinearLayout send_tape_layout;
    private ExecutorService mExecutorService;
    private MediaRecorder mMediaRecorder;
    private MediaPlayer mediaPlayer;
    /**
     * Directory for recordings on external storage; startTape appends a generated name straight
     * after the trailing slash.
     */
    private String mFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/audio/";
    /**
     * Absolute path of the current recording, or null when there is none; playTape and the confirm
     * button both check it for null.
     */
    private String path;
    /**
     * Keeps playTape from submitting a second playback while one is pending or running; endPlay
     * and playError clear it.
     */
    private volatile boolean isPlaying;

    public TapeDialog(@NonNull Context context, TapeCall call) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        this.call = call;
        init();
    }

    /**
     * Runs from the constructor, before onCreate: zero decor padding plus full width lets the
     * dialog span the screen, and bottom gravity anchors it there.
     */
    private void init() {
        Window window = this.getWindow();
        if (window != null) {
            window.getDecorView();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.FILL_PARENT;
            attributes.gravity = Gravity.BOTTOM | Gravity.CENTER;
            window.setAttributes(attributes);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are inflated here, so imageView, textView and send_tape_layout stay null until the
        // dialog is created; playMedia depends on this having run.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_tape, null, false);
        imageView = v.findViewById(R.id.tape_img);
        textView = v.findViewById(R.id.start_tape_text);
        send_tape_layout = v.findViewById(R.id.tape_finish_send_layout);
        v.findViewById(R.id.cancel).setOnClickListener(this);
        v.findViewById(R.id.sure).setOnClickListener(this);
        imageView.setOnClickListener(this);
        textView.setOnClickListener(this);
        setContentView(v);
        // Outside taps do not close the dialog; the back key is not affected by this call.
        this.setCanceledOnTouchOutside(false);
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * Puts an existing file into the recorded state so the next image click plays it instead of
     * recording; it must run after onCreate because it touches the views, and it leaves the send
     * layout as it is.
     */
    public void playMedia(String path) {
        state = TAPE_FINISH;
        this.path = path;
        imageView.setImageResource(R.mipmap.icon_play);
        textView.setText("播放录音");
    }

    private void onDissmiss() {
        dismiss();
    }

    private void onShow() {
        show();
    }

    @Override
    public void onClick(View v) {
        // Only cancel, sure and the image are handled; other views with this listener, such as the
        // label, fall through the switch.
        switch (v.getId()) {
            case R.id.cancel:
                // Discards the clip: the file is removed, the state returns to idle, and delete()
                // is called even when path was already null.
                state = 0;
                if (path != null) {
                    File file = new File(path);
                    if (file.exists() && file.isFile()) {
                        file.delete();
                    }
                }

                textView.setText("点击录音");
                send_tape_layout.setVisibility(View.INVISIBLE);
                path = null;
                call.delete();
                imageView.setImageResource(R.mipmap.icon_tape);
                break;
            case R.id.sure:
                // Dismissing first releases the recorder and player; a missing recording then goes
                // to onError, otherwise onFinish receives the path.
                onDissmiss();
                if (path == null) {
                    call.onError("请先录音");
                    return;
                }
                call.onFinish(path);
                break;
            case R.id.tape_img:
                toggleTapeState();
                break;

        }

    }

    private void toggleTapeState() {
        switch (state) {
            case 0:
                send_tape_layout.setVisibility(View.INVISIBLE);
                // startTape only queues the recorder start, so the label changes before recording
                // begins; a later failure resets the views through onTapeError.
                startTape();
                textView.setText("正在录音...");
                imageView.setImageResource(R.mipmap.icon_stop);
                state = START_TAPEING;
                break;
            case START_TAPEING:
                send_tape_layout.setVisibility(View.VISIBLE);
                endTape();
                textView.setText("播放录音");
                imageView.setImageResource(R.mipmap.icon_play);
                state = TAPE_FINISH;
                break;
            case TAPE_FINISH:
                send_tape_layout.setVisibility(View.VISIBLE);
                playTape();
                textView.setText("停止播放");
                imageView.setImageResource(R.mipmap.icon_stop);
                state = PLAYING;
                break;
            case PLAYING:
                send_tape_layout.setVisibility(View.VISIBLE);
                endPlay();
                textView.setText("播放录音");
                imageView.setImageResource(R.mipmap.icon_play);
                state = PLAYING_FINISH;
                break;
            case PLAYING_FINISH:
                send_tape_layout.setVisibility(View.VISIBLE);
                playTape();
                textView.setText("停止播放");
                imageView.setImageResource(R.mipmap.icon_stop);
                state = PLAYING;
                break;
        }
    }

    /**
     * Shared by the stop click and the completion callback, so playback ending either way leaves
     * PLAYING_FINISH and clears isPlaying so playTape can start again.
     */
    private void endPlay() {
        isPlaying = false;
        state = PLAYING_FINISH;
        textView.setText("播放录音");
        imageView.setImageResource(R.mipmap.icon_play);
        releseMediaPlayer();
    }

    /**
     * Runs on the executor thread, which has no Looper, so MediaPlayer delivers its completion and
     * error callbacks on the main looper and they may touch views. prepare() is synchronous, so
     * the file is opened before start().
     */
    private void startPlay(File mFile) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(mFile.getAbsolutePath());
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    endPlay();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    playError("播放错误");
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            mediaPlayer.setVolume(1, 1);
            mediaPlayer.setLooping(false);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            // playError changes views, so it runs on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    playError("播放错误");
                }
            });
        }
    }

    private void playTape() {
        if (path == null) {
            call.onError("请重新录音");
            return;
        }
        File file = new File(path);
        // When path is no longer a regular file, for example after it was deleted, nothing plays,
        // but toggleTapeState still switches the state and label.
        if (file.isFile()) {
            if (isPlaying) {
                return;
            }
            // Set before submitting so a quick second click cannot queue another startPlay.
            isPlaying = true;
            mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    startPlay(file);
                }
            });
        }
    }

    /**
     * Returns to PLAYING_FINISH so the next click retries playback, then passes the message to the
     * caller.
     */
    private void playError(String str) {
        isPlaying = false;
        state = PLAYING_FINISH;
        imageView.setImageResource(R.mipmap.icon_play);
        textView.setText("播放录音");
        releseMediaPlayer();
        call.onError(str);
    }

    /**
     * Returns to idle and frees the recorder; path still names the attempted file.
     */
    private void onTapeError(String str) {
        state = 0;
        send_tape_layout.setVisibility(View.INVISIBLE);
        releaseRecorder();
        call.onError(str);
        textView.setText("点击录音");
        imageView.setImageResource(R.mipmap.icon_tape);
    }

    /**
     * stop() finalizes the file before release frees the recorder. Both run on the executor after
     * recordOperation, and the caller waits for them; stop() throws when no audio was recorded yet.
     */
    private void endTape() {
        try {
            // A runtime exception thrown by stop() reaches the catch below wrapped by get().
            mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    if (mMediaRecorder != null) {
                        mMediaRecorder.stop();
                    }
                    releaseRecorder();
                }
            }).get();
        } catch (Exception e) {
            // Posted, so it runs after toggleTapeState has set the finished state.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onTapeError("录音错误");
                }
            });
        }
    }

    private void startTape() {
        // The name is the millisecond clock followed directly by a random int in 0..999999; for
        // example, clock 1234 and random 56 give .../audio/123456.m4a.
        path = mFilePath + String.valueOf(System.currentTimeMillis()) + (int) (Math.random() * 1000000) + ".m4a";
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // A recorder left from an earlier attempt is released first, on the same thread
                // that creates the new one.
                releaseRecorder();
                recordOperation();
            }
        });
    }

    private void recordOperation() {
        mMediaRecorder = new MediaRecorder();
        // path was assigned on the main thread before the task was submitted, and executor
        // submission makes that write visible here.
        final File mAudioFile = new File(path);
        File parentFile = mAudioFile.getParentFile();
        // If the directory cannot be created, createNewFile throws and onTapeError runs.
        parentFile.mkdirs();
        try {
            mAudioFile.createNewFile();
            // MediaRecorder needs the source before the output format, the encoder and its
            // settings after the format, and prepare before start; here 44100 Hz AAC at 96000
            // bit/s goes into an MPEG-4 container.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioSamplingRate(44100);// 设置音频采样率,44100是目前的标准
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setAudioEncodingBitRate(96000);
            mMediaRecorder.setOutputFile(mAudioFile.getAbsolutePath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (Exception e) {
            // onTapeError changes views, so it runs on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onTapeError("录音错误");
                }
            });
        }
    }

    /**
     * Nulling the field after release turns a second call, for example from dismiss after endTape,
     * into a no-op.
     */
    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * Listeners are cleared first so no late callback reaches endPlay or playError for a player
     * being torn down.
     */
    private void releseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void dismiss() {
        releaseRecorder();
        releseMediaPlayer();
        if (mExecutorService != null) {
            mExecutorService.shutdownNow();
        }
        super.dismiss();
    }

    /**
     * onFinish gets the recorded file's path on confirm, delete runs after the clip is discarded,
     * and onError gets a message for the user.
     */
    public interface TapeCall {
        void onFinish(String path);

        void delete();

        void onError(String message);
    }
}
