/*
 * Records microphone audio to an .m4a file in app storage and, once recording stops, turns it into
 * a saved story row through an edit dialog. The start, pause and stop buttons drive a small state
 * machine held in isRecording and isPaused, while a main-thread handler refreshes the elapsed-time
 * label. Stopping opens the dialog, and the dialog's dismiss listener inserts the database row. It
 * then either reports an upload through the host callback or asks whether to keep or delete the
 * recording. Permission requests made at view creation and on start meet in
 * onRequestPermissionsResult.
 */
package app.dialog2;

import app.R;
import app.util2.PermissionChecker;
import app.util2.StoryRequests;

import app.ui.binding.RecordBinding;

import androidx.core.content.ContextCompat;

import app.model.RecordDatabase;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * VoiceRecordFragment
 * 녹음 기능 전담 프래그먼트
 */
public final class VoiceRecordFragment extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so view access is only valid between those
     * two calls.
     */
    private RecordBinding binding;

    private StoryRequests.ActionCallback callback;
    /**
     * Created and opened on first init, and closed and cleared in onDestroy.
     */
    private RecordDatabase database;

    /**
     * A new dialog is built on every init, so a recreated view gets a fresh dialog with its own
     * dismiss listener.
     */
    private StoryEditDialog dialog;

    private MediaRecorder recorder;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds the file being recorded; it is null after a failed start or after a stop that captured
     * nothing.
     */
    private String outputPath;
    /**
     * Row id returned by the latest insert; it is sent to the callback as record_num.
     */
    private long   recordId;
    /**
     * The timer shows now minus this value, so a resume moves it forward by the paused time
     * instead of resetting it.
     */
    private long   recordStartTime;
    private long   pausedElapsed;
    /**
     * Idle is both false, recording is isRecording only, and paused is isPaused only; no path sets
     * both true.
     */
    private boolean isRecording;
    private boolean isPaused;
    /**
     * Passed into the dialog each time recording stops.
     */
    private boolean isSelected;

    /**
     * Used by both permission request paths.
     */
    private static final String[] recordPermissions = {
            Manifest.permission.RECORD_AUDIO
    };

    // ── 타이머 ────────────────────────────────────────────────────────────

    private final Runnable tickRunnable = () -> tick(this);

    /**
     * Clearing pending ticks first keeps exactly one loop alive; the loop ends on the first tick
     * after a pause or stop because of the early return.
     */
    private void updateTimer() {
        uiHandler.removeCallbacks(tickRunnable);
        if (recorder == null || !isRecording || isPaused) return;

        // Elapsed milliseconds since the adjusted start, formatted by the shared helper.
        long elapsed = new Date().getTime() - recordStartTime;
        String text = StoryRequests.getTimeFormat(elapsed);
        getBinding().tvRecordTime.setText(text);

        // Two updates a second keep the shown seconds from lagging by up to a full second.
        uiHandler.postDelayed(tickRunnable, 500);
    }

    /**
     * Static bridge for the lambda; the lambda still holds the fragment through self.
     */
    private static void tick(VoiceRecordFragment self) {
        self.updateTimer();
    }

    // ── 초기화 ────────────────────────────────────────────────────────────

    private void init() {
        if (database == null) {
            database = new RecordDatabase(requireContext());
            database.open();
        }

        // The callback is handed to the dialog as well as being used by this fragment.
        dialog = new StoryEditDialog(requireContext());
        dialog.setDalvoiceCallBackHandler(callback);

        if (dialog != null) {
            // Runs on every dismissal: reads the form, saves a row for outputPath, clears the
            // form, then branches on isUpload.
            dialog.setOnDismissListener(d -> {
                String strTitle = "", strDesc = "", strAdult = null, strImage = "";
                Integer strOption = null;
                int strPrice = 0;

                if (dialog != null) strTitle  = dialog.getTitle();
                if (dialog != null) strDesc   = dialog.getDesc();
                if (dialog != null) strAdult  = dialog.getAdult();
                if (dialog != null) strOption = dialog.getOption();
                if (dialog != null) strImage  = dialog.getImage();
                if (dialog != null) strPrice  = dialog.getPrice();

                Date date = new Date();
                SimpleDateFormat simpleDateFormat =
                        new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault());
                String nowDate = simpleDateFormat.format(date);

                // An empty title becomes the current timestamp, for example 2024.01.31 09:05:00.
                if (strTitle == null || strTitle.length() == 0) strTitle = nowDate;
                if (strDesc  == null) strDesc  = "";

                String pie = "all";
                // Options 0 to 3 map to all, friends, channel and private; null or any other value
                // stays all.
                if      (strOption != null && strOption == 0) pie = "all";
                else if (strOption != null && strOption == 1) pie = "friends";
                else if (strOption != null && strOption == 2) pie = "channel";
                else if (strOption != null && strOption == 3) pie = "private";

                if (strImage == null) strImage = "";
                if (strPrice <= 0) strPrice = 0;

                if (database == null) {
                    database = getContext() != null ? new RecordDatabase(getContext()) : null;
                    if (database != null) database.open();
                }
                // The row points at the audio file recorded before the dialog was shown.
                recordId = database.insertColumn(
                        outputPath, strImage, strTitle, strDesc, pie, strAdult, strPrice, "");

                // Clears the form so the next recording starts from defaults, which the stop
                // handler then overwrites.
                if (dialog != null) dialog.setTitle("");
                if (dialog != null) dialog.setDesc("");
                if (dialog != null) dialog.setAdult("n");
                if (dialog != null) dialog.setOption(0);
                if (dialog != null) dialog.setImage("");
                if (dialog != null) dialog.setPrice(0);

                // Shared by the upload callback and the delete button below.
                HashMap<String, String> records = new HashMap<>();
                records.put("record_num", String.valueOf(recordId));

                // Upload sends the row id at once, and a private story also carries
                // voice_message=y.
                if (dialog != null && dialog.isUpload()) {
                    if ("private".equals(pie)) {
                        records.put("voice_message", "y");
                    }
                    if (callback != null) {
                        callback.dalvoiceCallBack("callback_type_story_upload", records);
                    }
                } else {
                    if (getContext() != null) {
                        // Not cancelable, so the user must choose save or delete; save sends no
                        // data, delete sends the row id.
                        AlertDialog dlg = new AlertDialog.Builder(requireContext())
                                .setMessage(R.string.msg_record_split)
                                .setCancelable(false)
                                .setNegativeButton(R.string.e_record_save,
                                        (dialogInterface, i) -> {
                                            if (callback != null) {
                                                if (callback != null) {
                                                    callback.dalvoiceCallBack("callback_type_record_save", null);
                                                }
                                                // Puts the timer label back to its idle text after
                                                // saving.
                                                getBinding().tvRecordTime.setText(R.string.record_screen);
                                            }
                                        })
                                .setPositiveButton(R.string.s_record_delete,
                                        (dialogInterface, i) -> {
                                            if (callback != null) {
                                                if (callback != null)
                                                    callback.dalvoiceCallBack("callback_type_story_delete", records);
                                            }
                                        })
                                .create();
                        dlg.show();
                    }
                }
            });
        }

        // Asks early with request code 0; a grant here does not start recording.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionChecker checker = new PermissionChecker(requireContext());
            if (checker.lacksPermission(recordPermissions)) {
                ActivityCompat.requestPermissions(requireActivity(), recordPermissions, 0);
            }
        }

        // When idle it starts through the permission check; when paused it resumes; while
        // recording a click changes no state.
        getBinding().ibRecordStart.setOnClickListener(v -> {
            if (!isRecording && !isPaused) {
                checkPermissionAndStart();
            } else if (isPaused) {
                if (recorder != null) recorder.resume();
                // Example: started at t=1000 and paused at t=6000 gives pausedElapsed 5000; a
                // resume at t=20000 sets the start to 15000, so the label continues from 5 s.
                recordStartTime = new Date().getTime() - pausedElapsed;
                isRecording = true;
                isPaused    = false;
                updateRecordButtonIcon();
                updateTimer();
            }
            // The stop and pause buttons are shown after every click of this button.
            getBinding().ibRecordStop.setVisibility(View.VISIBLE);
            getBinding().ibRecordPause.setVisibility(View.VISIBLE);
        });

        // Stops and releases the recorder, then opens the edit dialog pre-filled with a timestamp
        // title. The dialog's dismiss listener does the database insert. A stop before any sound
        // was captured throws; that file holds nothing, so it is deleted and no dialog opens.
        getBinding().ibRecordStop.setOnClickListener(v -> {
            if (recorder != null) {
                try {
                    if (recorder != null) recorder.stop();
                } catch (RuntimeException e) {
                    new File(outputPath).delete();
                    outputPath = null;
                }
                // After release the recorder cannot be reused, so a new start builds a fresh one.
                if (recorder != null) recorder.release();
                recorder    = null;
                isRecording = false;
                isPaused    = false;
            }
            updateRecordButtonIcon();

            if (callback != null) {
                if (callback != null) callback.dalvoiceCallBack("callback_type_record_stop", null);
            }

            getBinding().recordMsg.setText(R.string.record_msg);
            Toast.makeText(getActivity(), R.string.s_record_save, Toast.LENGTH_LONG).show();

            Date nowDate = new Date();
            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault());
            String title = simpleDateFormat.format(nowDate);

            if (dialog != null) dialog.setTitle(title);
            if (dialog != null) dialog.setDesc("");
            if (dialog != null) dialog.setAdult("n");
            if (dialog != null) dialog.setOption(0);
            if (dialog != null) dialog.setImage("");
            if (dialog != null) dialog.setPrice(0);
            if (dialog != null) dialog.setSelected(isSelected);
            // Opens only when a file exists, so an empty recording produces no dialog and no row.
            if (dialog != null && outputPath != null) dialog.show();

            // Hides the controls until the next start click.
            getBinding().ibRecordStop.setVisibility(View.GONE);
            getBinding().ibRecordPause.setVisibility(View.GONE);
        });

        // Pausing is only accepted while recording; the next timer tick sees isPaused and ends the
        // loop.
        getBinding().ibRecordPause.setOnClickListener(v -> {
            if (isRecording) {
                if (recorder != null) recorder.pause();
                // Frozen elapsed time, later used by the resume arithmetic.
                pausedElapsed = new Date().getTime() - recordStartTime;
                isRecording = false;
                isPaused    = true;
                updateRecordButtonIcon();
            }
        });
    }

    /**
     * While recording the start button shows a pause icon; when idle or paused it shows start.
     */
    private void updateRecordButtonIcon() {
        if (isRecording)
            getBinding().ibRecordStart.setImageResource(R.drawable.icon_pause);
        else
            getBinding().ibRecordStart.setImageResource(R.drawable.icon_start);
    }

    /**
     * Missing permission sends request code 1, whose grant starts recording in
     * onRequestPermissionsResult; otherwise recording starts at once.
     */
    private void checkPermissionAndStart() {
        PermissionChecker checker = new PermissionChecker(requireContext());
        if (checker.lacksPermission(recordPermissions)) {
            int REQUEST_RECORD_AUDIO_PERMISSION = 1;
            ActivityCompat.requestPermissions(requireActivity(), recordPermissions, REQUEST_RECORD_AUDIO_PERMISSION);
        } else {
            startRecording();
        }
    }

    private RecordBinding getBinding() { return binding; }

    // ── MediaRecorder ────────────────────────────────────────────────

    private void createRecorder() {
        // On Android S and above the recorder is built with the context.
        MediaRecorder mediaRecorder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new MediaRecorder(requireContext())
                : new MediaRecorder();
        recorder = mediaRecorder;
        // MediaRecorder requires the source before the format, and the format before the encoder
        // and file; all must be set before prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        if (recorder != null) recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        if (recorder != null) recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // AAC in an MPEG-4 container at 44100 Hz and 192000 bits per second.
        if (recorder != null) recorder.setAudioSamplingRate(44100);
        if (recorder != null) recorder.setAudioEncodingBitRate(192000);
        if (recorder != null) recorder.setOutputFile(outputPath);
    }

    private void startRecording() {
        // Each recording gets a new random file name under the app's private files directory.
        outputPath = requireContext().getFilesDir().getAbsolutePath()
                     + "/" + StoryRequests.getRandomName(15) + ".m4a";
        createRecorder();
        // When prepare or start throws (the microphone may be busy), the recorder is released and
        // the user told. The state flags stay unchanged, no timer starts, and stop opens no dialog.
        try {
            if (recorder != null) recorder.prepare();
            if (recorder != null) recorder.start();
            // The clock starts only after start() returns, so the timer measures actual capture.
            recordStartTime = new Date().getTime();
            pausedElapsed = 0;
            isRecording = true;
            updateRecordButtonIcon();
            getBinding().recordMsg.setText(R.string.record_msg_on);

            if (callback != null) {
                if (callback != null) callback.dalvoiceCallBack("callback_type_record_start", null);
            }

            Toast.makeText(getActivity(), R.string.s_record_start, Toast.LENGTH_LONG).show();
            // Starts the label refresh loop.
            updateTimer();
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            outputPath = null;
            Toast.makeText(getActivity(), R.string.record_start_failed, Toast.LENGTH_LONG).show();
        }
    }

    // ── Fragment lifecycle ────────────────────────────────────────────────

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = RecordBinding.inflate(inflater, container, false);
        // The binding's root becomes the fragment's view.
        return getBinding().getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listeners need the binding, so init runs only after the view exists.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references; the recorder and database stay until onDestroy.
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer loop so nothing posts to the handler after the fragment is destroyed,
        // and lets go of a recorder that is still recording or paused.
        uiHandler.removeCallbacks(tickRunnable);
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        // Closing here pairs with the open in init or in the dismiss listener.
        if (database != null) {
            if (database != null) database.close();
            database = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only request code 1, which comes from checkPermissionAndStart, starts recording. The
        // init request uses code 0, so its grant does nothing.
        if (requestCode == 1
                && PermissionChecker.Companion.hasAllPermissionsGranted(grantResults)) {
            startRecording();
        } else if (!PermissionChecker.Companion.hasAllPermissionsGranted(grantResults)) {
            // Any denial reported by the helper shows the missing-permission dialog, whatever the
            // request code.
            PermissionChecker.Companion.showMissingPermissionDialog(requireActivity());
        }
    }

    // ── Public API ────────────────────────────────────────────────────────

    public void setDalvoiceCallBackHandler(StoryRequests.ActionCallback _callback) {
        // Should be set before the view is created, since init passes this value to the dialog.
        callback = _callback;
    }

    /**
     * Does nothing before init has built the dialog.
     */
    public void setDialogImage(String path) {
        if (dialog != null) dialog.setImage(path);
    }

    public void setSelect(boolean _isSelect) { isSelected = _isSelect; }
    /**
     * Same effect as setSelect.
     */
    public void setSelet(boolean _isSelect)  { isSelected = _isSelect; }
    public boolean isSelect()                { return isSelected; }

    // ── Factory ───────────────────────────────────────────────────────────

    public static final class Factory {
        private Factory() {}
        public VoiceRecordFragment newInstance() {
            return new VoiceRecordFragment();
        }
    }

    /**
     * Shared static instance; each newInstance call returns a new fragment with default state.
     */
    public static final Factory Companion = new Factory();
}
