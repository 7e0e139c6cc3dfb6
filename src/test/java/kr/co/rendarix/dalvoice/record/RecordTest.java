package kr.co.rendarix.dalvoice.record;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.model.RecordDatabase;
import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    private final AppDriver driver = new AppDriver();
    private final Application app = RuntimeEnvironment.getApplication();

    private Activity recordScreen() {
        driver.launch();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return driver.start(new Intent(app, RecordActivity.class));
    }

    /** Record, pause, resume, stop; the edit dialog names it; saving keeps it as a row for the recorded file. */
    @Test
    public void recordPauseResumeStopSavesTheRecording() {
        Activity screen = recordScreen();
        screen.findViewById(R.id.ib_record_start).performClick();
        screen.findViewById(R.id.ib_record_pause).performClick();
        screen.findViewById(R.id.ib_record_start).performClick();
        screen.findViewById(R.id.ib_record_stop).performClick();
        driver.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        driver.settle();
        androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        driver.settle();

        RecordDatabase db = new RecordDatabase(app);
        db.open();
        try (Cursor c = db.getAllColumns()) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertTrue(c.getString(c.getColumnIndex("name")).startsWith(app.getFilesDir().getAbsolutePath()));
            assertTrue(c.getString(c.getColumnIndex("title")).matches("\\d{4}\\.\\d{2}\\.\\d{2} \\d{2}:\\d{2}:\\d{2}"));
            assertEquals("n", c.getString(c.getColumnIndex("is_upload")));
        } finally {
            db.close();
        }
    }

    /** After one recording is sent for upload (OK), a later one that is cancelled is not uploaded: the save-or-delete choice comes. */
    @Test
    public void cancelAfterAnUploadDoesNotUpload() {
        Activity screen = recordScreen();
        screen.findViewById(R.id.ib_record_start).performClick();
        screen.findViewById(R.id.ib_record_stop).performClick();
        driver.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        driver.settle();

        screen.findViewById(R.id.ib_record_start).performClick();
        screen.findViewById(R.id.ib_record_stop).performClick();
        driver.settle();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertNotNull(edit.findViewById(R.id.tv_title));
        edit.findViewById(R.id.btn_cancel).performClick();
        driver.settle();
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(latest), latest instanceof androidx.appcompat.app.AlertDialog);
        assertEquals(app.getString(R.string.msg_record_split),
                ((android.widget.TextView) latest.findViewById(android.R.id.message)).getText().toString());
    }
}
