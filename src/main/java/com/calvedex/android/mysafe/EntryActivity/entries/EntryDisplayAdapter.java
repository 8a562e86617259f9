/*
 * Supplies the rows of a folder's entry list, each with a name and either a thumbnail or a
 * fallback icon. The list starts null, so the row count stays zero until setEntries installs one.
 * EntryDisplayViewHolder reads entries and listener directly to turn a row tap into an entry id.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.calvedex.android.R;
import com.calvedex.android.model.PalmEntryDraft;
import com.calvedex.android.utils.ResourceIds;

import java.util.List;

public class EntryDisplayAdapter extends RecyclerView.Adapter {

  private Context context;
  private LayoutInflater inflater;
  List<PalmEntryDraft> entries;
  EntryClickListener listener;

  public EntryDisplayAdapter(final Context context, final EntryClickListener listener) {
    this.context = Preconditions.checkNotNull(context);
    inflater = LayoutInflater.from(context);
    this.listener = Preconditions.checkNotNull(listener);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createEntryViewHolder(parent, viewType);
  }

  public EntryDisplayViewHolder createEntryViewHolder(ViewGroup parent, int viewType) {

    return new EntryDisplayViewHolder(this, inflater.inflate(R.layout.view_entry_display, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindEntry((EntryDisplayViewHolder) holder, position);
  }

  public void bindEntry(EntryDisplayViewHolder holder, int position) {
    final PalmEntryDraft entry = entries.get(position);
    holder.nameView.setText(entry.name);
    if (entry.thumbnail == null) {
      // Without a thumbnail, entry.image indexes ResourceIds.entryIconIds, so it must be a valid
      // index into that array.
      holder.imageView.setImageResource(ResourceIds.entryIconIds[entry.image]);
    } else {
      holder.imageView.setImageBitmap(entry.thumbnail);
    }

  }

  public void setEntries(final List<PalmEntryDraft> entries) {
    // The old count must be read before the field is replaced below; on the first call there are
    // no old rows.
    if (this.entries != null) {
      // drop the rows of the old list
      notifyItemRangeRemoved(0, getItemCount());
    }

    this.entries = Preconditions.checkNotNull(entries);
    // show the rows of the new list
    notifyItemRangeInserted(0, getItemCount());
  }

  @Override
  public int getItemCount() {
    return entries == null ? 0 : entries.size();
  }
}
