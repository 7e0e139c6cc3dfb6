package kr.co.rendarix.dalvoice.main;

import static org.junit.Assert.assertNotNull;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import kr.co.rendarix.dalvoice.SplashActivity;
import org.robolectric.RuntimeEnvironment;
import stub.server.Store;

final class Screens {
    private Screens() {}

    /** The newest added fragment of the type anywhere under the activity, or null. */
    static <T extends Fragment> T find(Activity activity, Class<T> type) {
        // The cast throws ClassCastException for an activity that is not a FragmentActivity.
        return find(((FragmentActivity) activity).getSupportFragmentManager(), type);
    }

    /**
     * Walks children after each fragment, so a nested match replaces its parent and later siblings
     * replace earlier ones.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        T found = null;
        for (Fragment f : fm.getFragments()) {
            // Fragments still listed but no longer added, or not yet added, are skipped along with
            // everything under them.
            if (!f.isAdded()) continue;
            if (type.isInstance(f)) found = type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) found = inner;
        }
        return found;
    }

    /** Lays the list out at a phone's size so its rows exist, and returns the row at position. */
    static View row(RecyclerView list, int position) {
        // Rows lying beyond the 4000 px height are not bound, so a far position gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null when the position is outside the laid-out area or past the item count.
        return holder == null ? null : holder.itemView;
    }

