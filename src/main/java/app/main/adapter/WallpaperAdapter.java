/*
 * Binds wallpaper grid items: it shows each item's image resource and sets the check view from the
 * item's selected flag.
 */
package app.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.hlfta.tsbapp.R;

import app.bean.WallpaperItem;
import lib.common.ui.list.adapter.BaseListAdapter;
import lib.common.ui.list.adapter.ViewHolder;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class WallpaperAdapter extends BaseListAdapter {
   @Override
   public void convert(ViewHolder holder, int position, Object item) {
      Integer iconResource = ((WallpaperItem)item).resId;
      // A null resId throws. A missing image view only skips the image, and the check state is
      // still set.
      if (iconResource == null) {
         Intrinsics.throwNpe();
         throw null;
      } else {
         // Unboxes the resource id once, after the null check, so setImageResource gets a
         // primitive int.
         int iconRes = iconResource;
         ImageView wallpaperView = (ImageView)holder.getView(R.id.item_wall_pager_iv);
         if (wallpaperView != null) {
            wallpaperView.setImageResource(iconRes);
         }
         holder.setChecked(R.id.item_wall_pager_iv_check, ((WallpaperItem)item).selected);
      }
   }

   public WallpaperAdapter(Context context, int mResId, List data) {
      super(context, mResId, data);
   }
}
