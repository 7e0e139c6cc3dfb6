/*
 * Shows a full-screen dialog of five switches that turn kinds of live messages on or off, and
 * keeps each switch in step with a boolean stored in PrefStore. On show, the switches are loaded
 * from their stored values. Each toggle then writes that switch's state straight back to its key
 * and repaints every switch background, so nothing waits for the dialog to close. The connected
 * and disconnected switches use separate keys when customerType is the string "true", while the
 * like, host-only and else switches share one key for every user. The binding is set only in
 * onCreate, so the save and repaint methods depend on the dialog having been created first.
 */
package app.live;

import app.util2.PrefStore;
import app.util2.StoryRequests;

import app.ui.binding.DialogLiveMessageBinding;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;

public final class LiveMessageDialog extends Dialog {
   /**
    * Starts as null and is changed only through setDalvoiceCallBackHandler.
    */
   private StoryRequests.ActionCallback callBackHandler;
   /**
    * Only the exact string "true" selects the guest keys. The empty default and any other value,
    * such as "false", select the regular keys.
    */
   private String customerType = "";
   /**
    * Stays null until onCreate runs. Before that, every access below throws through Intrinsics
    * instead of using it.
    */
   private DialogLiveMessageBinding binding;

   public LiveMessageDialog(Context context) {
      super(context);
      // Throws if context is null, although super has already received it by then.
      Intrinsics.checkNotNullParameter(context, "context");
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The binding is created on the dialog's first creation. show() relies on it being set by
      // the time super.show() returns.
      DialogLiveMessageBinding inflate = DialogLiveMessageBinding.inflate(this.getLayoutInflater());
      this.binding = inflate;
      // When binding is null, the Intrinsics call always throws, so the null assignment after it
      // is never reached and later code only runs with a real binding. The same guard is repeated
      // before each binding access below.
      if (this.binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         inflate = null;
      }

      this.setContentView(inflate.getRoot());
      // -1 is MATCH_PARENT for both width and height, so the dialog fills the screen. The
      // see-through dark background then shows behind the layout.
      if (this.getWindow() != null) {
         Window window = this.getWindow();
         if (window != null) {
            window.setLayout(-1, -1);
         }

         window = this.getWindow();
         if (window != null) {
            window.setBackgroundDrawableResource(android.R.drawable.screen_background_dark_transparent);
         }
      }

      DialogLiveMessageBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      // Each switch listener passes this dialog to a static handler. The handler ignores the new
      // state it receives, and the save method rereads the switch itself.
      current.scLike.setOnCheckedChangeListener((button, isChecked) -> onLikeChanged(this, button, isChecked));
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      current.scIn.setOnCheckedChangeListener((button, isChecked) -> onConnectedChanged(this, button, isChecked));
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      current.scOut.setOnCheckedChangeListener((button, isChecked) -> onDisconnectedChanged(this, button, isChecked));
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      current.scHost.setOnCheckedChangeListener((button, isChecked) -> onHostOnlyChanged(this, button, isChecked));
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      current.scElse.setOnCheckedChangeListener((button, isChecked) -> onElseChanged(this, button, isChecked));
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      // Closing only dismisses the dialog, since each switch was already stored when it was
      // toggled.
      current.ibClose.setOnClickListener(view -> onCloseClicked(this, view));
   }

   /**
    * A null type keeps the earlier value. Call this before show(), because show() uses it to
    * choose which keys load the in and out switches.
    */
   public final void setCustomerType(String type) {
      if (type != null) {
         this.customerType = type;
      }

   }