    static int count(RecyclerView list) {
        // A list with no adapter yet counts as empty instead of throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** A new e-mail account in the store (no channel, 0 points), so a test's changes touch no one else. */
    static Store.User freshUser(String name) {
        Store s = AppDriver.server().store();
        // Holds the store's lock, so taking the number and putting the user happen together for
        // other code that locks the store.
        synchronized (s) {
            Store.User u = new Store.User();
            u.customer_num = s.newCustomerNum();
            u.login_type = "email";
            // The customer number keeps e-mail and nickname unique when the same name is used
            // again.
            u.email = name + u.customer_num + "@example.com";
            u.password = "pass1234";
            u.nickname = name + u.customer_num;
            u.regist_date = s.now();
            s.users.put(u.customer_num, u);
            return u;
        }
    }

    /**
     * Signs in as a user does and waits until the main screen is up: the splash between login
     * and main waits on the network, which a single settle may not outlast.
     */
    static Activity signIn(AppDriver driver, String email, String password) {
        Activity main = driver.signIn(email, password);
        // Up to 40 settles. After that the current activity is returned even if it is not
        // MainActivity, so callers must check it.
        for (int i = 0; i < 40 && !(main instanceof MainActivity); i++) {
            driver.settle();
            main = driver.current();
        }
        return main;
    }

    /** The main screen's bottom tabs (home, feed, record, search, my). */
    static com.google.android.material.tabs.TabLayout mainTabs(Activity main) {
        // The tabs are looked up as a sibling of fragment_frame, so they must share its parent.
        android.view.ViewGroup bar = (android.view.ViewGroup) main.findViewById(R.id.fragment_frame).getParent();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof com.google.android.material.tabs.TabLayout) {
                return (com.google.android.material.tabs.TabLayout) bar.getChildAt(i);
            }
        }
        throw new AssertionError("no bottom tabs");
    }

    /** Picks a drawer menu entry, as a tap on it does. */
    static void drawer(Activity main, int itemId) {
        com.google.android.material.navigation.NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(itemId, 0);
    }

    

    static Store store() {
        return AppDriver.server().store();
    }

    /** A fresh e-mail account (password pass1234), so a test does not depend on what others change. */
    static Store.User newUser(String nick, int cash, int point) {
        Store store = store();
        Store.User u = new Store.User();
        u.customer_num = store.newCustomerNum();
        u.login_type = "email";
        u.email = nick + u.customer_num + "@example.com";
        u.password = "pass1234";
        u.nickname = nick + u.customer_num;
        u.cash = cash;
        u.point = point;
        u.regist_date = store.now();
        store.users.put(u.customer_num, u);
        return u;
    }

    static Store.Story newStory(Store.User author, String title, int price) {
        Store store = store();
        // Story 1 must exist. Its voice, image, playtime and genre are copied so the new story has
        // media to show.
        Store.Story seed = store.stories.get(1);
        Store.Story s = new Store.Story();
        s.story_num = Store.nextKey(store.stories);
        s.customer_num = author.customer_num;
        s.story_channel_num = author.story_channel_num;
        s.story_title = title;
        s.story_desc = "";
        s.story_tag = "";
        s.sale_price = price;
        s.voice = seed.voice;
        s.image = seed.image;
        s.voice_playtime = seed.voice_playtime;
        s.genre_num = seed.genre_num;
        s.regist_date = s.update_date = store.now();
        store.stories.put(s.story_num, s);
        return s;
    }

    static Store.Gallery newGallery(Store.User author, String title, int price) {
        Store store = store();
        Store.Gallery seed = store.galleries.get(1);
        Store.Gallery g = new Store.Gallery();
        g.gallery_num = Store.nextKey(store.galleries);
        g.customer_num = author.customer_num;
        g.title = title;
        g.sale_price = price;
        // The new gallery gets its own list, which holds the same image entries as gallery 1.
        g.images.addAll(seed.images);
        g.list_image = seed.list_image;
        g.regist_date = g.update_date = store.now();
        store.galleries.put(g.gallery_num, g);
        return g;
    }

    /**
     * Callers pass 0 for whichever of story or gallery the comment is not on.
     */
    static Store.Comment comment(Store.User by, int storyNum, int galleryNum, String msg) {
        Store store = store();
        Store.Comment c = new Store.Comment();
        c.comment_num = Store.nextKey(store.comments);
        c.customer_num = by.customer_num;
        c.story_num = storyNum;
        c.gallery_num = galleryNum;
        c.comment_msg = msg;
        c.regist_date = store.now();
        store.comments.put(c.comment_num, c);
        return c;
    }

    /** Signs in on the login screen when nobody is yet, then opens a shared link (Splash → MainActivity). */
    static FragmentActivity openLink(AppDriver driver, Store.User user, String path) {
        // A new sign-in happens only when no activity is current. Otherwise the existing session
        // opens the link.
        if (driver.current() == null) driver.signIn(user.email, user.password);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.voicestory.example" + path),
                RuntimeEnvironment.getApplication(), SplashActivity.class);
        driver.start(link);
        // the splash waits for the version check, which a busy host may answer late
        for (int i = 0; i < 40 && driver.current() instanceof SplashActivity; i++) driver.settle();
        // After 40 settles this is whatever is current, and the cast fails if it is not a
        // FragmentActivity.
        return (FragmentActivity) driver.current();
    }

    /** The story screen's view after opening the story's shared link. */
    static View openStory(AppDriver driver, Store.User user, int storyNum) {
        Activity main = openLink(driver, user, "/share/story/" + storyNum);
        StoryListFragment2 fragment = find((FragmentActivity) main, StoryListFragment2.class);
        assertNotNull("story screen on " + main, fragment);
        return fragment.requireView();
    }

    /** The newest fragment of the type on the showing tab (hidden tabs are skipped). */
    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        T found = null;
        for (Fragment f : fragments) {
            // A hidden tab is skipped along with all its children.
            if (!f.isAdded() || f.isHidden()) continue;
            // Only fragments with a view count, so requireView on the result does not throw.
            if (type.isInstance(f) && f.getView() != null) found = type.cast(f);
            T inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) found = inner;
        }
        return found;
    }

    /** Lays the list out and returns the row whose text view (id) shows the text, or null. */
    static View row(View screen, int listId, int textId, String text) {
        RecyclerView list = screen.findViewById(listId);
        // Forces the next measure and layout to pass even when the list's size is unchanged, so
        // changed data is rebound.
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 6000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // A textId of 0 searches the whole row. If the id is missing from a row, shows gets
            // null and returns false.
            if (textId == 0 ? shows(child, text) : shows(child.findViewById(textId), text)) return child;
        }
        return null;
    }

    /** Whether the view, or a text view inside it, shows the text. */
    static boolean shows(View view, String text) {
        // A substring match, so an empty text matches any text view.
        if (view instanceof TextView) return ((TextView) view).getText().toString().contains(text);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }


    /** The drawer's header (the home tab reuses some of its ids). */
    static View drawerHeader(Activity main) {
        return ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
    }

    /** Selects the tab of a TabLayout whose text is the string. */
    static void selectTab(com.google.android.material.tabs.TabLayout tabs, String text) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Exact, case-sensitive match against the tab's label.
            if (text.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
                return;
            }
        }
        throw new AssertionError("no tab " + text);
    }

    /** The comment row showing the text in a comment list (commentListView), or null. */
    static View commentRow(View screen, String text) {
        // tv_title is also used by the story header, which is why the search is limited to
        // commentListView rows.
        return row(screen, R.id.commentListView, R.id.tv_title, text);
    }
}
