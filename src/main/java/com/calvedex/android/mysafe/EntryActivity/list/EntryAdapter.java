/*
 * Flattens a list of sections into RecyclerView rows: each PalmEntryList adds one header row
 * showing its groupKey, followed by one row per entry. Row positions are turned into a section and
 * an entry by linear scans over the section sizes, with no index cached. View type 1 marks header
 * rows and 2 marks entry rows, and newViewHolder picks a layout per type. EntryViewHolder calls
 * getEntryAt and listener to report taps on entry rows.
 */
package com.calvedex.android.mysafe.EntryActivity.list;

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

import com.google.common.base.Preconditions;

public class EntryAdapter extends RecyclerView.Adapter {

  private Context context;
  /**
   * Package-private so EntryViewHolder can report taps through it.
   */
  EntrySelectListener listener;
  /**
   * null until setEntries runs; getItemCount reports 0 while it is null.
   */
  private List<PalmEntryList> entries;
  private LayoutInflater inflater;

  public EntryAdapter(Context context, EntrySelectListener listener) {
    this.context = Preconditions.checkNotNull(context);
    inflater = LayoutInflater.from(context);
    this.listener = Preconditions.checkNotNull(listener);
  }

  // bind an entry's icon.
  private void bindEntryImage(EntryViewHolder holder, PalmEntryDraft entry) {
    Preconditions.checkNotNull(entry);
    // Without a thumbnail, entry.image indexes the built-in icon table.
    if (entry.thumbnail == null) {
      // default icon.
      holder.imageView.setImageResource(ResourceIds.entryIconIds[entry.image]);
    } else {
      holder.imageView.setImageBitmap(entry.thumbnail);
    }
  }

  // a section takes one header row followed by one row per entry.
  private int sectionRowCount(final int section) {
    final List<PalmEntryDraft> entries = this.entries.get(section).entries;
    Preconditions.checkNotNull(entries);
    return this.entries.get(section).entries.size() + 1;
  }

  private boolean isSectionHeader(final int row) {
    final int sectionStart = findSectionStart(row);
    return row == sectionStart;
  }

  /**
   * Example with sections of 2 and 3 entries (rows 0–2 and 3–6): for row 4 the total goes 0→3,
   * then 3→7, and the start before the last step, 3, is returned. A row past the last section runs
   * the loop off the end of the list.
   */
  private int findSectionStart(final int row) {
    int totalRows = 0;
    int section = 0;
    int previous = totalRows;
    while (totalRows <= row) {
      previous = totalRows;
      totalRows += sectionRowCount(section++);
    }
    return previous;
  }

  /**
   * Same example: sectionRowCount(0) is 3 and 3 <= 4, so it moves to section 1, where the total
   * becomes 7 and the loop stops, giving 1. At least one section must exist.
   */
  private int findSectionIndex(final int row) {
    int section = 0;
    int totalRows = sectionRowCount(0);
    while (totalRows <= row) {
      section++;
      totalRows += sectionRowCount(section);
    }
    return section;
  }

  /**
   * Only for entry rows: on a header row the checkNotNull on the still-null entry throws. Row 4
   * above gives 4 − 3 − 1 = 0, the first entry of section 1.
   */
  final PalmEntryDraft getEntryAt(final int row) {
    PalmEntryDraft entry = null;
    if (isSectionHeader(row)) {
      Preconditions.checkNotNull(entry);
    }

    final int pos = findSectionIndex(row);
    final int entryNumber = row - findSectionStart(row) - 1;
    entry = entries.get(pos).entries.get(entryNumber);
    return entry;
  }

  @Override
  public int getItemCount() {
    // Sections of 2 and 3 entries give 3 + 4 = 7 rows.
    int count = 0;
    if (entries != null) {
      for (int i = 0; i < entries.size(); ++i) {
        count += sectionRowCount(i);
      }

    }
    return count;
  }

  @Override
  public int getItemViewType(final int row) {
    // These numbers must match the cases in newViewHolder.
    if (isSectionHeader(row) == true) {
      return 1;
    } else {
      return 2;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    return newViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    bindHolder((EntryViewHolder) holder, position);
  }


  /**
   * The checkNotNull calls confirm that the inflated layout has the views this row type needs:
   * row_name for headers, and entry_name and entry_image for entries.
   */
  public void bindHolder(EntryViewHolder holder, int row) {

    if (isSectionHeader(row)) {
      Preconditions.checkNotNull(holder.rowNameView);
      final int pos = findSectionIndex(row);
      final PalmEntryList section = entries.get(pos);
      holder.rowNameView.setText(section.groupKey);
    } else {
      Preconditions.checkNotNull(holder.imageView);
      Preconditions.checkNotNull(holder.nameView);
      final PalmEntryDraft entry = getEntryAt(row);
      holder.nameView.setText(entry.name);
      bindEntryImage(holder, entry);
    }
  }

  /**
   * The removed count is taken from the old list before it is replaced, then the new count is
   * announced as inserted. A null argument skips the removal notice and then throws from
   * checkNotNull.
   */
  public void setEntries(List<PalmEntryList> entries) {
    // remove the old values.
    if (entries != null) {
      notifyItemRangeRemoved(0, getItemCount());
    }

    this.entries = Preconditions.checkNotNull(entries);

    // now set the new values.
    notifyItemRangeInserted(0, getItemCount());
  }

  /**
   * bindHolder needs row_name in the header layout, and EntryViewHolder makes a row clickable only
   * when row_name is absent.
   */
  public EntryViewHolder newViewHolder(ViewGroup parent, int viewType) {
    View view = null;
    switch(viewType) {
      case 1:
        view = inflater.inflate(R.layout.view_entry_row, parent, false);
        break;
      case 2:
        view = inflater.inflate(R.layout.view_entry_display, parent, false);
        break;
      default:
        break;
    }
    return new EntryViewHolder(this, view);
  }


}
