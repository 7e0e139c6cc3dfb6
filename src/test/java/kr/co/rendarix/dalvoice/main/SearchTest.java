/*
 * Drives the search tab as the seeded listener account. openSearch picks bottom tab 3 and finds
 * its SearchFragment, and queries are typed into the SearchView that the action bar holds as its
 * custom view. Result counts are checked against counts worked out from the stub Store with the
 * filter the tests expect: a title or tag match, adult "n", and a public_range of "all" or null.
 * Recent words are read from PrefStore under PREF_SEARCH_WORD.
 */
package kr.co.rendarix.dalvoice.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util2.PrefStore;
import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;

/** The search tab: by word (recent words kept, clear all), by tag, recommended users; no empty search. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Index 3 is the search tab in the bottom bar's order: home, feed, record, search, my.
     */
    private SearchFragment openSearch(AppDriver driver, Activity main) {
        Screens.mainTabs(main).getTabAt(3).select();
        driver.settle();
        SearchFragment f = Screens.find(main, SearchFragment.class);
        assertNotNull("search tab shows SearchFragment", f);
        return f;
    }

    /**
     * The cast fails if the action bar's custom view is not an androidx SearchView.
     */
    private static SearchView searchBox(Activity main) {
        return (SearchView) ((AppCompatActivity) main).getSupportActionBar().getCustomView();
    }

    @Test
    public void searchByWordShowsStoriesAndKeepsTheWord() {
        AppDriver driver = new AppDriver();
        Activity main = Screens.signIn(driver, "listener@example.com", "listen1234");
        SearchFragment f = openSearch(driver, main);
        View v = f.requireView();
        // Channels tab first: a creator's name finds their channel.
        searchBox(main).setQuery("joon", true);
        driver.settle();
        assertEquals(1, Screens.count(v.findViewById(R.id.search_list_view)));

        // Submitting a second word puts it first.
        searchBox(main).setQuery("lighthouse", true);
        driver.settle();
        // Recent words are joined with ", ", newest first: "joon" and then "lighthouse" give
        // "lighthouse, joon".
        assertEquals("lighthouse, joon", PrefStore.INSTANCE.get(main, "PREF_SEARCH_WORD", ""));

        ((TabLayout) v.findViewById(R.id.tabs)).getTabAt(1).select();
        driver.settle();
        // Tab 1 shows story results in the same search_list_view the channels tab used.
        RecyclerView results = v.findViewById(R.id.search_list_view);
        // The title match ignores case and uses a substring. A null public_range counts as "all",
        // so such a story is expected in the results.
        long expected = AppDriver.server().store().stories.values().stream()
                .filter(s -> s.story_title.toLowerCase().contains("lighthouse") && "n".equals(s.adult)
                        && "all".equals(s.public_range == null ? "all" : s.public_range)).count();
        assertEquals(expected, Screens.count(results));

        // Back to an empty box: the recent word is listed; "clear all" forgets it.
        searchBox(main).setQuery("", false);
        driver.settle();
        // Two rows, one for each word submitted above.
        assertEquals(2, Screens.count(v.findViewById(R.id.search_word_list_view)));
        // The next two checks run without a settle, so clearing must update the preference and the
        // list within the click itself.
        v.findViewById(R.id.tv_all_clean).performClick();
        assertEquals("", PrefStore.INSTANCE.get(main, "PREF_SEARCH_WORD", ""));
        assertEquals(0, Screens.count(v.findViewById(R.id.search_word_list_view)));
    }

    @Test
    public void tagOpensItsStories() {
        AppDriver driver = new AppDriver();
        Activity main = Screens.signIn(driver, "listener@example.com", "listen1234");
        View v = openSearch(driver, main).requireView();
        RecyclerView tags = v.findViewById(R.id.tag_list_view);
        assertTrue("popular tags listed", Screens.count(tags) > 0);
        View tag = Screens.row(tags, 0);
        // Drops the first character of the tag button's text, so the rest is the word compared
        // with the stories' tags.
        String word = ((TextView) tag.findViewById(R.id.btnTag)).getText().toString().substring(1);
        tag.findViewById(R.id.btnTag).performClick();
        driver.settle();
        // Tapping a tag moves the tab bar to index 2.
        assertEquals(2, ((TabLayout) v.findViewById(R.id.tabs)).getSelectedTabPosition());
        // story_tag is split on commas and each part must equal the word, so a tag that only
        // contains the word does not count.
        long expected = AppDriver.server().store().stories.values().stream()
                .filter(s -> java.util.Arrays.asList(s.story_tag.split(",")).contains(word) && "n".equals(s.adult)
                        && "all".equals(s.public_range == null ? "all" : s.public_range)).count();
        assertEquals(expected, Screens.count(v.findViewById(R.id.search_list_view)));
    }

    @Test
    public void noWordNoStorySearch() {
        AppDriver driver = new AppDriver();
        Activity main = Screens.signIn(driver, "listener@example.com", "listen1234");
        View v = openSearch(driver, main).requireView();
        ((TabLayout) v.findViewById(R.id.tabs)).getTabAt(1).select();
        driver.settle();
        // With no query the story tab lists nothing and saves no word.
        assertEquals(0, Screens.count(v.findViewById(R.id.search_list_view)));
        assertEquals("", PrefStore.INSTANCE.get(main, "PREF_SEARCH_WORD", ""));
    }
}
