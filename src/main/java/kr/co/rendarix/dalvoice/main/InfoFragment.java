/*
 * Presents a fixed menu of labelled info entries, each paired with an image, and turns a tap on
 * either into a move-info event for the host's handler. init runs from onViewCreated and attaches
 * one listener to each label and each image, and every listener calls moveInfo with that label's
 * current text. moveInfo sends callback_type_move_info with a one-entry map to
 * dalvoiceCallBackHandler and does nothing while it is null. init also creates an
 * ImageSlideFragment and gives it a forwarding callback that passes its events to the same
 * handler.
 */
package kr.co.rendarix.dalvoice.main;

import app.ui.binding.InfoBinding;

import app.util2.StoryRequests;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import app.util2.PrefStore;

public final class InfoFragment extends Fragment {
   /**
    * Factory holder; newInstance creates a fragment with no arguments.
    */
   public static final InfoFragment.Companion Companion = new InfoFragment.Companion((DefaultConstructorMarker)null);
   /**
    * Created anew by each init, so a recreated view gets a fresh instance.
    */
   private ImageSlideFragment infoListFragment;
   /**
    * Valid between onCreateView and onDestroyView; getBinding throws outside that window.
    */
   private InfoBinding binding;
   private StoryRequests.ActionCallback dalvoiceCallBackHandler;
   /**
    * Reads dalvoiceCallBackHandler at each event, so the slide fragment reaches whatever handler
    * is set at that moment, including one set after init.
    */
   private final StoryRequests.ActionCallback dalvoiceCallback = new StoryRequests.ActionCallback() {
      @Override
      public void dalvoiceCallBack(String type, HashMap<String, String> data) {
         if (InfoFragment.this.dalvoiceCallBackHandler != null) {
            StoryRequests.ActionCallback callback = InfoFragment.this.dalvoiceCallBackHandler;
            if (callback != null) {
               callback.dalvoiceCallBack(type, data);
            }
         }

      }
   };

   private final void init() {
      this.infoListFragment = new ImageSlideFragment();
      this.infoListFragment.setDalvoiceCallBackHandler(this.dalvoiceCallback);

      PrefStore.INSTANCE.get(this.getActivity(), "PREF_ADULT", "n");
      // Each label and its image open the info page titled by the label's text
      this.getBinding().info0.setOnClickListener(v -> onInfo0Click(this, v));
      this.getBinding().info0Img.setOnClickListener(v -> onInfo0ImgClick(this, v));
      this.getBinding().info1.setOnClickListener(v -> onInfo1Click(this, v));
      this.getBinding().info1Img.setOnClickListener(v -> onInfo1ImgClick(this, v));
      this.getBinding().info2.setOnClickListener(v -> onInfo2Click(this, v));
      this.getBinding().info2Img.setOnClickListener(v -> onInfo2ImgClick(this, v));
      this.getBinding().info3.setOnClickListener(v -> onInfo3Click(this, v));
      this.getBinding().info3Img.setOnClickListener(v -> onInfo3ImgClick(this, v));
      this.getBinding().info4.setOnClickListener(v -> onInfo4Click(this, v));
      this.getBinding().info4Img.setOnClickListener(v -> onInfo4ImgClick(this, v));
      this.getBinding().info5.setOnClickListener(v -> onInfo5Click(this, v));
      this.getBinding().info5Img.setOnClickListener(v -> onInfo5ImgClick(this, v));
      this.getBinding().info6.setOnClickListener(v -> onInfo6Click(this, v));
      this.getBinding().info6Img.setOnClickListener(v -> onInfo6ImgClick(this, v));
      this.getBinding().info7.setOnClickListener(v -> onInfo7Click(this, v));
      this.getBinding().info7Img.setOnClickListener(v -> onInfo7ImgClick(this, v));
      this.getBinding().info8.setOnClickListener(v -> onInfo8Click(this, v));
      this.getBinding().info8Img.setOnClickListener(v -> onInfo8ImgClick(this, v));
      this.getBinding().info9.setOnClickListener(v -> onInfo9Click(this, v));
      this.getBinding().info9Img.setOnClickListener(v -> onInfo9ImgClick(this, v));
      this.getBinding().info10.setOnClickListener(v -> onInfo10Click(this, v));
      this.getBinding().info10Img.setOnClickListener(v -> onInfo10ImgClick(this, v));
      this.getBinding().info11.setOnClickListener(v -> onInfo11Click(this, v));
      this.getBinding().info11Img.setOnClickListener(v -> onInfo11ImgClick(this, v));
      this.getBinding().info12.setOnClickListener(v -> onInfo12Click(this, v));
      this.getBinding().info12Img.setOnClickListener(v -> onInfo12ImgClick(this, v));
      this.getBinding().info13.setOnClickListener(v -> onInfo13Click(this, v));
      this.getBinding().info13Img.setOnClickListener(v -> onInfo13ImgClick(this, v));
      this.getBinding().info14.setOnClickListener(v -> onInfo14Click(this, v));
      this.getBinding().info14Img.setOnClickListener(v -> onInfo14ImgClick(this, v));
      this.getBinding().info15.setOnClickListener(v -> onInfo15Click(this, v));
      this.getBinding().info15Img.setOnClickListener(v -> onInfo15ImgClick(this, v));
      this.getBinding().info16.setOnClickListener(v -> onInfo16Click(this, v));
      this.getBinding().info16Img.setOnClickListener(v -> onInfo16ImgClick(this, v));
      this.getBinding().info17.setOnClickListener(v -> onInfo17Click(this, v));
      this.getBinding().info17Img.setOnClickListener(v -> onInfo17ImgClick(this, v));
      this.getBinding().info18.setOnClickListener(v -> onInfo18Click(this, v));
      this.getBinding().info18Img.setOnClickListener(v -> onInfo18ImgClick(this, v));
      this.getBinding().info19.setOnClickListener(v -> onInfo19Click(this, v));
      this.getBinding().info19Img.setOnClickListener(v -> onInfo19ImgClick(this, v));
      this.getBinding().info20.setOnClickListener(v -> onInfo20Click(this, v));
      this.getBinding().info20Img.setOnClickListener(v -> onInfo20ImgClick(this, v));
      this.getBinding().info23.setOnClickListener(v -> onInfo23Click(this, v));
      this.getBinding().info23Img.setOnClickListener(v -> onInfo23ImgClick(this, v));
   }

