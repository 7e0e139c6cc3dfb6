/*
 * Robolectric tests of the daily check-in on the attendance screen, opened from the drawer through
 * the Screens helpers and an AppDriver. They check the toast, the date stored in the Store's
 * attendance set for the user, and the user's points. today() reads the Store's clock, so the date
 * the tests look for is in the same form the server records.
 */
package kr.co.rendarix.dalvoice.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import stub.server.Store;

/** Attendance from the drawer: check in once a day. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    private static String today() {
        // Takes the date of the Store's clock as LocalDate.toString(), in the ISO yyyy-MM-dd form,
        // to match the entries in the attendance sets.
        return AppDriver.server().store().clock.get().toLocalDate().toString();
    }

    private AttendanceFragment open(AppDriver driver, Activity main) {
        Screens.drawer(main, R.id.menu_item_attendance_nav);
        driver.settle();
        AttendanceFragment f = Screens.find(main, AttendanceFragment.class);
        // The assertion fails if the drawer item did not bring up an AttendanceFragment.
        assertNotNull("attendance opened", f);
        return f;
    }

    @Test
    public void checkInCreditsPointsOnce() {
        Store.User u = Screens.freshUser("att");
        AppDriver driver = new AppDriver();
        Activity main = Screens.signIn(driver, u.email, u.password);
        AttendanceFragment f = open(driver, main);
        f.requireView().findViewById(R.id.btnOk).performClick();
        driver.settle();
        assertEquals(main.getString(R.string.checkDayMsg), ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.server().store().attendance.get(u.customer_num).contains(today()));
        // A fresh user ends with exactly one credit of ATTENDANCE_POINT.
        assertEquals(Store.ATTENDANCE_POINT, u.point);

        // Opened again the same day: the screen knows, and says so without asking the server.
        ShadowToast.reset();
        f.requireView().findViewById(R.id.ibClose).performClick();
        driver.settle();
        f = open(driver, main);
        f.requireView().findViewById(R.id.btnOk).performClick();
        driver.settle();
        assertEquals(main.getString(R.string.alarmCheckedAlready), ShadowToast.getTextOfLatestToast());
        // The refused second check-in leaves the points at a single credit.
        assertEquals(Store.ATTENDANCE_POINT, u.point);
    }

    @Test
    public void checkedDayShowsOnTheCalendar() {
        Store.User u = Screens.freshUser("att");
        AppDriver driver = new AppDriver();
        Activity main = Screens.signIn(driver, u.email, u.password);
        open(driver, main).requireView().findViewById(R.id.btnOk).performClick();
        driver.settle();
        // The screen's close button is found through the activity's views.
        main.findViewById(R.id.ibClose).performClick();
        driver.settle();
        View screen = open(driver, main).requireView();
        ImageView first = screen.findViewById(R.id.calender1);
        // After one check-in, only the first calendar slot shows the checked image; the second
        // stays off.
        assertEquals(R.drawable.day_check, shadowOf(first.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.check_point_off, shadowOf(((ImageView) screen.findViewById(R.id.calender2)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void secondCheckInSameDayRefusedByServer() {
        Store.User u = Screens.freshUser("att");
        AppDriver driver = new AppDriver();
        Activity main = Screens.signIn(driver, u.email, u.password);
        AttendanceFragment f = open(driver, main);
        // Checked in meanwhile on another device: the screen still offers the check-in.
        AppDriver.server().store().attendance.computeIfAbsent(u.customer_num, k -> new java.util.TreeSet<>()).add(today());
        f.requireView().findViewById(R.id.btnOk).performClick();
        driver.settle();
        // The server refuses the check-in, so the fresh user keeps 0 points.
        assertEquals(0, u.point);
        // The set still holds only the one date added directly to the Store.
        assertEquals(1, AppDriver.server().store().attendance.get(u.customer_num).size());
    }
}
