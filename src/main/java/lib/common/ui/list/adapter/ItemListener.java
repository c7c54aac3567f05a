package lib.common.ui.list.adapter;

/**
 * Hears taps on a BaseListAdapter's rows.
 */
public interface ItemListener {
    void onItemClick(int position, ViewHolder holder);

    boolean onItemLongClick(int position, ViewHolder holder);
}
