/*
 * Supplies the three pages of a ViewPager2 and keeps the fragment created for each position in
 * fragments, so getItem can return it later. createFragment builds a TimerFragment for page 0, a
 * StoryShopFragment for page 1 and a ShopBuyFragment for page 2. Each gets the shared callback,
 * and the two shop pages are set to the "goodnight" shop.
 */
package app.adapter;

import alarm.ui.ShopBuyFragment;
import alarm.ui.StoryShopFragment;
import alarm.ui.TimerFragment;

import app.util2.StoryRequests.ActionCallback;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MainPagerAdapter extends FragmentStateAdapter {
   @NotNull
   private final HashMap fragments;
   private final ActionCallback callback;
   private static final int TIMER_PAGE = 0;
   private static final int SHOP_PAGE  = 1;
   private static final int BUCKET_PAGE = 2;
   private static final int SETTING_PAGE = 3;

   public final Fragment getItem(int position) {
      // Null for positions 3 and up, and for pages not created yet.
      return position < 3 ? (Fragment)this.fragments.get(position) : null;
   }

   @Override
   public int getItemCount() {
      return 3;
   }

   @NotNull
   @Override
   public Fragment createFragment(int position) {
      if (position != TIMER_PAGE) {
         if (position != SHOP_PAGE) {
            if (position != BUCKET_PAGE) {
               // Only for positions outside 0 to 2, which getItemCount never yields; such a
               // fragment is stored under SETTING_PAGE.
               TimerFragment timerFragment = TimerFragment.Companion.newInstance();
               timerFragment.setDalvoiceCallBackHandler(this.callback);
               this.fragments.put(SETTING_PAGE, timerFragment);
               return timerFragment;
            }
            ShopBuyFragment shopBuyFragment = ShopBuyFragment.Companion.newInstance();
            shopBuyFragment.setDalvoiceCallBackHandler(this.callback);
            shopBuyFragment.setShop("goodnight");
            this.fragments.put(BUCKET_PAGE, shopBuyFragment);
            return shopBuyFragment;
         }
         StoryShopFragment storyShopFragment = StoryShopFragment.Companion.newInstance();
         storyShopFragment.setDalvoiceCallBackHandler(this.callback);
         storyShopFragment.setShop("goodnight");
         this.fragments.put(SHOP_PAGE, storyShopFragment);
         return storyShopFragment;
      }

      TimerFragment timerFragment = TimerFragment.Companion.newInstance();
      timerFragment.setDalvoiceCallBackHandler(this.callback);
      this.fragments.put(TIMER_PAGE, timerFragment);
      return timerFragment;
   }

   public MainPagerAdapter(@NotNull FragmentActivity fragmentActivity, ActionCallback callback) {
      super(fragmentActivity);
      Intrinsics.checkNotNullParameter(fragmentActivity, "fragmentActivity");
      this.callback = callback;
      this.fragments = new HashMap();
   }
}
