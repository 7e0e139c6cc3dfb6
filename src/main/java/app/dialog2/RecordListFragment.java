/*
 * Shows the locally stored voice recordings as a list and lets the user edit or upload each one
 * through dialogs, writing changes back to the record database. loadList reads every database row
 * into a StoryRecord, keeps only rows whose voice file exists on disk, and replaces the adapter
 * contents. The adapter and the edit dialog report actions to RecordCallback, which fills the
 * matching dialog and shows it. When a dialog closes, its listener reads the entered values,
 * updates the database, resets the dialog, and then reloads the list or hands the upload to the
 * outer handler. The database is opened lazily by whichever path needs it first and is closed in
 * onDestroy; the outer handler must be set before the view is created, because init copies it into
 * the voice dialog.
 */
package app.dialog2;

import app.adapter.StoryListAdapter6;

import app.util2.DrawableDividerDecoration;
import app.util2.LoadingDialog;
import app.util2.PrefStore;
import app.util2.StoryRequests;

import app.ui.binding.RecordListBinding;

import app.model.RecordDatabase;
import app.model.StoryRecord;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class RecordListFragment extends Fragment {
   /**
    * Set in onCreateView and cleared in onDestroyView; getBinding throws outside that window.
    */
   private RecordListBinding binding;
   /**
    * Outer handler that receives the action types RecordCallback does not consume, plus the upload
    * and shop requests raised after the upload dialog closes.
    */
   private StoryRequests.ActionCallback callbackHandler;
   private StoryListAdapter6 adapter;
   /**
    * Opened on first use by loadList or a dismiss handler; onDestroy closes it and sets it back to
    * null so a later call reopens it.
    */
   private RecordDatabase database;
   /**
    * True while loadList runs; reselectThisFragmentTab ignores taps while it is set.
    */
   private boolean loading;
   /**
    * A value above zero makes the upload confirm action go straight to the voice dialog with the
    * target's details instead of the upload dialog.
    */
   private int targetNum;
   private String targetNick = "";
   private String targetImg = "";
   /**
    * Passed to the adapter and the edit dialog so their actions pass through RecordCallback first.
    */
   private final RecordListFragment.RecordCallback callbackListener = new RecordListFragment.RecordCallback();
   /**
    * loadList creates and shows a dialog only when this is null, and clears it only if it is
    * showing. A dialog stored here but never shown, as onUploadDialogDismiss does, therefore makes
    * the next loadList skip both steps.
    */
   private LoadingDialog loadingDialog;
   private VoiceMessageDialog privateDialog;
   private OptionDialog uploadDialog;
   private ProfileEditDialog storyEditDialog;
   public static final RecordListFragment.Companion Companion = new RecordListFragment.Companion((DefaultConstructorMarker)null);

   public final int getTargetNum() {
      return this.targetNum;
   }

   public final void setTargetNum(int targetNum) {
      this.targetNum = targetNum;
   }

   public final String getTargetNick() {
      return this.targetNick;
   }

   public final void setTargetNick(String targetNick) {
      Intrinsics.checkNotNullParameter(targetNick, "<set-?>");
      this.targetNick = targetNick;
   }

   public final String getTargetImg() {
      return this.targetImg;
   }

   public final void setTargetImg(String targetImg) {
      Intrinsics.checkNotNullParameter(targetImg, "<set-?>");
      this.targetImg = targetImg;
   }

   /**
    * Fails through checkNotNull before onCreateView or after onDestroyView, so every method that
    * touches views must run while the view exists.
    */
   private final RecordListBinding getBinding() {
      RecordListBinding current = this.binding;
      Intrinsics.checkNotNull(current);
      return current;
   }

   /**
    * Returns a fresh fragment with no arguments; the target details are supplied afterwards
    * through setTarget or the setters.
    */
   public static final RecordListFragment newInstance() {
      return RecordListFragment.Companion.newInstance();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // attachToRoot is false, so the fragment manager attaches the root itself and the container
      // only supplies layout parameters.
      this.binding = RecordListBinding.inflate(inflater, container, false);
      ConstraintLayout root = this.getBinding().getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      return root;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // init runs here rather than in onCreate because it needs the binding.
      this.init();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Dropping the binding lets the destroyed view hierarchy be released while the fragment
      // instance lives on.
      this.binding = null;
   }

   @Override
   public void onStart() {
      super.onStart();
      // The list is re-read from the database every time the fragment becomes visible again, so
      // edits made elsewhere show up.
      this.loadList();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Closing here rather than in onDestroyView keeps the database open across view re-creation.
      RecordDatabase db = this.database;
      if (db != null) {
         if (db != null) {
            db.close();
         }

         this.database = null;
      }
   }

   public final void refresh() {
      this.loadList();
   }

   /**
    * Wires the list and creates the three dialogs once per view; the dialogs are replaced if the
    * view is created again.
    */
   private final void init() {
      this.getBinding().swipeRefreshRecordListView.setOnRefreshListener(() -> {
         onSwipeRefresh(this);
      });
      FragmentActivity activity = this.requireActivity();
      Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
      this.adapter = new StoryListAdapter6(activity);
      StoryListAdapter6 listAdapter = this.adapter;
      if (listAdapter != null) {
         listAdapter.setAdaptCallback(this.callbackListener);
      }

      // Orientation 1 is vertical and the list is not reversed.
      this.getBinding().recordListView.setLayoutManager(new LinearLayoutManager(this.getContext(), 1, false));
      this.getBinding().recordListView.addItemDecoration(new DrawableDividerDecoration(this.getContext(), R.drawable.list_divider));
      this.getBinding().recordListView.setAdapter(this.adapter);
      activity = this.requireActivity();
      Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
      // The voice dialog receives whatever callbackHandler holds right now; a handler set later
      // through setDalvoiceCallBackHandler does not reach it.
      this.privateDialog = new VoiceMessageDialog(activity);
      if (this.privateDialog != null) {
         VoiceMessageDialog voiceDialog = this.privateDialog;
         if (voiceDialog != null) {
            voiceDialog.setDalvoiceCallBackHandler(this.callbackHandler);
         }
      }

      Context uploadContext = this.requireContext();
      Intrinsics.checkNotNullExpressionValue(uploadContext, "requireContext(...)");
      this.uploadDialog = new OptionDialog(uploadContext);
      if (this.uploadDialog != null) {
         OptionDialog optionDialog = this.uploadDialog;
         if (optionDialog != null) {
            // Closing the upload dialog is what triggers the database write and the upload
            // request.
            optionDialog.setOnDismissListener(dismissed -> {
               onUploadDialogDismiss(this);
            });
         }
      }

      Context editContext = this.requireContext();
      Intrinsics.checkNotNullExpressionValue(editContext, "requireContext(...)");
      this.storyEditDialog = new ProfileEditDialog(editContext);
      if (this.storyEditDialog != null) {
         ProfileEditDialog editDialog = this.storyEditDialog;
         if (editDialog != null) {
            editDialog.setDalvoiceCallBackHandler(this.callbackListener);
         }

         Dialog dialog = (Dialog)this.storyEditDialog;
         if (dialog != null) {
            // A dismiss saves the edits; the cancel listener below only resets the dialog and
            // reloads, without writing anything.
            dialog.setOnDismissListener(dismissed -> {
               onStoryEditDialogDismiss(this);
            });
         }

         dialog = (Dialog)this.storyEditDialog;
         if (dialog != null) {
            dialog.setOnCancelListener(cancelled -> {
               onStoryEditDialogCancel(this);
            });
         }
      }

   }

   /**
    * Runs synchronously on the calling thread: show loading dialog, open database, read all rows,
    * build records, swap adapter contents, hide dialog.
    */
   public final void loadList() {
      this.loading = true;
      if (this.loadingDialog == null) {
         Context context = this.requireContext();
         Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
         this.loadingDialog = new LoadingDialog(context);
         Dialog dialog = (Dialog)this.loadingDialog;
         if (dialog != null) {
            dialog.show();
         }
      }

      if (this.database == null) {
         Context context = this.requireContext();
         Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
         this.database = new RecordDatabase(context);
         RecordDatabase created = this.database;
         if (created != null) {
            created.open();
         }
      }

      PrefStore prefs = PrefStore.INSTANCE;
      // Image used for any row whose img_src is null or empty.
      String defaultUrl = prefs.get((Context)this.getActivity(), "PREF_IMG_SRC", "");
      List recordList = (List)(new ArrayList());
      RecordDatabase db = this.database;
      Cursor c;
      if (db != null) {
         // getAllColumns is expected to return every stored record; a null cursor leaves the list
         // empty.
         c = db.getAllColumns();
      } else {
         c = null;
      }

      if (c != null) {
         while(c.moveToNext()) {
            StoryRecord record = new StoryRecord();
            record.setRecord_num(c.getInt(c.getColumnIndex("_id")));
            String value = c.getString(c.getColumnIndex("title"));
            record.setStory_title(value);
            value = c.getString(c.getColumnIndex("desc"));
            record.setStory_desc(value);
            value = c.getString(c.getColumnIndex("public_range"));
            record.setPublic_range(value);
            value = c.getString(c.getColumnIndex("adult"));
            record.setAdult(value);

            String price = c.getString(c.getColumnIndex("price"));
            // A null price fails this check and a non-numeric one makes parseInt throw; either
            // exception propagates out of loadList before the loading dialog is dismissed and
            // before loading is reset.
            Intrinsics.checkNotNullExpressionValue(price, "getString(...)");
            record.setPrice(Integer.parseInt(price));

            value = c.getString(c.getColumnIndex("tag"));
            record.setStory_tag(value);
            value = c.getString(c.getColumnIndex("is_upload"));
            record.set_upload(value);
            value = c.getString(c.getColumnIndex("name"));
            record.setVoice_src(value);
            value = c.getString(c.getColumnIndex("img_src"));
            // Example: a row with img_src "" gets the stored default image instead.
            if (value != null && !Intrinsics.areEqual(value, "")) {
               record.setImg_src(value);
            } else {
               record.setImg_src(defaultUrl);
            }

            String voiceSrc = record.getVoice_src();
            // Rows with no voice path or whose file no longer exists are left out of the list but
            // stay in the database.
            if (voiceSrc != null) {
               File tempFile = new File(voiceSrc);
               if (tempFile.exists()) {
                  // The displayed date is the file's modification time, not a value from the
                  // database.
                  long lastModified = tempFile.lastModified();
                  Date dateA = new Date(lastModified);
                  MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                  long duration;
                  try {
                     mmr.setDataSource(this.getContext(), Uri.fromFile(tempFile));
                     // Key 9 is MediaMetadataRetriever.METADATA_KEY_DURATION, a length in
                     // milliseconds.
                     String metaTime = mmr.extractMetadata(9);
                     // When duration metadata is missing or unreadable, the duration counts as 0.
                     duration = Long.parseLong(metaTime != null ? metaTime : "0");
                  } catch (RuntimeException e) {
                     // setDataSource rejects unreadable files with runtime exceptions and
                     // parseLong rejects non-numeric text the same way; both leave the record
                     // listed with a zero duration.
                     duration = 0L;
                  } finally {
                     try {
                        // The retriever is released even when reading fails; anything release
                        // throws is rethrown unchecked through sneakyThrow.
                        mmr.release();
                     } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                     }
                  }
                  record.setVoice_playtime(StoryRequests.getTimeFormat(duration));
                  // Produces year.month.day hour:minute with zero-padded fields, in the device's
                  // default locale.
                  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
                  String adult = "";
                  // Only "y" and "n" get a label; any other adult value leaves the label empty, so
                  // the info text ends with " | ".
                  if (Intrinsics.areEqual(record.getAdult(), "y")) {
                     adult = this.getString(R.string.adult_yes_label);
                  } else if (Intrinsics.areEqual(record.getAdult(), "n")) {
                     adult = this.getString(R.string.adult_no_label);
                  }

                  record.setStory_info(dateFormat.format(dateA) + " | " + adult);
                  recordList.add(record);
               }
            }
         }
      }

      if (c != null) {
         // Closed after the loop so the cursor's resources are freed before the adapter is
         // updated.
         c.close();
      }

      StoryListAdapter6 listAdapter = this.adapter;
      if (listAdapter != null) {
         // Clearing first and then adding makes each load a full replacement, so deleted rows
         // disappear.
         listAdapter.clear();
      }

      listAdapter = this.adapter;
      if (listAdapter != null) {
         listAdapter.addAll(recordList);
      }

      if (this.loadingDialog != null) {
         Dialog dialog = (Dialog)this.loadingDialog;
         // Only a showing dialog is dismissed and forgotten; see the loadingDialog field for the
         // other case.
         if (dialog != null && dialog.isShowing()) {
            dialog = (Dialog)this.loadingDialog;
            if (dialog != null) {
               dialog.dismiss();
            }

            this.loadingDialog = null;
         }
      }

      this.loading = false;
   }

   /**
    * Must be called before the view is created for the voice dialog to receive the same handler.
    */
   public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback handler) {
      this.callbackHandler = handler;
   }

   public final void reselectThisFragmentTab() {
      // A tap while a load is running is dropped rather than starting a second load.
      if (!this.loading) {
         this.refresh();
         // Scrolls to the top after the reload, which has already replaced the list contents.
         this.getBinding().recordListView.smoothScrollToPosition(0);
      }
   }

   /**
    * Searches the adapter linearly for the item with the given record number and returns its view
    * holder. findViewHolderForAdapterPosition returns null when that position is not currently
    * laid out, so an off-screen record also yields null.
    */
   public final RecyclerView.ViewHolder getViewHolder(int recordNum) {
      Integer itemCount = null;
      if (this.adapter != null) {
         StoryListAdapter6 current = this.adapter;
         int count;
         if (current != null) {
            count = current.getItemCount();
         } else {
            count = 0;
         }

         int size = count;
         int i = 0;

         while (i < size) {
            current = this.adapter;
            if (current != null) {
               StoryRecord record = current.getItem(i);
               if (record != null && record.getRecord_num() == recordNum) {
                  current = this.adapter;
                  if (current != null) {
                     itemCount = current.getItemCount();
                  }

                  Intrinsics.checkNotNull(itemCount);
                  current = this.adapter;
                  if (itemCount > (current != null ? current.getItemCount() : 0)) {
                     ++i;
                  }

                  return this.getBinding().recordListView.findViewHolderForAdapterPosition(i);
               }
            }

            ++i;
         }
      }

      return null;

   }

   private static final void onSwipeRefresh(RecordListFragment fragment) {
      // refresh finishes synchronously, so the spinner can be stopped straight after it.
      fragment.refresh();
      fragment.getBinding().swipeRefreshRecordListView.setRefreshing(false);
   }

   // Stores the upload dialog's values, then continues the upload or reports the failure
   private static final void onUploadDialogDismiss(RecordListFragment fragment) {
      StoryRecord record;
      OptionDialog dialog;
      // All values are read up front because the dialog fields are reset further down.
      Integer recordNum = null;
      if (fragment.uploadDialog != null) {
         dialog = fragment.uploadDialog;
         recordNum = dialog != null ? dialog.getId() : null;
      }

      String value = null;
      if (fragment.uploadDialog != null) {
         dialog = fragment.uploadDialog;
         value = dialog != null ? dialog.getTitle() : null;
      }

      String title = value;
      value = null;
      if (fragment.uploadDialog != null) {
         dialog = fragment.uploadDialog;
         value = dialog != null ? dialog.getDesc() : null;
      }

      String desc = value;
      value = null;
      if (fragment.uploadDialog != null) {
         dialog = fragment.uploadDialog;
         value = dialog != null ? dialog.getAdult() : null;
      }

      String adult = value;
      int price = 0;
      if (fragment.uploadDialog != null) {
         dialog = fragment.uploadDialog;
         price = dialog != null ? dialog.getPrice() : 0;
      }

      Integer option = null;
      if (fragment.uploadDialog != null) {
         dialog = fragment.uploadDialog;
         option = dialog != null ? dialog.getOption() : null;
      }

      // With no title entered, the title of the list item whose record number matches is kept; if
      // no item matches, the title stays as read.
      if (title == null || title.length() == 0) {
         if (fragment.adapter != null) {
            int size = 0;
            StoryListAdapter6 items = fragment.adapter;
            if (items != null) {
               size = items.getItemCount();
            }

            int i = 0;

            while (i < size) {
               Integer itemNum = null;
               items = fragment.adapter;
               if (items != null) {
                  record = items.getItem(i);
                  if (record != null) {
                     itemNum = record.getRecord_num();
                  }
               }

               if (Intrinsics.areEqual(itemNum, recordNum)) {
                  title = null;
                  items = fragment.adapter;
                  if (items != null) {
                     record = items.getItem(i);
                     if (record != null) {
                        title = record.getStory_title();
                     }
                  }
                  break;
               }

               ++i;
            }
         }
      }

      // An empty description is stored instead of null.
      if (desc == null) {
         desc = "";
      }

      // Option 0 to 3 map to all, friends, channel and private; null or any other value keeps
      // "all". Example: option 2 stores "channel".
      String range = "all";
      if (option != null && option == 0) {
         range = "all";
      } else if (option != null && option == 1) {
         range = "friends";
      } else if (option != null && option == 2) {
         range = "channel";
      } else if (option != null && option == 3) {
         range = "private";
      }

      // The database may have been closed by onDestroy, so it is reopened here.
      if (fragment.database == null) {
         Context context = fragment.requireContext();
         Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
         fragment.database = new RecordDatabase(context);
         if (fragment.database != null) {
            RecordDatabase created = fragment.database;
            if (created != null) {
               created.open();
            }
         }
      }

      // A null record number skips the write, but the dialog reset and upload steps below still
      // run.
      if (recordNum != null && fragment.database != null) {
         RecordDatabase db = fragment.database;
         if (db != null) {
            if (!db.updateColumn(recordNum, title, desc, range, adult, price, "")) {
               Toast.makeText(fragment.getActivity(), fragment.getString(R.string.record_update_failed), 0).show();
            }
         }
      }

      // The dialog's fields are reset so its next use starts blank: id 0, empty title and
      // description, adult "n", option 0. The price is not reset.
      if (fragment.uploadDialog != null) {
         dialog = fragment.uploadDialog;
         if (dialog != null) {
            dialog.setId(0);
         }
      }

      if (fragment.uploadDialog != null) {
         dialog = fragment.uploadDialog;
         if (dialog != null) {
            dialog.setTitle("");
         }
      }

      if (fragment.uploadDialog != null) {
         dialog = fragment.uploadDialog;
         if (dialog != null) {
            dialog.setDesc("");
         }
      }

      if (fragment.uploadDialog != null) {
         dialog = fragment.uploadDialog;
         if (dialog != null) {
            dialog.setAdult("n");
         }
      }

      if (fragment.uploadDialog != null) {
         dialog = fragment.uploadDialog;
         if (dialog != null) {
            dialog.setOption(0);
         }
      }

      Context loadingContext = fragment.requireContext();
      Intrinsics.checkNotNullExpressionValue(loadingContext, "requireContext(...)");
      // This loading dialog is created but not shown here.
      fragment.loadingDialog = new LoadingDialog(loadingContext);
      HashMap<String, String> callbackInfo = new HashMap<>();
      // A null record number is sent as the text "null".
      callbackInfo.put("record_num", String.valueOf(recordNum));
      dialog = fragment.uploadDialog;
      // The dialog's isUpload flag decides whether closing it continues the upload; otherwise only
      // the failure toast below is shown.
      if (dialog != null && dialog.isUpload()) {
         if (Intrinsics.areEqual(range, "private")) {
            // A private upload goes ahead only with cash above 0 or points of at least 10.
            // Example: cash 0 and points 9 sends the shop request and stops; points 10 proceeds.
            if (PrefStore.INSTANCE.get(fragment.getContext(), "PREF_CASH", 0) <= 0 && PrefStore.INSTANCE.get(fragment.getContext(), "PREF_POINT", 0) <= 9) {
               StoryRequests.ActionCallback handler = fragment.callbackHandler;
               if (handler != null) {
                  handler.dalvoiceCallBack("callback_type_view_honey_shop", null);
               }

               Context context = fragment.getContext();
               Toast.makeText(fragment.getContext(), context != null ? context.getString(R.string.record_deleted) : null, 0).show();
               return;
            }

            if (fragment.privateDialog != null) {
               VoiceMessageDialog voiceDialog = fragment.privateDialog;
               if (voiceDialog != null) {
                  // The listener is set after the dialog is shown and replaces any earlier one.
                  voiceDialog.show();
               }
            }

            if (fragment.privateDialog != null) {
               VoiceMessageDialog voiceDialog = fragment.privateDialog;
               if (voiceDialog != null) {
                  voiceDialog.setOnDismissListener(dismissed -> {
                     onPrivateDialogDismiss(fragment);
                  });
               }
            }
         } else {
            StoryRequests.ActionCallback handler = fragment.callbackHandler;
            if (handler != null) {
               // Any non-private range hands the upload to the outer handler with only the record
               // number.
               handler.dalvoiceCallBack("callback_type_story_upload", callbackInfo);
            }
         }

         return;
      }

      Toast.makeText(fragment.getContext(), R.string.record_update_failed, 0).show();
   }

   /**
    * Shows the voice dialog again each time it closes while its isPoint flag is set.
    */
   private static final void onPrivateDialogDismiss(RecordListFragment fragment) {
      VoiceMessageDialog voiceDialog = fragment.privateDialog;
      if (voiceDialog != null && voiceDialog.isPoint()) {
         Dialog dialog = (Dialog)fragment.privateDialog;
         if (dialog != null) {
            dialog.show();
         }
      }
   }

   /**
    * Saves the edit dialog's values: text fields through updateColumn with an empty range, then
    * the image through updateImageColumn, then resets the dialog and reloads. Each failed write
    * shows its own toast, so one dismiss can produce two.
    */
   private static final void onStoryEditDialogDismiss(RecordListFragment fragment) {
      Integer recordNum = fragment.storyEditDialog != null ? fragment.storyEditDialog.getId() : null;
      String title = fragment.storyEditDialog != null ? fragment.storyEditDialog.getTitle() : null;
      String desc = null;
      if (fragment.storyEditDialog != null) {
         desc = fragment.storyEditDialog.getDesc();
      }

      String adult = fragment.storyEditDialog != null ? fragment.storyEditDialog.getAdult() : null;
      String img = null;
      if (fragment.storyEditDialog != null) {
         img = fragment.storyEditDialog.getImage();
      }

      int price = 0;
      if (fragment.storyEditDialog != null) {
         price = fragment.storyEditDialog.getPrice();
      }

      // An empty title is taken from the matching list item
      String storyTitle = title;
      if (title == null || title.length() == 0) {
         if (fragment.adapter != null) {
            int size = fragment.adapter.getItemCount();
            for (int i = 0; i < size; i++) {
               StoryListAdapter6 items = fragment.adapter;
               StoryRecord record;
               Integer itemNum;
               if (items != null && (record = items.getItem(i)) != null) {
                  itemNum = record.getRecord_num();
               } else {
                  itemNum = null;
               }

               if (Intrinsics.areEqual(itemNum, recordNum)) {
                  storyTitle = null;
                  items = fragment.adapter;
                  if (items != null) {
                     record = items.getItem(i);
                     if (record != null) {
                        storyTitle = record.getStory_title();
                     }
                  }
                  break;
               }
            }
         }
      }

      if (desc == null) {
         desc = "";
      }

      // A null image is stored as empty, which clears the record's image.
      if (img == null) {
         img = "";
      }

      if (fragment.database == null) {
         Context context = fragment.requireContext();
         Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
         fragment.database = new RecordDatabase(context);
         if (fragment.database != null) {
            RecordDatabase created = fragment.database;
            if (created != null) {
               created.open();
            }
         }
      }

      if (recordNum != null && fragment.database != null) {
         RecordDatabase db = fragment.database;
         if (db != null) {
            if (!db.updateColumn(recordNum, storyTitle, desc, "", adult, price, "")) {
               Toast.makeText(fragment.getActivity(), fragment.getString(R.string.record_update_failed), 0).show();
            }
         }

         db = fragment.database;
         if (db != null) {
            if (!db.updateImageColumn(recordNum, img)) {
               Toast.makeText(fragment.getActivity(), fragment.getString(R.string.record_update_failed), 0).show();
            }

         }
      }

      // Same reset as after an upload, plus an empty image; the price is left as it was.
      if (fragment.storyEditDialog != null) {
         ProfileEditDialog dialog = fragment.storyEditDialog;
         if (dialog != null) {
            dialog.setId(0);
         }
      }

      if (fragment.storyEditDialog != null) {
         ProfileEditDialog dialog = fragment.storyEditDialog;
         if (dialog != null) {
            dialog.setTitle("");
         }
      }

      if (fragment.storyEditDialog != null) {
         ProfileEditDialog dialog = fragment.storyEditDialog;
         if (dialog != null) {
            dialog.setDesc("");
         }
      }

      if (fragment.storyEditDialog != null) {
         ProfileEditDialog dialog = fragment.storyEditDialog;
         if (dialog != null) {
            dialog.setAdult("n");
         }
      }

      if (fragment.storyEditDialog != null) {
         ProfileEditDialog dialog = fragment.storyEditDialog;
         if (dialog != null) {
            dialog.setImage("");
         }
      }

      // Reloads so the list shows the saved values.
      fragment.loadList();
   }

   /**
    * Discards the dialog's values without writing them, then reloads the list.
    */
   private static final void onStoryEditDialogCancel(RecordListFragment fragment) {
      if (fragment.storyEditDialog != null) {
         ProfileEditDialog dialog = fragment.storyEditDialog;
         if (dialog != null) {
            dialog.setId(0);
         }
      }

      if (fragment.storyEditDialog != null) {
         ProfileEditDialog dialog = fragment.storyEditDialog;
         if (dialog != null) {
            dialog.setTitle("");
         }
      }

      if (fragment.storyEditDialog != null) {
         ProfileEditDialog dialog = fragment.storyEditDialog;
         if (dialog != null) {
            dialog.setDesc("");
         }
      }

      if (fragment.storyEditDialog != null) {
         ProfileEditDialog dialog = fragment.storyEditDialog;
         if (dialog != null) {
            dialog.setAdult("n");
         }
      }

      if (fragment.storyEditDialog != null) {
         ProfileEditDialog dialog = fragment.storyEditDialog;
         if (dialog != null) {
            dialog.setImage("");
         }
      }

      fragment.loadList();
   }

   /**
    * The text "delete" clears the dialog's image; any other value is stored as given. Does nothing
    * before init has created the dialog.
    */
   public final void setDialogImage(String image) {
      if (this.storyEditDialog != null) {
         if (Intrinsics.areEqual(image, "delete")) {
            if (this.storyEditDialog != null) {
               ProfileEditDialog dialog = this.storyEditDialog;
               if (dialog != null) {
                  dialog.setImage("");
               }
            }
         } else if (this.storyEditDialog != null) {
            ProfileEditDialog dialog = this.storyEditDialog;
            if (dialog != null) {
               dialog.setImage(image);
            }
         }
      }

   }

   /**
    * Setting a positive targetNum here routes later upload confirmations to the voice dialog.
    */
   public final void setTarget(int targetNum, String nick, String img) {
      Intrinsics.checkNotNullParameter(nick, "nick");
      Intrinsics.checkNotNullParameter(img, "img");
      this.targetNum = targetNum;
      this.targetNick = nick;
      this.targetImg = img;
   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   /**
    * Holds the static factory; the marker constructor is only a way to reach the private one.
    */
   public static final class Companion {
      public final RecordListFragment newInstance() {
         return new RecordListFragment();
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   // Handles actions from the list and the edit dialog; other types go on to the outer handler
   private final class RecordCallback implements StoryRequests.ActionCallback {
      @Override
      public void dalvoiceCallBack(String type, HashMap<String, String> info) {
         // A missing info map gives 0, and every action below needs a number above 0 to do
         // anything.
         int recordNum;
         if (info != null) {
            recordNum = StoryRequests.INSTANCE.stringToInt(info.get("record_num"));
         } else {
            recordNum = 0;
         }

         if (type == null) {
            return;
         }

         RecordListFragment fragment = RecordListFragment.this;
         String price = "0";
         switch (type) {
            case "callback_type_story_delete":
               // The return after this case keeps the delete from also being forwarded by the
               // generic path at the end.
               if (recordNum > 0 && fragment.callbackHandler != null) {
                  StoryRequests.ActionCallback handler = fragment.callbackHandler;
                  if (handler != null) {
                     handler.dalvoiceCallBack("callback_type_story_delete", info);
                  }
               }
               return;
            // Copies the record's values into both the upload and voice dialogs before either is
            // shown.
            case "callback_type_move_record_upload_confirm": {
               if (info == null) {
                  return;
               }

               String priceValue = info.get("price");
               String range = info.get("public_range");
               if (priceValue != null) {
                  price = priceValue;
               }

               // A missing range is treated as "all".
               if (range == null) {
                  range = "all";
               }

               if (recordNum > 0) {
                  if (fragment.uploadDialog != null) {
                     fragment.uploadDialog.setId(recordNum);
                  }

                  if (fragment.uploadDialog != null) {
                     fragment.uploadDialog.setTitle(info.get("story_title"));
                  }

                  if (fragment.uploadDialog != null) {
                     fragment.uploadDialog.setDesc(info.get("story_desc"));
                  }

                  if (fragment.uploadDialog != null) {
                     // Concatenation turns a missing adult value into the text "null".
                     fragment.uploadDialog.setAdult("" + info.get("adult"));
                  }

                  if (fragment.uploadDialog != null) {
                     // A price that is not a number makes parseInt throw out of the callback.
                     fragment.uploadDialog.setPrice(Integer.parseInt(price));
                  }

                  if (fragment.privateDialog != null) {
                     fragment.privateDialog.setId(recordNum);
                  }

                  if (fragment.privateDialog != null) {
                     fragment.privateDialog.setTitle(info.get("story_title"));
                  }

                  if (fragment.privateDialog != null) {
                     fragment.privateDialog.setDesc(info.get("story_desc"));
                  }

                  if (fragment.privateDialog != null) {
                     fragment.privateDialog.setVoiceSrc(info.get("voice_src"));
                  }

                  if (fragment.privateDialog != null) {
                     fragment.privateDialog.setImgSrc(info.get("list_image"));
                  }

                  if (fragment.privateDialog != null) {
                     fragment.privateDialog.setPlaytime(info.get("voice_playtime"));
                  }

                  // The inverse of the option-to-range mapping in onUploadDialogDismiss; unknown
                  // ranges select option 0.
                  switch (range) {
                     case "friends":
                        if (fragment.uploadDialog != null) {
                           fragment.uploadDialog.setOption(1);
                        }
                        break;
                     case "private":
                        if (fragment.uploadDialog != null) {
                           fragment.uploadDialog.setOption(3);
                        }
                        break;
                     case "channel":
                        if (fragment.uploadDialog != null) {
                           fragment.uploadDialog.setOption(2);
                        }
                        break;
                     case "all":
                     default:
                        if (fragment.uploadDialog != null) {
                           fragment.uploadDialog.setOption(0);
                        }
                        break;
                  }

                  // With a target set, the upload dialog is not shown, so its dismiss handler and
                  // database write do not run for this action.
                  if (fragment.getTargetNum() > 0) {
                     if (fragment.privateDialog != null) {
                        fragment.privateDialog.setTargetNum(fragment.getTargetNum());
                     }

                     if (fragment.privateDialog != null) {
                        fragment.privateDialog.setTargetNick(fragment.getTargetNick());
                     }

                     if (fragment.privateDialog != null) {
                        fragment.privateDialog.setTargetImg(fragment.getTargetImg());
                     }

                     if (fragment.privateDialog != null) {
                        fragment.privateDialog.show();
                     }

                     if (fragment.privateDialog != null) {
                        // Re-registered on every confirm; it replaces the listener set in
                        // onUploadDialogDismiss.
                        fragment.privateDialog.setOnDismissListener(dismissed -> {
                           reshowIfPoint(fragment);
                        });
                     }

                     return;
                  }

                  if (fragment.uploadDialog != null) {
                     fragment.uploadDialog.show();
                  }
               }

               return;
            }
            // Fills the edit dialog from the item's values and shows it; saving happens in
            // onStoryEditDialogDismiss.
            case "callback_type_story_edit": {
               if (info == null) {
                  return;
               }

               String priceValue = info.get("price");
               if (priceValue != null) {
                  price = priceValue;
               }

               if (recordNum > 0) {
                  if (fragment.storyEditDialog != null) {
                     fragment.storyEditDialog.setId(recordNum);
                  }

                  if (fragment.storyEditDialog != null) {
                     fragment.storyEditDialog.setTitle(info.get("story_title"));
                  }

                  if (fragment.storyEditDialog != null) {
                     fragment.storyEditDialog.setDesc(info.get("story_desc"));
                  }

                  if (fragment.storyEditDialog != null) {
                     fragment.storyEditDialog.setAdult("" + info.get("adult"));
                  }

                  if (fragment.storyEditDialog != null) {
                     // Same parsing rule as the upload case: a non-numeric price throws.
                     fragment.storyEditDialog.setPrice(Integer.parseInt(price));
                  }

                  if (fragment.storyEditDialog != null) {
                     fragment.storyEditDialog.setImage(info.get("img_src"));
                  }

                  if (fragment.storyEditDialog != null) {
                     fragment.storyEditDialog.show();
                  }
               }

               return;
            }
            // These types and any unknown type are passed on unchanged to the outer handler.
            case "callback_type_story_upload":
            case "callback_type_story_image_edit":
            case "callback_type_play_and_pause":
            default:
               break;
         }

         // With no outer handler set, these actions are dropped.
         if (fragment.callbackHandler != null) {
            StoryRequests.ActionCallback handler = fragment.callbackHandler;
            if (handler != null) {
               handler.dalvoiceCallBack(type, info);
            }
         }
      }


      /**
       * Same behaviour as onPrivateDialogDismiss, used by the listener set for targeted uploads.
       */
      private void reshowIfPoint(RecordListFragment fragment) {
         VoiceMessageDialog voiceDialog = fragment.privateDialog;
         if (voiceDialog != null && voiceDialog.isPoint()) {
            Dialog dialog = (Dialog)fragment.privateDialog;
            if (dialog != null) {
               dialog.show();
            }
         }
      }
   }
}
