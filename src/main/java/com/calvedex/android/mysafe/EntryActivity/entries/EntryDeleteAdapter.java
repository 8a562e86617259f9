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
import android.support.v7.widget.ew;
import android.support.v7.widget.fx;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calvedex.android.R;
import com.calvedex.android.model.PalmEntryDraft;
import com.calvedex.android.utils.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class EntryDeleteAdapter extends ew {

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
    this.context = a.a.d_2.a(context);
    inflater = LayoutInflater.from(context);
    this.entries = a.a.d_2.a(entries);
    final int size = a();
    // The length is fixed from the entry count at construction, so entries must keep that size for
    // flags and rows to line up.
    checked = new boolean[size];
  }

  @Override
  public fx a(ViewGroup parent, int viewType) {
    return createViewHolder(parent, viewType);
  }

  public EntryDeleteViewHolder createViewHolder(ViewGroup parent, int position) {

    return new EntryDeleteViewHolder(this, inflater.inflate(R.layout.view_entry_delete, parent, false));
  }

  @Override
  public void a(fx holder, int position) {
    bindEntry((EntryDeleteViewHolder) holder, position);
  }

  public void bindEntry(EntryDeleteViewHolder holder, int position) {
    final PalmEntryDraft entry = entries.get(position);
    holder.nameView.setText(entry.name);
    if (entry.thumbnail == null) {
      holder.imageView.setImageResource(ResourceIds.palmIconIds[entry.version]);
    } else {
      holder.imageView.setImageBitmap(entry.thumbnail);
    }

    // Set on every bind because holders are reused, and a reused row would otherwise keep the tick
    // of the entry it showed before.
    holder.checkBox.setChecked(checked[position]);

  }

  @Override
  public int a() {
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

      boolean[] array = checked;
      int counter = 0;

      for (boolean element : array) {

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
    a.a.d_2.a(outState);
    outState.putBooleanArray("CalveDex-EntriesDeleteAdptmState", checked);
  }

  public void restoreState(final Bundle inState) {
    if (inState != null) {
      final boolean[] array = inState.getBooleanArray("CalveDex-EntriesDeleteAdptmState");

      if (array == null || array.length != a()) {
        a.a.d_2.a(null);
      }

      checked = array;
      // rebind all rows with the restored check states
      a(0, a());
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
