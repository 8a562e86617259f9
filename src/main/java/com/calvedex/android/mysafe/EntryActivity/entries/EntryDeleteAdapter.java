/*
 * Supplies the rows of the entry-deletion list and keeps one tick flag per entry in checked, by
 * position. The view holders' click listeners write those flags, bindEntry reads them back when a
 * row is drawn, and getSelectedIds turns them into entry ids. notifyListener reports only when the
 * selection empties or gains its first item. saveState and restoreState carry the flags through a
 * Bundle.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.calvedex.android.R;
import com.calvedex.android.model.PalmEntryDraft;
import com.calvedex.android.utils.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class EntryDeleteAdapter extends RecyclerView.Adapter {

  private Context context;
  private LayoutInflater inflater;
  private List<PalmEntryDraft> entries;
  /**
   * Package-private so that EntryDeleteCheckListener and EntryDeleteRowListener can write to it
   * directly.
   */
  boolean[] checked;
  private SelectionListener listener;

  public EntryDeleteAdapter(final Context context, final List<PalmEntryDraft> entries) {
    this.context = Preconditions.checkNotNull(context);
    inflater = LayoutInflater.from(context);
    this.entries = Preconditions.checkNotNull(entries);
    final int size = getItemCount();
    // The length is fixed from the entry count at construction, so entries must keep that size for
    // flags and rows to line up.
    checked = new boolean[size];
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createEntryViewHolder(parent, viewType);
  }

  public EntryDeleteViewHolder createEntryViewHolder(ViewGroup parent, int viewType) {

    return new EntryDeleteViewHolder(this, inflater.inflate(R.layout.view_entry_delete, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindEntry((EntryDeleteViewHolder) holder, position);
  }

  public void bindEntry(EntryDeleteViewHolder holder, int position) {
    final PalmEntryDraft entry = entries.get(position);
    holder.nameView.setText(entry.name);
    if (entry.thumbnail == null) {
      holder.imageView.setImageResource(ResourceIds.entryIconIds[entry.image]);
    } else {
      holder.imageView.setImageBitmap(entry.thumbnail);
    }

    // Set on every bind because holders are reused, and a reused row would otherwise keep the tick
    // of the entry it showed before.
    holder.checkBox.setChecked(checked[position]);

  }

  @Override
  public int getItemCount() {
    return entries.size();
  }



  /**
   * Counts every ticked flag and reports only transitions. Ticking the first row gives counter 1
   * with isChecked true, so true is sent. Ticking a second row gives 2 and nothing is sent.
   * Unticking one of two leaves 1 with isChecked false, which is also silent. Unticking the last
   * row gives 0, so false is sent.
   */
  void notifyListener(final boolean isChecked) {

    if (listener != null) {

      int counter = 0;

      for (boolean element : checked) {

        if (element) {
          counter++;
        }
      }

      if (counter == 0) {

        listener.onSelectionChanged(false);

      } else if (counter == 1 && isChecked) {

        listener.onSelectionChanged(true);

      }
    }
  }

  public void setListener(final SelectionListener listener) {
    this.listener = listener;
  }


  public void saveState(Bundle outState) {
    Preconditions.checkNotNull(outState);
    outState.putBooleanArray("CalveDex-EntriesDeleteAdptmState", checked);
  }

  public void restoreState(final Bundle inState) {
    if (inState != null) {
      final boolean[] array = inState.getBooleanArray("CalveDex-EntriesDeleteAdptmState");

      if (array == null || array.length != getItemCount()) {
        Preconditions.checkNotNull(null);
      }

      checked = array;
      // rebind all rows with the restored check states
      notifyItemRangeChanged(0, getItemCount());
    }
  }

  /**
   * Walks entries and checked side by side, so checked must be at least as long as entries; with
   * nothing ticked the result is an empty list.
   */
  public List<String> getSelectedIds() {
    final List<String> ids = new ArrayList<>();

    for (int i = 0; i < entries.size(); i++) {
      if (checked[i]) {
        ids.add(entries.get(i).entryId);
      }
    }

    return ids;
  }
}
