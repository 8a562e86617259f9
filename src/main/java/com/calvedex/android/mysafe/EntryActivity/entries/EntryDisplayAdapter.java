/*
 * Supplies the rows of a folder's entry list, each with a name and either a thumbnail or a
 * fallback icon. The list starts null, so the row count stays zero until setEntries installs one.
 * EntryDisplayViewHolder reads entries and listener directly to turn a row tap into an entry id.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

import android.content.Context;
import android.support.v7.widget.ew;
import android.support.v7.widget.fx;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calvedex.android.R;
import com.calvedex.android.model.PalmEntryDraft;
import com.calvedex.android.utils.ResourceIds;

import java.util.List;

public class EntryDisplayAdapter extends ew {

  private Context context;
  private LayoutInflater inflater;
  List<PalmEntryDraft> entries;
  EntryClickListener listener;

  public EntryDisplayAdapter(final Context context, final EntryClickListener listener) {
    this.context = a.a.d_2.a(context);
    inflater = LayoutInflater.from(context);
    this.listener = a.a.d_2.a(listener);
  }

  @Override
  public fx a(ViewGroup parent, int viewType) {
    return createViewHolder(parent, viewType);
  }

  public EntryDisplayViewHolder createViewHolder(ViewGroup parent, int position) {

    return new EntryDisplayViewHolder(this, inflater.inflate(R.layout.view_entry_display, parent, false));
  }

  @Override
  public void a(fx holder, int position) {
    bindEntry((EntryDisplayViewHolder) holder, position);
  }

  public void bindEntry(EntryDisplayViewHolder holder, int position) {
    final PalmEntryDraft entry = entries.get(position);
    holder.nameView.setText(entry.name);
    if (entry.thumbnail == null) {
      // Without a thumbnail, entry.version indexes ResourceIds.palmIconIds, so it must be a valid
      // index into that array.
      holder.imageView.setImageResource(ResourceIds.palmIconIds[entry.version]);
    } else {
      holder.imageView.setImageBitmap(entry.thumbnail);
    }

  }

  public void setEntries(final List<PalmEntryDraft> entries) {
    // The old count must be read before the field is replaced below; on the first call there are
    // no old rows.
    if (this.entries != null) {
      // drop the rows of the old list
      d(0, a());
    }

    this.entries = a.a.d_2.a(entries);
    // show the rows of the new list
    c(0, a());
  }

  @Override
  public int a() {
    return entries == null ? 0 : entries.size();
  }
}
