/*
 * Backs a reorderable list of entry drafts. Each row shows a name and either the draft's thumbnail
 * bitmap or an icon looked up from its image. The list reference given to the constructor is
 * kept and changed in place, so moves and image changes made here are seen by whoever owns that
 * list. Rows are built through createEntryViewHolder and filled by bindEntry, and moves arrive
 * through onItemMoved.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvedex.android.R;
import com.calvedex.android.model.PalmEntryDraft;
import com.calvedex.android.utils.OnItemMovedListener;
import com.calvedex.android.utils.ResourceIds;

import java.util.Collections;
import java.util.List;

public class EntriesEditAdapter extends RecyclerView.Adapter
        implements OnItemMovedListener {
  private Context context;
  private LayoutInflater inflater;
  /**
   * This is the same list object the caller passed in, with no copy made, so the swaps below also
   * reorder the caller's list.
   */
  private List<PalmEntryDraft> entries;
  EntrySelectionListener listener;

  public EntriesEditAdapter(
      Context context,
      List<PalmEntryDraft> entries,
      EntrySelectionListener listener) {
    this.context = checkNotNull(context);
    inflater = LayoutInflater.from(context);
    this.entries = checkNotNull(entries);
    this.listener = checkNotNull(listener);
  }

  @Override
  public int getItemCount() {
    return entries.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(
      ViewGroup parent,
      int viewType) {
    return createEntryViewHolder(parent, viewType);
  }

  public EntryEditViewHolder createEntryViewHolder(
      ViewGroup parent,
      int viewType) {
    View v = inflater.inflate(
        R.layout.view_entry_edit,
        parent, false);
    return new EntryEditViewHolder(this, v);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindEntry((EntryEditViewHolder) holder, position);
  }

  public void bindEntry(EntryEditViewHolder holder, int position) {
    PalmEntryDraft entry = entries.get(position);

    holder.entryName.setText(entry.name);
    // Without a thumbnail, image is used as an index into ResourceIds.entryIconIds, so it must be
    // a valid index there.
    if (entry.thumbnail == null) {
      holder.entryImage.setImageResource(
          ResourceIds.entryIconIds[entry.image]);
    } else {
      holder.entryImage.setImageBitmap(entry.thumbnail);
    }
  }

  public void setEntryIcon(int entryIdx, int iconIndex) {
    PalmEntryDraft entry = entries.get(entryIdx);
    // Storing iconIndex in version and clearing thumbnail makes bindEntry take the icon branch. For
    // example, iconIndex 3 makes the row show entryIconIds[3].
    entry.image = iconIndex;
    entry.thumbnail = null;
  }

  public void setEntryBitmap(int entryIdx, Bitmap bitmap) {
    PalmEntryDraft entry = entries.get(entryIdx);
    entry.image = 0;
    entry.thumbnail = bitmap;
  }

  @Override
  public void onItemMoved(int from, int to) {
    // A swap followed by notifyItemMoved keeps the list and the views in step for one-step moves.
    // For example, from 2 to 3 exchanges those two drafts.
    Collections.swap(entries, from, to);
    notifyItemMoved(from, to);
  }
}
