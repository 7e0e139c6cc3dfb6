/*
 * Hosts one of four tab screens inside a container layout, choosing the child fragment from the
 * "tab" argument set by the factory. Clients create it with Companion.newInstance(tab) and should
 * call setDalvoiceCallBackHandler before the view is built, because onCreateView copies the stored
 * handler into the child it commits. Later screens can be stacked over the tab's root child with
 * addFragment, which records each one on the child back stack. The binding is created in
 * onCreateView, and getBinding relies on that having happened.
 */
package kr.co.rendarix.dalvoice.main;

import kr.co.rendarix.dalvoice.R;

import app.ui.binding.TabContainerBinding;

import app.util2.PrefStore;
import app.util2.StoryRequests;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.TuplesKt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public final class MainTabFragment extends Fragment {
    public static final Factory Companion;
    /**
     * Assigned only in onCreateView, so it is null until the view is first created.
     */
    private TabContainerBinding binding;
    /**
     * Read only when onCreateView builds the child, so a handler set after that point does not
     * reach the current child.
     */
    private StoryRequests.ActionCallback callBackHandler;

    /**
     * Intrinsics.checkNotNull throws a NullPointerException when no view has been created yet,
     * rather than returning null.
     */
    private final TabContainerBinding getBinding() {
        TabContainerBinding currentBinding = this.binding;
        Intrinsics.checkNotNull(currentBinding);
        return currentBinding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = TabContainerBinding.inflate(inflater, container, false);

        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        // Stays 0 when the fragment has no arguments, and Bundle.getInt also yields 0 for a
        // missing "tab" key, so both cases open the default list.
        int tabIndex = 0;
        Bundle args = this.getArguments();
        if (args != null) {
            tabIndex = args.getInt("tab");
        }

        // Tab 1 is favorites, 2 is search and 3 is the user's own profile; each child gets the
        // same callback handler and replaces whatever the container held.
        switch (tabIndex) {
            case 1:
                FavoritesFragment storyListFragment = FavoritesFragment.Companion.newInstance();
                storyListFragment.setDalvoiceCallBackHandler(this.callBackHandler);
                transaction.replace(R.id.fragment_container, (Fragment) storyListFragment);
                transaction.commit();
                break;
            case 2:
                SearchFragment searchFragment = SearchFragment.Companion.newInstance();
                searchFragment.setDalvoiceCallBackHandler(this.callBackHandler);
                transaction.replace(R.id.fragment_container, (Fragment) searchFragment);
                transaction.commit();
                break;
            case 3:
                ProfileFragment profileFragment = ProfileFragment.Companion.newInstance();
                // Falls back to customer number 0 when the preference was never stored; the
                // profile is flagged as the user's own through "my_profile".
                int customerNum = PrefStore.INSTANCE.get(this.getContext(), "PREF_CUSTOMER_NUM", 0);
                Bundle profileArgs = new Bundle();
                profileArgs.putInt("customer_num", customerNum);
                profileArgs.putBoolean("my_profile", true);
                profileFragment.setArguments(profileArgs);
                profileFragment.setDalvoiceCallBackHandler(this.callBackHandler);
                transaction.replace(R.id.fragment_container, (Fragment) profileFragment);
                transaction.commit();
                break;
            // Covers tab 0 and any unmapped value; the boolean preference, false by default,
            // chooses between the home list and the default list.
            default:
                if (PrefStore.INSTANCE.get(this.getContext(), "PREF_HOME_LIST", false)) {
                    HomeListFragment mainFragment = HomeListFragment.Companion.newInstance();
                    mainFragment.setDalvoiceCallBackHandler(this.callBackHandler);
                    transaction.replace(R.id.fragment_container, (Fragment) mainFragment);
                    transaction.commit();
                } else {
                    DefaultListFragment mainFragment = DefaultListFragment.Companion.newInstance();
                    mainFragment.setDalvoiceCallBackHandler(this.callBackHandler);
                    transaction.replace(R.id.fragment_container, (Fragment) mainFragment);
                    transaction.commit();
                }
                break;
        }

        FrameLayout root = this.getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return (View)root;
    }



    /**
     * Adds on top of the current child instead of replacing it, and the back-stack entry lets Back
     * remove the added screen and show the tab's root child again; a null fragment fails the null
     * check before the transaction is committed.
     */
    public final void addFragment(Fragment fragment) {
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction(...)");
        Intrinsics.checkNotNull(fragment);
        transaction.add(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback handler) {
        this.callBackHandler = handler;
    }

    static {
        Companion = new Factory((DefaultConstructorMarker)null);
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Stores the tab number under "tab" so onCreateView can pick the child, for example
         * newInstance(2) opens the search screen.
         */
        public final MainTabFragment newInstance(int tab) {
            MainTabFragment fragment = new MainTabFragment();
            Pair[] pairs = new Pair[]{TuplesKt.to("tab", Integer.valueOf(tab))};
            fragment.setArguments(BundleKt.bundleOf(pairs));
            return fragment;
        }

        public Factory(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
