/*
 * Shows a flat list of entries with a name and an icon. Row taps are forwarded to an
 * EntryClickListener as entry ids. The whole list is replaced at once through setEntries.
 */
package com.calvedex.android.mysafe.MySafeActivity.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvedex.android.R;
import com.calvedex.android.model.PalmEntryDraft;
import com.calvedex.android.utils.ResourceIds;

import java.util.List;

public class EntryListAdapter extends RecyclerView.Adapter {
  List<PalmEntryDraft> entries;
  EntryClickListener listener;
  private Context context;
  private LayoutInflater inflater;

  public EntryListAdapter(Context context, EntryClickListener entryClickListener) {
    this.context = com.google.common.base.Preconditions.checkNotNull(context);
    this.inflater = LayoutInflater.from(context);
    this.listener = com.google.common.base.Preconditions.checkNotNull(entryClickListener);
  }

  @Override
  public int getItemCount() {
    // Reports zero rows until the first setEntries call.
    return this.entries == null ? 0 : this.entries.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return this.createEntryView(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    this.bindEntryView((EntryViewHolder) holder, position);
  }

  public void bindEntryView(EntryViewHolder holder, int position) {
    PalmEntryDraft entry = entries.get(position);
    holder.nameView.setText(entry.name);
    // Without a thumbnail, the icon comes from entryIconIds indexed by image, so image must be
    // within that array.
    if (entry.thumbnail == null) {
      holder.iconView.setImageResource(ResourceIds.entryIconIds[entry.image]);
    } else {
      holder.iconView.setImageBitmap(entry.thumbnail);
    }
  }

  /**
   * The first range call is skipped when no list was held yet; a null argument is rejected after
   * that call.
   */
  public void setEntries(List<PalmEntryDraft> drafts) {
    if (this.entries != null) {
      this.notifyItemRangeRemoved(0, this.getItemCount());
    }
    this.entries = com.google.common.base.Preconditions.checkNotNull(drafts);
    this.notifyItemRangeInserted(0, this.getItemCount());
  }

  /**
   * The view type is ignored because every row uses the same layout.
   */
  public EntryViewHolder createEntryView(ViewGroup parent, int type) {
    View view = this.inflater.inflate(R.layout.view_entry_display, parent, false);
    return new EntryViewHolder(this, view);
  }
}
