/*
 * A RecyclerView adapter that shows one row per element of a caller-supplied list.
 * onCreateViewHolder inflates layoutRes into a ViewHolder and wires its tap handlers once.
 * onBindViewHolder passes the row's element to the subclass's convert. The row count follows
 * data.size(). The list is held by reference, not copied, so changes to it appear only after the
 * adapter is notified.
 */
package lib.common.ui.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Inflates one item layout per row, binds it through convert and sends taps to listener.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<ViewHolder> {
    public final Context context;
    public final int layoutRes;
    public final List data;
    public ItemListener listener;

    public BaseListAdapter(Context context, int layoutRes, List data) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.data = data;
    }

    public abstract void convert(ViewHolder holder, int position, Object item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured here, because a recycled
            // holder may serve another row; NO_POSITION, which comes during removal or before
            // layout, drops the tap.
            int position = holder.getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(position, holder);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            // Returns false, meaning the long press is not consumed, when there is no listener or
            // no valid position; otherwise the listener decides.
            return listener != null && position != RecyclerView.NO_POSITION && listener.onItemLongClick(position, holder);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, position, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
