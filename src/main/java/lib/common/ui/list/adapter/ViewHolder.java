/*
 * A row holder whose setters find child views by id through getView and return the holder, so an
 * adapter's convert can chain calls on it.
 */
package lib.common.ui.list.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder that caches the views it looks up by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        // Each id is searched in the row's view tree only until it is found; later calls return
        // the cached view. A missing id stores null, so it is searched again on the next call.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public ViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public ViewHolder setChecked(int id, boolean checked) {
        ((Checkable) getView(id)).setChecked(checked);
        return this;
    }

    public ViewHolder setTextColorRes(int id, int colorRes) {
        // The view must be a TextView, or the cast throws ClassCastException.
        TextView view = (TextView) getView(id);
        view.setTextColor(view.getResources().getColor(colorRes));
        return this;
    }
}
