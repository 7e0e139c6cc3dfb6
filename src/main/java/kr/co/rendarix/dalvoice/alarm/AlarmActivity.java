/*
 * Hosts a three-tab pager (alarm list, store, purchased) together with a single ExoPlayer that
 * plays story audio for the mini and simple player views. Fragments, both player views and results
 * from AlarmAddActivity all report through one callback, callbackHandler. Depending on the type,
 * it opens AlarmAddActivity, toggles playback, refreshes the alarm tab or switches which player
 * view is visible. For a null or unrecognized type it returns the type and params as this
 * activity's result and finishes. Playback state lives in player, voiceSrc and type:
 * handlePlayAndPause starts, resumes, pauses or tears down the player, and updateProgress
 * reschedules itself on mainHandler to move the seek bars while audio plays.
 */
package kr.co.rendarix.dalvoice.alarm;

import app.adapter.HomePagerAdapter;

import alarm.ui.StoryMiniPlayer;
import alarm.ui.SimpleStoryPlayer;
import alarm.ui.ShopBuyFragment;
import alarm.ui.AlarmListFragment;
import alarm.ui.StoryShopFragment;

import app.util2.Analytics;
import app.util2.PermissionChecker;
import app.util2.StoryRequests;

import app.ui.binding.MiniPlayerBinding;
import app.ui.binding.SimplePlayerBinding;
import app.ui.binding.ShopTabsBinding;

import app.model.StoryInfo;

import kr.co.rendarix.dalvoice.R;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.content.ContextCompat;

import kotlin.collections.ArraysKt;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Objects;

/**
 * Extends AppCompatActivity so the toolbar can serve as the support action bar and
 * registerForActivityResult is available for the AlarmAddActivity launcher.
 */
public final class AlarmActivity extends AppCompatActivity {

    /**
     * Inflated in onCreate and read by the callbacks and tab listeners, so those handlers depend
     * on onCreate having run first.
     */
    private ShopTabsBinding binding;
    private HomePagerAdapter pagerAdapter;
    /**
     * Bound to the main looper so progressUpdater runs on the UI thread, where the seek bars may
     * be touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private StoryMiniPlayer miniPlayer;
    private SimpleStoryPlayer simplePlayer;
    /**
     * Null when nothing is loaded; handlePlayAndPause builds a fresh instance for each new source,
     * and handlePlayAndPause and onStop stop, release and null it, so every use checks for null.
     */
    private ExoPlayer player;
    /**
     * Source URI of the current story; an incoming voice_src equal to it toggles play and pause
     * instead of rebuilding the player. It is cleared when handlePlayAndPause receives null
     * params.
     */
    private String voiceSrc;
    /**
     * The "type" param of the current story; the value "preview" makes updateProgress cut playback
     * short.
     */
    private String type;

