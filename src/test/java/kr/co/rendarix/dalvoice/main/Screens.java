package kr.co.rendarix.dalvoice.main;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import stub.server.Store;

/** What the browse tests look at on the main screen: the newest fragment of a type, list rows, a fresh account. */
final class Screens {
    private Screens() {}

    /** The newest added fragment of the type anywhere under the activity, or null. */
    static <T extends Fragment> T find(Activity activity, Class<T> type) {
        return find(((FragmentActivity) activity).getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        T found = null;
        for (Fragment f : fm.getFragments()) {
            if (!f.isAdded()) continue;
            if (type.isInstance(f)) found = type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) found = inner;
        }
        return found;
    }

    /** Lays the list out at a phone's size so its rows exist, and returns the row at position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** A new e-mail account in the store (no channel, 0 points), so a test's changes touch no one else. */
    static Store.User freshUser(String name) {
        Store s = AppDriver.server().store();
        synchronized (s) {
            Store.User u = new Store.User();
            u.customer_num = s.newCustomerNum();
            u.login_type = "email";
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
        for (int i = 0; i < 40 && !(main instanceof MainActivity); i++) {
            driver.settle();
            main = driver.current();
        }
        return main;
    }

    /** The main screen's bottom tabs (home, feed, record, search, my). */
    static com.google.android.material.tabs.TabLayout mainTabs(Activity main) {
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
}