   /**
    * Replaces any earlier handler; null is accepted.
    */
   public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback callBackHandler) {
      this.callBackHandler = callBackHandler;
   }

   /**
    * Stores scLike's current state under one key shared by guests and regular users, then repaints
    * so its background matches.
    */
   private final void saveLikeSetting() {
      PrefStore prefs = PrefStore.INSTANCE;
      Context context = this.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
      DialogLiveMessageBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      prefs.put(context, "PREF_LIVE_MESSAGE_LIKE", current.scLike.isChecked());
      this.updateSwitchBackgrounds();
   }

   private final void saveConnectedSetting() {
      DialogLiveMessageBinding current = this.binding;
      PrefStore prefs;
      Context context;
      DialogLiveMessageBinding target;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      // Logs the new state with tag "test" before saving, for example "settingNotiIn true".
      StringBuilder message = new StringBuilder("settingNotiIn ");
      DialogLiveMessageBinding logged = this.binding;
      if (logged == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         target = null;
      } else {
         target = logged;
      }

      Log.d("test", message.append(target.scIn.isChecked()).toString());
      // Worked case: with customerType "true" and scIn on, true is written to
      // PREF_LIVE_MESSAGE_CONNECTED_GUEST and PREF_LIVE_MESSAGE_CONNECTED is left untouched. With
      // customerType "" it is the other way round.
      if (Intrinsics.areEqual(this.customerType, "true")) {
         prefs = PrefStore.INSTANCE;
         context = this.getContext();
         Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
         DialogLiveMessageBinding guestBinding = this.binding;
         if (guestBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            guestBinding = null;
         }

         prefs.put(context, "PREF_LIVE_MESSAGE_CONNECTED_GUEST", guestBinding.scIn.isChecked());
      } else {
         prefs = PrefStore.INSTANCE;
         context = this.getContext();
         Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
         target = this.binding;
         if (target == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            target = null;
         }

         prefs.put(context, "PREF_LIVE_MESSAGE_CONNECTED", target.scIn.isChecked());
      }

      // Repaints all five switches, not only scIn.
      this.updateSwitchBackgrounds();
   }

   /**
    * Follows the same guest or regular key split as saveConnectedSetting, for scOut, but writes no
    * log line.
    */
   private final void saveDisconnectedSetting() {
      DialogLiveMessageBinding current;
      if (Intrinsics.areEqual(this.customerType, "true")) {
         PrefStore guestPrefs = PrefStore.INSTANCE;
         Context guestContext = this.getContext();
         Intrinsics.checkNotNullExpressionValue(guestContext, "getContext(...)");
         current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
         }

         guestPrefs.put(guestContext, "PREF_LIVE_MESSAGE_DISCONNECTED_GUEST", current.scOut.isChecked());
      } else {
         PrefStore prefs = PrefStore.INSTANCE;
         Context context = this.getContext();
         Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
         current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
         }

         prefs.put(context, "PREF_LIVE_MESSAGE_DISCONNECTED", current.scOut.isChecked());
      }

      this.updateSwitchBackgrounds();
   }

   /**
    * Host-only uses a single key for guests and regular users alike.
    */
   private final void saveHostOnlySetting() {
      PrefStore prefs = PrefStore.INSTANCE;
      Context context = this.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
      DialogLiveMessageBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      prefs.put(context, "PREF_LIVE_MESSAGE_HOSTONLY", current.scHost.isChecked());
      this.updateSwitchBackgrounds();
   }

   /**
    * Stores scElse under one shared key, then repaints so its background matches the new state.
    */
   private final void saveElseSetting() {
      PrefStore prefs = PrefStore.INSTANCE;
      Context context = this.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
      DialogLiveMessageBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      prefs.put(context, "PREF_LIVE_MESSAGE_ELSE", current.scElse.isChecked());
      this.updateSwitchBackgrounds();
   }

   @Override
   public void show() {
      // On first display, super.show() runs onCreate, which sets binding; reading the binding
      // before this call would throw.
      super.show();
      PrefStore prefs = PrefStore.INSTANCE;
      Context context = this.getContext();
      boolean checkedDefault = true;
      // These logs read only the regular keys, so for a guest they can differ from what the in and
      // out switches then show.
      Log.d("test", "LIKE:" + prefs.get(context, "PREF_LIVE_MESSAGE_LIKE", true));
      context = this.getContext();
      Log.d("test", "CONNECTED:" + prefs.get(context, "PREF_LIVE_MESSAGE_CONNECTED", true));
      context = this.getContext();
      Log.d("test", "DISCONNECTED:" + prefs.get(context, "PREF_LIVE_MESSAGE_DISCONNECTED", true));
      context = this.getContext();
      Log.d("test", "HOSTONLOLY:" + prefs.get(context, "PREF_LIVE_MESSAGE_HOSTONLY", false));
      context = this.getContext();
      Log.d("test", "ELSE:" + prefs.get(context, "PREF_LIVE_MESSAGE_ELSE", true));
      DialogLiveMessageBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      // setChecked fires the change listener only when the state actually changes. In that case
      // the matching save method runs, writes the value just read back to the same key, and
      // repaints.
      current.scLike.setChecked(prefs.get(this.getContext(), "PREF_LIVE_MESSAGE_LIKE", true));
      // Guests use separate preference keys with different defaults
      if (Intrinsics.areEqual(this.customerType, "true")) {
         current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
         }

         // The guest defaults are false, so a guest with nothing stored sees both switches off,
         // while a regular user defaults to on.
         current.scIn.setChecked(prefs.get(this.getContext(), "PREF_LIVE_MESSAGE_CONNECTED_GUEST", false));
         current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
         }

         current.scOut.setChecked(prefs.get(this.getContext(), "PREF_LIVE_MESSAGE_DISCONNECTED_GUEST", false));
      } else {
         current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
         }

         current.scIn.setChecked(prefs.get(this.getContext(), "PREF_LIVE_MESSAGE_CONNECTED", true));
         current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
         }

         current.scOut.setChecked(prefs.get(this.getContext(), "PREF_LIVE_MESSAGE_DISCONNECTED", true));
      }

      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      // Host-only defaults to off for everyone, unlike the other four switches.
      current.scHost.setChecked(prefs.get(this.getContext(), "PREF_LIVE_MESSAGE_HOSTONLY", false));
      current = this.binding;
      DialogLiveMessageBinding elseBinding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         elseBinding = null;
      } else {
         elseBinding = current;
      }

      boolean elseChecked;
      // The branch reduces to the stored value. true, which is also the default when nothing is
      // stored, checks scElse; false unchecks it.
      if (prefs.get(this.getContext(), "PREF_LIVE_MESSAGE_ELSE", true)) {
         elseChecked = checkedDefault;
      } else {
         elseChecked = false;
      }

      elseBinding.scElse.setChecked(elseChecked);
      // This final repaint covers switches whose state did not change and so fired no listener.
      this.updateSwitchBackgrounds();
   }

   /**
    * Gives each switch the on or off drawable from its current checked state. It reads only the
    * views, not PrefStore, so it must run after the switches have been set.
    */
   private final void updateSwitchBackgrounds() {
      DialogLiveMessageBinding current = this.binding;
      // target is used only for scElse, and each branch assigns it from binding before use, or
      // throws.
      DialogLiveMessageBinding target = null;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      if (current.scLike.isChecked()) {
         current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
         }

         current.scLike.setBackgroundResource(R.drawable.switch_bg_on);
      } else {
         current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
         }

         current.scLike.setBackgroundResource(R.drawable.switch_bg_off);
      }

      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      if (current.scIn.isChecked()) {
         current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
         }

         current.scIn.setBackgroundResource(R.drawable.switch_bg_on);
      } else {
         current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
         }

         current.scIn.setBackgroundResource(R.drawable.switch_bg_off);
      }

      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      if (current.scOut.isChecked()) {
         current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
         }

         current.scOut.setBackgroundResource(R.drawable.switch_bg_on);
      } else {
         current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
         }

         current.scOut.setBackgroundResource(R.drawable.switch_bg_off);
      }

      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      if (current.scHost.isChecked()) {
         current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
         }

         current.scHost.setBackgroundResource(R.drawable.switch_bg_on);
      } else {
         current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
         }

         current.scHost.setBackgroundResource(R.drawable.switch_bg_off);
      }

      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      if (current.scElse.isChecked()) {
         current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         } else {
            target = current;
         }

         target.scElse.setBackgroundResource(R.drawable.switch_bg_on);
      } else {
         current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         } else {
            target = current;
         }

         target.scElse.setBackgroundResource(R.drawable.switch_bg_off);
      }

   }

   /**
    * isChecked is ignored because saveLikeSetting rereads scLike. The Intrinsics check throws if
    * the listener is given a null button.
    */
   private static final void onLikeChanged(LiveMessageDialog dialog, CompoundButton button, boolean isChecked) {
      Intrinsics.checkNotNullParameter(button, "<unused var>");
      dialog.saveLikeSetting();
   }

   /**
    * Delegates to saveConnectedSetting, which picks the guest or regular key from customerType at
    * the moment of the toggle.
    */
   private static final void onConnectedChanged(LiveMessageDialog dialog, CompoundButton button, boolean isChecked) {
      Intrinsics.checkNotNullParameter(button, "<unused var>");
      dialog.saveConnectedSetting();
   }

   /**
    * Delegates to saveDisconnectedSetting, which picks the guest or regular key from customerType
    * at the moment of the toggle.
    */
   private static final void onDisconnectedChanged(LiveMessageDialog dialog, CompoundButton button, boolean isChecked) {
      Intrinsics.checkNotNullParameter(button, "<unused var>");
      dialog.saveDisconnectedSetting();
   }

   /**
    * Delegates to saveHostOnlySetting; the isChecked argument is not used.
    */
   private static final void onHostOnlyChanged(LiveMessageDialog dialog, CompoundButton button, boolean isChecked) {
      Intrinsics.checkNotNullParameter(button, "<unused var>");
      dialog.saveHostOnlySetting();
   }

   /**
    * Delegates to saveElseSetting; the isChecked argument is not used.
    */
   private static final void onElseChanged(LiveMessageDialog dialog, CompoundButton button, boolean isChecked) {
      Intrinsics.checkNotNullParameter(button, "<unused var>");
      dialog.saveElseSetting();
   }

   /**
    * The view argument is not used; dismissing leaves all stored values as they are.
    */
   private static final void onCloseClicked(LiveMessageDialog dialog, View view) {
      dialog.dismiss();
   }
}
