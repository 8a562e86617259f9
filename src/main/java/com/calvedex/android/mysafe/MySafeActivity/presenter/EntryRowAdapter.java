/*
 * Shows favorite candidates as a flat list built from sections. Each PalmEntryList contributes one
 * header row, followed by one row per entry. All position math walks the section sizes from the
 * start, so a flat position maps back to a section and an entry index. Header rows show the
 * section's groupKey. Entry rows show name, icon and a favorite marker. Taps on entry rows
 * are routed to the listener through EntryRowHolder.
 */
package com.calvedex.android.mysafe.MySafeActivity.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvedex.android.R;
import com.calvedex.android.model.PalmEntryDraft;
import com.calvedex.android.model.PalmEntryList;
import com.calvedex.android.utils.ResourceIds;

import java.util.List;

public class EntryRowAdapter extends RecyclerView.Adapter {
  private List<PalmEntryList> rows;
  private Context context;
  private LayoutInflater inflater;
  FavoriteToggleListener listener;

  public EntryRowAdapter(Context context, FavoriteToggleListener favoriteToggleListener) {
    this.context = com.google.common.base.Preconditions.checkNotNull(context);
    this.inflater = LayoutInflater.from(context);
    this.listener = com.google.common.base.Preconditions.checkNotNull(favoriteToggleListener);
  }

  /**
   * Entries without a thumbnail fall back to a bundled icon chosen by image, which must be a
   * valid index into entryIconIds.
   */
  private void bindEntryIcon(EntryRowHolder holder, PalmEntryDraft entry) {
    com.google.common.base.Preconditions.checkNotNull(entry);
    if (entry.thumbnail == null) {
      holder.iconView.setImageResource(ResourceIds.entryIconIds[entry.image]);
    } else {
      holder.iconView.setImageBitmap(entry.thumbnail);
    }
  }

  // A section takes one header row plus one row per entry.
  private int sectionSize(int index) {
    com.google.common.base.Preconditions.checkNotNull(this.rows.get(index).entries);
    return this.rows.get(index).entries.size() + 1;
  }

  private boolean isHeaderPosition(int position) {
    return position == this.findHeaderPosition(position);
  }

  /**
   * Walks section sizes until passing position. For example, with sections of sizes 3 and 2,
   * position 4 goes from countdown 3 to header 3 and countdown 5, so it returns 3. Positions at or
   * beyond the total count run past the last section and throw from the list lookup.
   */
  private int findHeaderPosition(int position) {
    int countdown = this.sectionSize(0);
    int currentHeader = 0;
    int sectionIndex = 0;
    while (countdown <= position) {
      currentHeader = countdown;
      ++sectionIndex;
      countdown += this.sectionSize(sectionIndex);
    }
    return currentHeader;
  }

  /**
   * Uses the same walk as findHeaderPosition but counts sections; with sizes 3 and 2, positions 0
   * to 2 give 0 and positions 3 and 4 give 1.
   */
  private int findSectionIndex(int position) {
    int sectionIndex = 0;
    for (int countdown = this.sectionSize(0); countdown <= position; countdown += this.sectionSize(sectionIndex)) {
      ++sectionIndex;
    }
    return sectionIndex;
  }

  /**
   * Header positions throw NullPointerException through the check. With sizes 3 and 2, position 4
   * resolves to section 1 and entry 4 minus 3 minus 1, which is 0.
   */
  final PalmEntryDraft getEntry(int position) {
    if (this.isHeaderPosition(position)) {
      com.google.common.base.Preconditions.checkNotNull(null);
    }
    int rowIndex = this.findSectionIndex(position);
    int entryIndex = position - findHeaderPosition(position) - 1;
    return this.rows.get(rowIndex).entries.get(entryIndex);
  }

  @Override
  public int getItemCount() {
    if (this.rows != null) {
      int count = 0;
      for (int i = 0; i < this.rows.size(); ++i) {
        count += this.sectionSize(i);
      }
      return count;
    }
    return 0;
  }

  @Override
  public int getItemViewType(int position) {
    return this.isHeaderPosition(position) ? 1 : 2;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return this.createEntryRow(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    this.bindEntryRow((EntryRowHolder) holder, position);
  }

  public void bindEntryRow(EntryRowHolder holder, int position) {
    if (this.isHeaderPosition(position)) {
      com.google.common.base.Preconditions.checkNotNull(holder.headerView);
      int sectionIndex = this.findSectionIndex(position);
      PalmEntryList row = this.rows.get(sectionIndex);
      holder.headerView.setText(row.groupKey);
    } else {
      com.google.common.base.Preconditions.checkNotNull(holder.iconView);
      com.google.common.base.Preconditions.checkNotNull(holder.nameView);
      com.google.common.base.Preconditions.checkNotNull(holder.favoriteView);
      PalmEntryDraft entry = this.getEntry(position);
      holder.nameView.setText(entry.name);
      this.bindEntryIcon(holder, entry);
      // The marker is shown when the entry's favorite flag is true, and kept invisible otherwise, so
      // the row keeps its layout space.
      holder.favoriteView.setVisibility(entry.favorite ? View.VISIBLE : View.INVISIBLE);
    }
  }

  /**
   * The range calls receive the old count before the rows are replaced and the new count after; a
   * null list is rejected by the check after the first range call.
   */
  public void setSections(List<PalmEntryList> rowList) {
    if (rowList != null) {
      this.notifyItemRangeRemoved(0, this.getItemCount());
    }
    this.rows = com.google.common.base.Preconditions.checkNotNull(rowList);
    this.notifyItemRangeInserted(0, this.getItemCount());
  }

  public EntryRowHolder createEntryRow(ViewGroup parent, int viewType) {
    View rowView = null;
    // Any view type other than 1 or 2 leaves rowView null.
    switch (viewType) {
      case 1:
        rowView = inflater.inflate(R.layout.view_entry_row, parent, false);
        break;
      case 2:
        rowView = inflater.inflate(R.layout.view_entry_set_fav, parent, false);
        break;
    }
    return new EntryRowHolder(this, rowView);
  }
}
