package kr.co.rendarix.dalvoice.main;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.adapter.PageAdapter;
import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;

/** A home banner whose link is the app's own (its host as PageAdapter checks it) opens that screen inside the app. */
@RunWith(RobolectricTestRunner.class)
public class BannerLinkTest {

    @Test
    public void homeBannerWithAppLinkOpensItsScreenInTheApp() {
        AppDriver driver = new AppDriver();
        MainActivity main = (MainActivity) driver.signIn("mina@example.com", "mina1234");
        Fragment home = AppDriver.tabTop(main);
        assertTrue(String.valueOf(home), home instanceof DefaultListFragment);

        ViewPager2 banners = home.requireView().findViewById(R.id.banner_list);
        PageAdapter adapter = (PageAdapter) banners.getAdapter();
        int attendance = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getPage_link().endsWith("/attendance")) attendance = i;
        }
        assertTrue("the server's banners reach the home screen", attendance >= 0);
        banners.setCurrentItem(attendance, false); // the user swipes to it
        driver.settle();
        RecyclerView pages = (RecyclerView) banners.getChildAt(0);
        pages.findViewHolderForAdapterPosition(attendance).itemView.findViewById(R.id.iv_image).performClick();
        driver.settle();

        assertTrue(String.valueOf(AppDriver.tabTop(main)), AppDriver.tabTop(main) instanceof AttendanceFragment);
    }
}
