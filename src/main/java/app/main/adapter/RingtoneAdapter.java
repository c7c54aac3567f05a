/*
 * Binds ringtone rows in a list: each item's title goes into the text view and its selected flag
 * into the check view. Selected rows get a selected title color and a theme-color tint on the ring
 * icon. Unselected rows get the unselected color and no tint.
 */
package app.main.adapter;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import com.hlfta.tsbapp.R;

import app.bean.RingtoneItem;
import lib.common.ui.list.adapter.BaseListAdapter;
import lib.common.ui.list.adapter.ViewHolder;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RingtoneAdapter extends BaseListAdapter {
   @Override
   public void convert(ViewHolder holder, int position, Object item) {
      String title = ((RingtoneItem)item).title;
      // A null title throws before any view in the row is touched.
      if (title == null) {
         Intrinsics.throwNpe();
         throw null;
      } else {
         holder.setText(R.id.item_ringtone_tv_title, title);
         holder.setChecked(R.id.item_ringtone_iv_check, ((RingtoneItem)item).selected);
         if (((RingtoneItem)item).selected) {
            holder.setTextColorRes(R.id.item_ringtone_tv_title, R.color.item_ringtone_selected);
            ImageView ringView = (ImageView)holder.getView(R.id.item_ringtone_iv_ring);
            if (ringView != null) {
               // SRC_IN paints the icon's visible pixels in the theme color while keeping its
               // shape.
               ringView.setColorFilter(this.context.getResources().getColor(R.color.default_theme_color), PorterDuff.Mode.SRC_IN);
            }
         } else {
            holder.setTextColorRes(R.id.item_ringtone_tv_title, R.color.item_ringtone_un_selected);
            ImageView ringView = (ImageView)holder.getView(R.id.item_ringtone_iv_ring);
            if (ringView != null) {
               // Removes any tint that the selected branch put on this same image view earlier, so
               // an unselected row shows the plain icon.
               ringView.setColorFilter((ColorFilter)null);
            }
         }

      }
   }

   public RingtoneAdapter(Context context, int mResId, List data) {
      super(context, mResId, data);
   }
}
