/*
 * Checks the app's link handling end to end under Robolectric. resolve asks the package manager
 * which activities take a browsable VIEW intent for a link and keeps only this app's, as an
 * explicit intent. Each test then signs in through AppDriver, starts the app with that intent and
 * inspects where it lands: the top fragment of MainActivity's tab, the URL a WebViewDialog loaded,
 * or the chooser that the share button started. The expected story title is read from the stub
 * server's store.
 */
package kr.co.rendarix.dalvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.co.rendarix.dalvoice.main.MainActivity;
import kr.co.rendarix.dalvoice.main.StoryListFragment2;

/** The app's links: a VIEW intent with one opens its screen through the start; sharing a story carries its link. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {

    /** The activity of this app that the system would hand a VIEW intent for the link to, or null. */
    private static Intent resolve(String link) {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // The query returns matching activities from every installed package, so the loop below
        // has to pick out this app's.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(view, 0);
        for (ResolveInfo info : found) {
            if (app.getPackageName().equals(info.activityInfo.packageName)) {
                // Names the matched class on the intent so the start goes straight to it, and
                // returns the first match.
                return view.setClassName(app, info.activityInfo.name);
            }
        }
        // Reached when no activity of this app declares the link, which the first test expects for
        // a link on another host.
        return null;
    }

    @Test
    public void storyLinkOpensTheStoryThroughTheStartAndShareCarriesItsLink() {
        String link = "https://www.voicestory.example/share/story/2";
        assertEquals(null, resolve("https://www.example.com/share/story/2")); // not the app's host
        Intent intent = resolve(link);
        assertNotNull("the manifest takes the app's links", intent);
        // The link enters at the start screen, not at MainActivity; the next lines check that the
        // start passes it on.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());

        AppDriver driver = new AppDriver();
        driver.signIn("mina@example.com", "mina1234");
        Activity screen = driver.start(intent);
        assertTrue(String.valueOf(screen), screen instanceof MainActivity);
        Fragment story = AppDriver.tabTop((MainActivity) screen);
        assertTrue(String.valueOf(story), story instanceof StoryListFragment2);
        // The trailing 2 of the link's path reaches the story screen as its story_num argument.
        assertEquals(2, story.requireArguments().getInt("story_num"));

        View share = story.requireView().findViewById(R.id.iv_share);
        share.performClick();
        // Pops the latest activity intent the application was asked to start; sharing wraps the
        // SEND intent in a chooser whose EXTRA_INTENT holds it.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the link exactly as opened, and the subject is story 2's title in the
        // store.
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(AppDriver.server().store().stories.get(2).story_title, send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void eventLinkOpensTheEventPageInTheAppsWebView() {
        Intent intent = resolve("https://www.voicestory.example/event/view/7");
        assertNotNull("the manifest takes event links", intent);
        AppDriver driver = new AppDriver();
        driver.signIn("mina@example.com", "mina1234");
        // The screen's string is only the failure message; the check itself is on
        // driver.current().
        assertTrue(String.valueOf(driver.start(intent)), driver.current() instanceof MainActivity);

        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof app.dialog.WebViewDialog).findFirst().orElse(null); // the start's promo may show too
        assertTrue(String.valueOf(dialog), dialog != null && dialog.isShowing());
        String loaded = shadowOf((android.webkit.WebView) dialog.findViewById(R.id.webview)).getLastLoadedUrl();
        // For the app's own host the event page is loaded with a token query parameter appended.
        assertTrue(loaded, loaded.startsWith("https://www.voicestory.example/event/view/7?token="));
        // an event link to another host, sent to the start by name, opens without the token
        String foreign = "https://www.voicestory.example.other.example/event/view/7";
        // Addressed to SplashActivity by class name, so no intent filter is consulted for this
        // host.
        driver.start(new Intent(Intent.ACTION_VIEW, Uri.parse(foreign)).setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName()));
        dialog = org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof app.dialog.WebViewDialog).reduce((first, last) -> last).orElse(null);
        // The foreign URL is loaded unchanged, with no token appended.
        assertEquals(foreign, shadowOf((android.webkit.WebView) dialog.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void adPlaceLinkOpensTheFreeChargeList() {
        AppDriver driver = new AppDriver();
        driver.signIn("mina@example.com", "mina1234");
        // The ad_place link goes through resolve and the start like the others, and ends on the
        // free charge list as the top fragment.
        assertTrue(String.valueOf(driver.start(resolve("https://www.voicestory.example/ad_place"))), driver.current() instanceof MainActivity);
        assertTrue(AppDriver.tabTop((MainActivity) driver.current()) instanceof kr.co.rendarix.dalvoice.main.FreeListFragment);
    }
}