   /**
    * The map holds only the key title; e.g. a label showing Help sends {title=Help} under type
    * callback_type_move_info.
    */
   private final void moveInfo(String title) {
      HashMap<String, String> datas = new HashMap<>();
      datas.put("title", title);
      StoryRequests.ActionCallback callback = this.dalvoiceCallBackHandler;
      if (callback != null) {
         callback.dalvoiceCallBack("callback_type_move_info", datas);
      }

   }

   private final InfoBinding getBinding() {
      InfoBinding current = this.binding;
      Intrinsics.checkNotNull(current);
      return current;
   }

   /**
    * The text is read at click time, so a label changed at runtime changes the title sent.
    */
   private static final void onInfo0Click(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info0.getText().toString());
   }

   /**
    * Reads the info0 label, not the image, so both tap targets of an entry send the same title.
    */
   private static final void onInfo0ImgClick(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info0.getText().toString());
   }

   /**
    * Every later index n keeps this shape: the label handler and the image handler both pass the
    * text of label n to moveInfo.
    */
   private static final void onInfo1Click(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info1.getText().toString());
   }

   private static final void onInfo1ImgClick(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info1.getText().toString());
   }

   private static final void onInfo2Click(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info2.getText().toString());
   }

   private static final void onInfo2ImgClick(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info2.getText().toString());
   }

   private static final void onInfo3Click(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info3.getText().toString());
   }

   private static final void onInfo3ImgClick(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info3.getText().toString());
   }

   private static final void onInfo4Click(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info4.getText().toString());
   }

   private static final void onInfo4ImgClick(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info4.getText().toString());
   }

   private static final void onInfo5Click(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info5.getText().toString());
   }

   private static final void onInfo5ImgClick(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info5.getText().toString());
   }

   private static final void onInfo6Click(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info6.getText().toString());
   }

   private static final void onInfo6ImgClick(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info6.getText().toString());
   }

   private static final void onInfo7Click(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info7.getText().toString());
   }

   private static final void onInfo7ImgClick(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info7.getText().toString());
   }

   private static final void onInfo8Click(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info8.getText().toString());
   }

   private static final void onInfo8ImgClick(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info8.getText().toString());
   }

   private static final void onInfo9Click(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info9.getText().toString());
   }

   private static final void onInfo9ImgClick(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info9.getText().toString());
   }

   private static final void onInfo10Click(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info10.getText().toString());
   }

   private static final void onInfo10ImgClick(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info10.getText().toString());
   }

   private static final void onInfo11Click(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info11.getText().toString());
   }

   private static final void onInfo11ImgClick(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info11.getText().toString());
   }

   private static final void onInfo12Click(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info12.getText().toString());
   }

   private static final void onInfo12ImgClick(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info12.getText().toString());
   }

   private static final void onInfo13Click(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info13.getText().toString());
   }

   private static final void onInfo13ImgClick(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info13.getText().toString());
   }

   private static final void onInfo14Click(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info14.getText().toString());
   }

   private static final void onInfo14ImgClick(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info14.getText().toString());
   }

   private static final void onInfo15Click(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info15.getText().toString());
   }

   private static final void onInfo15ImgClick(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info15.getText().toString());
   }

   private static final void onInfo16Click(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info16.getText().toString());
   }

   private static final void onInfo16ImgClick(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info16.getText().toString());
   }

   private static final void onInfo17Click(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info17.getText().toString());
   }

   private static final void onInfo17ImgClick(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info17.getText().toString());
   }

   private static final void onInfo18Click(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info18.getText().toString());
   }

   private static final void onInfo18ImgClick(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info18.getText().toString());
   }

   private static final void onInfo19Click(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info19.getText().toString());
   }

   private static final void onInfo19ImgClick(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info19.getText().toString());
   }

   private static final void onInfo20Click(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info20.getText().toString());
   }

   private static final void onInfo20ImgClick(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info20.getText().toString());
   }

   private static final void onInfo23Click(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info23.getText().toString());
   }

   /**
    * Adding an entry takes a view pair in the binding, a handler pair like these and two
    * setOnClickListener calls in init.
    */
   private static final void onInfo23ImgClick(InfoFragment fragment, View v) {
      fragment.moveInfo(fragment.getBinding().info23.getText().toString());
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // false: the fragment manager attaches the returned root, a LinearLayout, itself.
      this.binding = InfoBinding.inflate(inflater, container, false);
      LinearLayout root = this.getBinding().getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      return root;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // The labels and images go with the view; the next init registers listeners on the new ones.
      this.binding = null;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // init needs the binding, which onCreateView has just set.
      this.init();
   }

   /**
    * Target of moveInfo and of the slide fragment's forwarded events; while null they are dropped.
    */
   public final void setDalvoiceCallBackHandler(StoryRequests.ActionCallback dalvoiceCallBackHandler) {
      this.dalvoiceCallBackHandler = dalvoiceCallBackHandler;
   }

   public static final InfoFragment newInstance() {
      return Companion.newInstance();
   }



   public static final class Companion {
      public final InfoFragment newInstance() {
         return new InfoFragment();
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