    /**
     * Keeps the mini player's play/pause icon in step with playWhenReady, and rewinds the player
     * once the media ends.
     */
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
            if (playWhenReady) {
                showPauseButton();
                return;
            }
            showPlayButton();
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            // The state callback does not carry the playWhenReady flag, so it is read from the
            // player, which may already have been released.
            boolean playWhenReady = player != null ? player.getPlayWhenReady() : false;
            if (playbackState != Player.STATE_ENDED) {
                if (playWhenReady) {
                    showPauseButton();
                    return;
                }
                showPlayButton();
                return;
            }
            // finished: rewind and stay paused
            resetPlayback();
            if (player != null) {
                player.seekTo(0L);
            }
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        }
    };

    /**
     * A single Runnable instance, so that removeCallbacks in updateProgress can cancel the update
     * already pending before posting the next one.
     */
    private final Runnable progressUpdater = () -> runProgressUpdate(this);

    /**
     * Shared by the pager adapter, both player views and the activity-result launcher, so every
     * action from those sources passes through this switch.
     */
    private final StoryRequests.ActionCallback callbackHandler = new StoryRequests.ActionCallback() {
        @Override
        public void dalvoiceCallBack(String type, HashMap<String, String> params) {
            if (type != null) {
                switch (type) {
                    case "callback_type_view_alarm_add":
                        Intent intent = new Intent(getApplicationContext(), AlarmAddActivity.class);
                        // When AlarmAddActivity returns RESULT_OK, activityLauncher feeds its type
                        // and params back into this handler.
                        activityLauncher.launch(intent);
                        return;
                    case "callback_type_play_and_pause":
                        handlePlayAndPause(params);
                        return;
                    case "callback_type_alarm_edit":
                        // Editing needs the alarm_num param, so a null map ends the call without
                        // opening anything.
                        if (params == null) {
                            return;
                        }
                        intent = new Intent(getApplicationContext(), AlarmAddActivity.class);
                        intent.putExtra("alarm_num", StoryRequests.INSTANCE.stringToInt(params.get("alarm_num")));
                        activityLauncher.launch(intent);
                        return;
                    case "callback_type_alarm_refresh":
                        // When the alarm tab is already showing, its fragment is asked to reselect
                        // directly. Otherwise, selecting tab 0 fires onTabSelected, which performs
                        // the same reselect and also hides both players.
                        if (binding.tabs.getSelectedTabPosition() == 0 && binding.container.getAdapter() != null) {
                            AlarmListFragment alarmListFragment = null;
                            // Fetches the page fragment through the adapter's getItem; the
                            // RestrictedApi warning is suppressed for that call.
                            @SuppressLint("RestrictedApi") Fragment currentFragment = pagerAdapter.getItem(0);
                            if (currentFragment instanceof AlarmListFragment) {
                                alarmListFragment = ((AlarmListFragment) currentFragment);
                            }
                            if (alarmListFragment != null) {
                                alarmListFragment.reselectThisFragmentTab();
                            }
                        }
                        else {
                            TabLayout.Tab alarmTab = binding.tabs.getTabAt(0);
                            if (alarmTab != null) {
                                alarmTab.select();
                            }
                        }
                        return;
                    case "show_simple":
                        // show_simple swaps the mini view for the simple one, while show_normal
                        // below only shows the mini view and leaves the simple view as it is.
                        if (miniPlayer != null) {
                            miniPlayer.hide();
                        }
                        if (simplePlayer != null) {
                            simplePlayer.show();
                        }
                        return;
                    case "show_normal":
                        if (miniPlayer != null) {
                            miniPlayer.show();
                        }
                        return;
                    default:
                        break;
                }// switch
            }

            // any other callback is handed back to the caller as the activity result
            Intent intent = new Intent();
            // Reached for a null or unknown type. params must be non-null here, or requireNonNull
            // throws NullPointerException. The key/value layout matches what the launcher callback
            // reads, so whoever started this activity can decode the result the same way.
            intent.putExtra("type", type);
            Bundle bundle = new Bundle();
            for (String key : Objects.requireNonNull(params).keySet()) {
                bundle.putString(key, params.get(key));
            }
            intent.putExtra("params", bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    // results from AlarmAddActivity are routed through the callback handler
    private ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Cancelled or other non-OK results are dropped.
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    String type = data != null ? data.getStringExtra("type") : null;
                    HashMap<String, String> params = new HashMap<>();
                    Bundle bundle = data != null ? data.getBundleExtra("params") : null;
                    // An OK result without a "params" bundle throws here. String.valueOf turns a
                    // missing value into the text "null".
                    for (String key : Objects.requireNonNull(bundle).keySet()) {
                        params.put(key, String.valueOf(bundle.getString(key)));
                    }

                    // A returned callback_type_alarm_refresh therefore refreshes the alarm tab,
                    // while unknown types are forwarded out as this activity's own result.
                    callbackHandler.dalvoiceCallBack(type, params);
                }
            }
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ShopTabsBinding.inflate(getLayoutInflater());

        // Draws edge to edge; the insets listener below then moves the toolbar clear of the status
        // bar.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        setContentView(binding.getRoot());

        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (view, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.LayoutParams lp = binding.toolbarLayout.getLayoutParams();
            ViewGroup.MarginLayoutParams mlp = null;

            if (lp instanceof ViewGroup.MarginLayoutParams) {
                mlp = (ViewGroup.MarginLayoutParams) lp;
            }
            if (mlp != null) {
                // For example, a 24 px status bar gives the toolbar a 24 px top margin. The root
                // gets only the left and right insets as padding, with its top and bottom set to
                // 0.
                mlp.topMargin = systemBars.top;
            }
            binding.toolbarLayout.setLayoutParams(mlp);

            view.setPadding(systemBars.left, 0, systemBars.right, 0);
            // The insets are returned unconsumed so child views still receive them.
            return insets;
        });

        Analytics.onCreate(this);

        // Toolbar
        this.setSupportActionBar(binding.toolbar);
        binding.toolbarTitle.setText(R.string.label_bookmark);
        ActionBar bar = this.getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(true);
            bar.setDisplayShowCustomEnabled(false);
            bar.setDisplayShowTitleEnabled(false);
            bar.setHomeAsUpIndicator(R.drawable.icon_shop_header_cancel);
        }
        // May open the system exact-alarm settings screen before the pager is built.
        checkPermission();

        StoryRequests.ActionCallback callBack = callbackHandler;
        // The adapter receives the callback so its fragments report through callbackHandler.
        pagerAdapter = new HomePagerAdapter(this, callBack);


        MiniPlayerBinding shopMiniPlayerBiding = binding.shopMiniPlayerLayout;
        miniPlayer = new StoryMiniPlayer(this, shopMiniPlayerBiding);
        miniPlayer.setDalvoiceCallBackHandler(callbackHandler);

        SimplePlayerBinding shopPlayerSimpleBinding = binding.shopPlayerSimpleLayout;
        simplePlayer = new SimpleStoryPlayer(this, shopPlayerSimpleBinding);
        simplePlayer.setDalvoiceCallBackHandler(callbackHandler);

        // The adapter must be set before TabLayoutMediator.attach, which throws if the ViewPager2
        // has no adapter.
        binding.container.setAdapter(pagerAdapter);

        // connect tabs to pages in view pager
        new TabLayoutMediator(binding.tabs, binding.container, (tab, position) -> {
            // Only positions 0 to 2 get a label; any other position would keep an empty tab text.
            switch (position) {
                case 0:
                    tab.setText(getString(R.string.label_bookmark_tab_alarm));
                    break;
                case 1:
                    tab.setText(getString(R.string.label_bookmark_tab_store));
                    break;
                case 2:
                    tab.setText(getString(R.string.label_bookmark_tab_purchased));
                    break;
            }
        }).attach();

        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab change passes null, which pauses, clears voiceSrc and type, and
                // releases the player, so switching tabs ends the current story instead of just
                // pausing it.
                handlePlayAndPause(null);
                if (binding.container.getAdapter() != null) {
                    AlarmListFragment alarmListFragment;
                    StoryShopFragment shopListFragment;
                    ShopBuyFragment buyListFragment;
                    switch (tab.getPosition()) {
                        case 0:
                            alarmListFragment = null;
                            @SuppressLint("RestrictedApi") Fragment currentFragment = pagerAdapter.getItem(tab.getPosition());
                            if (currentFragment instanceof AlarmListFragment) {
                                alarmListFragment = ((AlarmListFragment) currentFragment);
                            }
                            if (alarmListFragment != null) {
                                alarmListFragment.reselectThisFragmentTab();
                            }
                            if (miniPlayer != null) {
                                miniPlayer.hide();
                            }
                            if (simplePlayer != null) {
                                simplePlayer.hide();
                            }
                           break;
                        case 1:
                            shopListFragment = null;
                            currentFragment = pagerAdapter.getItem(tab.getPosition());
                            if (currentFragment instanceof StoryShopFragment) {
                                shopListFragment = ((StoryShopFragment) currentFragment);
                            }
                            if (shopListFragment != null) {
                                shopListFragment.reselectThisFragmentTab();
                            }
                            // The store tab shows the mini player and retitles it with title_shop,
                            // and it keeps the simple player hidden.
                            if (miniPlayer != null) {
                                miniPlayer.show();
                                TextView tvTitle = miniPlayer.getTvTitle();
                                if (tvTitle != null) {
                                    tvTitle.setText(R.string.title_shop);
                                }
                            }
                            if (simplePlayer != null) {
                                simplePlayer.hide();
                            }
                            break;
                        case 2:
                            buyListFragment = null;
                            currentFragment = pagerAdapter.getItem(tab.getPosition());
                            if (currentFragment instanceof ShopBuyFragment) {
                                buyListFragment = ((ShopBuyFragment) currentFragment);
                            }
                            if (buyListFragment != null) {
                                buyListFragment.reselectThisFragmentTab();
                            }
                            if (miniPlayer != null) {
                                miniPlayer.hide();
                            }
                            if (simplePlayer != null) {
                                simplePlayer.hide();
                            }
                            break;
                    }// switch
                }
            }

            // Nothing to undo here, because onTabSelected on the new tab already stops playback
            // and sets which player views are visible.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Mirrors onTabSelected, except that the store case does not reset the mini player
                // title.
                handlePlayAndPause(null);
                if (binding.container.getAdapter() != null) {
                    AlarmListFragment alarmListFragment;
                    StoryShopFragment shopListFragment;
                    ShopBuyFragment buyListFragment;
                    switch (tab.getPosition()) {
                        case 0:
                            alarmListFragment = null;
                            @SuppressLint("RestrictedApi") Fragment currentFragment = pagerAdapter.getItem(tab.getPosition());
                            if (currentFragment instanceof AlarmListFragment) {
                                alarmListFragment = ((AlarmListFragment) currentFragment);
                            }
                            if (alarmListFragment != null) {
                                alarmListFragment.reselectThisFragmentTab();
                            }
                            if (miniPlayer != null) {
                                miniPlayer.hide();
                            }
                            if (simplePlayer != null) {
                                simplePlayer.hide();
                            }
                            break;
                        case 1:
                            shopListFragment = null;
                            currentFragment = pagerAdapter.getItem(tab.getPosition());
                            if (currentFragment instanceof StoryShopFragment) {
                                shopListFragment = ((StoryShopFragment) currentFragment);
                            }
                            if (shopListFragment != null) {
                                shopListFragment.reselectThisFragmentTab();
                            }
                            if (miniPlayer != null) {
                                miniPlayer.show();
                            }
                            if (simplePlayer != null) {
                                simplePlayer.hide();
                            }
                            break;
                        case 2:
                            buyListFragment = null;
                            currentFragment = pagerAdapter.getItem(tab.getPosition());
                            if (currentFragment instanceof ShopBuyFragment) {
                                buyListFragment = ((ShopBuyFragment) currentFragment);
                            }
                            if (buyListFragment != null) {
                                buyListFragment.reselectThisFragmentTab();
                            }
                            if (miniPlayer != null) {
                                miniPlayer.hide();
                            }
                            if (simplePlayer != null) {
                                simplePlayer.hide();
                            }
                            break;
                    }// switch
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow only finishes the activity, so no result is set on this path.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Returns early when the request code is 1 or the permissions include
        // SCHEDULE_EXACT_ALARM. Any other request with a denied grant shows the missing-permission
        // dialog.
        if ((requestCode == 1) ||
                ArraysKt.contains(permissions, Manifest.permission.SCHEDULE_EXACT_ALARM)) {
            return;
        }

        if (!PermissionChecker.Companion.hasAllPermissionsGranted(grantResults)) {
            PermissionChecker.Companion.showMissingPermissionDialog(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the player every time the activity stops. voiceSrc is kept, but with player
        // null the next play of the same source rebuilds the player rather than resuming. A
        // progress update that is already pending may still run once and set both bars to 0.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Has three outcomes. Null params pause playback, clear the source and release the player. A
     * matching non-empty voice_src with a live player toggles play and pause and keeps the
     * position. Anything else records the new story_num, voice_src and type, releases the old
     * player and, when story_num is non-zero and voice_src is non-null, builds and starts a new
     * one.
     */
    private void handlePlayAndPause(HashMap<String, String> params) {
        int storyNum = 0;
        if (params == null) {
            if (player != null && player.getPlayWhenReady()) {
                player.setPlayWhenReady(false);
            }
            voiceSrc = null;
            type = null;
        }
        else {
            Gson gson = new Gson();
            // The "data" param is parsed as JSON into StoryInfo and handed to both views, even
            // when the call ends up only toggling playback.
            if (params.containsKey("data")) {
                String storyData = params.get("data");
                StoryInfo newStoryData = gson.fromJson(storyData, StoryInfo.class);
                if (miniPlayer != null) {
                    miniPlayer.setStoryData(newStoryData);
                }
                if (simplePlayer != null) {
                    simplePlayer.setStoryData(newStoryData);
                }
            }
            // An empty stored voiceSrc never matches, so an empty source always goes down the
            // rebuild path.
            if (voiceSrc != null && !voiceSrc.equals("") && voiceSrc.equals(params.get("voice_src"))) {
                if (player != null) {
                    if (player.getPlayWhenReady()) {
                        player.setPlayWhenReady(false);
                    }
                    else {
                        // 이어서 재생
                        player.setPlayWhenReady(true);
                        // Resuming has to restart the progress loop, because updateProgress stops
                        // rescheduling while playback is paused.
                        updateProgress();
                    }// if
                    return;
                }// if
            }// if
            // If story_num converts to 0, for example when it is missing, the old player is
            // released below and no new one is built, so playback simply stops.
            storyNum = StoryRequests.INSTANCE.stringToInt(params.get("story_num"));
            voiceSrc = params.get("voice_src");
            type = params.get("type");
        }// if-else

        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

        if (storyNum != 0 && voiceSrc != null) {
            String url = voiceSrc;
            // The bars are zeroed now because the new source's duration is not known until it
            // loads.
            resetSeekBars();
            // StoryRequests.storyPlay is called with the story number on each fresh start, but not
            // on a resume.
            StoryRequests.storyPlay(this.getApplicationContext(), storyNum);
            Uri uri = Uri.parse(url);

            // Built from the application context, so the player holds no reference to this
            // activity.
            player = new ExoPlayer.Builder(this.getApplicationContext()).build();
            player.addListener(playerListener);

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .build();
            // Passing true lets ExoPlayer handle audio focus for media usage.
            player.setAudioAttributes(audioAttributes, true);

            // remote files are streamed over http, anything else is played as a plain media item
            if ("https".equals(uri.getScheme())) {
                ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(new DefaultHttpDataSource.Factory())
                        .createMediaSource(MediaItem.fromUri(uri));
                player.setMediaSource(mediaSource);
            }
            else {
                player.setMediaItem(MediaItem.fromUri(uri));
            }

            // Starts the progress loop right away; while the player is still buffering,
            // updateProgress polls at a flat 1000 ms.
            player.prepare();
            player.setPlayWhenReady(true);
            updateProgress();
        }//if
    }

    /**
     * Same as resetSeekBars, but it also restores the mini player's play icon; it is used when
     * playback ends.
     */
    private void resetPlayback() {
        if (miniPlayer != null) {
            if (miniPlayer.getBtnPlay() != null) {
                miniPlayer.getBtnPlay().setImageResource(R.drawable.button_player_play_blue);
            }
            if (miniPlayer.getSeekBar() != null) {
                miniPlayer.getSeekBar().setMax(0);
            }
            if (miniPlayer.getSeekBar() != null) {
                miniPlayer.getSeekBar().setProgress(0);
            }
        }
        if (simplePlayer != null) {
            if (simplePlayer.getSeekBar() != null) {
                simplePlayer.getSeekBar().setMax(0);
            }
            if (simplePlayer.getSeekBar() != null) {
                simplePlayer.getSeekBar().setProgress(0);
            }
        }
    }

    private void resetSeekBars() {
        if (miniPlayer != null) {
            if (miniPlayer.getSeekBar() != null) {
                miniPlayer.getSeekBar().setMax(0);
            }
            if (miniPlayer.getSeekBar() != null) {
                miniPlayer.getSeekBar().setProgress(0);
            }
        }
        if (simplePlayer != null) {
            if (simplePlayer.getSeekBar() != null) {
                simplePlayer.getSeekBar().setMax(0);
            }
            if (simplePlayer.getSeekBar() != null) {
                simplePlayer.getSeekBar().setProgress(0);
            }
        }
    }

    /**
     * Progress and duration are in milliseconds, cast to int. Each bar's max is written only when
     * it differs from the duration, while its progress is written on every call.
     */
    private void updateSeekBars(int progress, int duration) {
        if (miniPlayer == null || (miniPlayer.getSeekBar() != null && miniPlayer.getSeekBar().getMax() != duration)) {
            if (miniPlayer != null) {
                if (miniPlayer.getSeekBar() != null) {
                    miniPlayer.getSeekBar().setMax(duration);
                }
            }
        }
        if (miniPlayer != null) {
            if (miniPlayer.getSeekBar() != null) {
                miniPlayer.getSeekBar().setProgress(progress);
            }
        }
        if (simplePlayer == null || (simplePlayer.getSeekBar() != null && simplePlayer.getSeekBar().getMax() != duration)) {
            if (simplePlayer != null) {
                if (simplePlayer.getSeekBar() != null) {
                    simplePlayer.getSeekBar().setMax(duration);
                }
            }
        }
        if (simplePlayer != null) {
            if (simplePlayer.getSeekBar() != null) {
                simplePlayer.getSeekBar().setProgress(progress);
            }
        }
    }

    /**
     * Static bridge so the progressUpdater lambda field can call updateProgress.
     */
    private static void runProgressUpdate(AlarmActivity activity) {
        activity.updateProgress();
    }

    private void updateProgress() {
        // With no player, both values are 0L, so the bars are set to 0 and nothing is rescheduled.
        Long duration = (player == null) ? 0L : (player != null) ? Long.valueOf(player.getDuration()) : null;
        Long current = (player == null) ? 0L : (player != null) ? Long.valueOf(player.getCurrentPosition()) : null;
        // Cancelling first keeps at most one update pending, even when a play call and the
        // runnable both reach this method.
        mainHandler.removeCallbacks(progressUpdater);
        if (duration == null || current == null) {
            return;
        }

        updateSeekBars((int) (long) current, (int) (long) duration);

        if (player != null) {
            int playbackState = player.getPlaybackState();

            // Rescheduling happens only while the player is buffering or ready and playWhenReady
            // is true, so pausing or reaching the end stops the loop.
            if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED
                    && player.getPlayWhenReady()) {
                long delay;
                if (playbackState != Player.STATE_READY) {
                    delay = 1000;
                } else {
                    // align the next update with the next full second of playback
                    long fraction = current % 1000;
                    // For example, current 3450 gives a fraction of 450 and a delay of 550, so the
                    // next update lands at 4000. Current 3900 gives 100, which is under 200 and
                    // becomes 1100, avoiding an almost immediate rerun.
                    delay = 1000 - fraction;
                    if (delay < 200) {
                        delay += 1000;
                    }
                }

                // A preview stops once the position passes 50000 ms. The check runs only on
                // scheduled updates, so the stop happens at the first update after that point, and
                // the null call releases the player and clears the source.
                if (type != null && type.equals("preview") && current > 50000) {
                    handlePlayAndPause(null);
                    return;
                }
                mainHandler.postDelayed(progressUpdater, delay);
            }
        }
    }

    /**
     * Only the mini player's button icon is changed; the simple player's controls are not touched
     * here.
     */
    private void showPlayButton() {
        if (miniPlayer != null) {
            if (miniPlayer.getBtnPlay() != null) {
                miniPlayer.getBtnPlay().setImageResource(R.drawable.button_player_play_blue);
            }
        }
    }

    private void showPauseButton() {
        if (miniPlayer != null) {
            if (miniPlayer.getBtnPlay() != null) {
                miniPlayer.getBtnPlay().setImageResource(R.drawable.button_player_pause_blue);
            }
        }
    }

    /**
     * On API 31 and later, when exact alarms are not allowed, this opens the system screen for
     * granting them. It does not wait for the outcome, and the check runs again on every onCreate.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmManager = Objects.requireNonNull(ContextCompat.getSystemService(this, AlarmManager.class));
            if (!alarmManager.canScheduleExactAlarms()) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                startActivity(intent);
            }
        }
    }
}
