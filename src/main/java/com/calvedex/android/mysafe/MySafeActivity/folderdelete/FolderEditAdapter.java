/*
 * Backs the folder edit list. Row 0 shows the default folder read-only, and later rows hold an
 * editable name, an icon or thumbnail, and a drag handle. The adapter edits the PalmSummaryData
 * objects in the list it is given, so FolderEditFragment sees name, icon and order changes without
 * copying. Drag moves arrive through onItemMoved from the item touch callback, and validateNames
 * gates the fragment's save. A duplicate-flag array with one entry per row is saved and restored
 * with the fragment's instance state.
 */
package com.calvedex.android.mysafe.MySafeActivity.folderdelete;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.calvedex.android.R;
import com.calvedex.android.model.PalmSummaryData;
import com.calvedex.android.utils.BaseActivity;
import com.calvedex.android.utils.OnItemMovedListener;
import com.calvedex.android.utils.ResourceIds;

import java.util.Collections;
import java.util.List;

public class FolderEditAdapter extends RecyclerView.Adapter implements OnItemMovedListener {
    /**
     * Package-private so view holders can report taps, text changes and drags straight to the
     * fragment.
     */
    FolderEditListener listener;
    /**
     * Read and mutated directly by FolderEditViewHolder when a name changes.
     */
    List<PalmSummaryData> folders;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Sized to the folder count at construction; restoreState accepts only an array of exactly
     * that length.
     */
    private boolean[] duplicateFlags;

    public FolderEditAdapter(Context context, List<PalmSummaryData> folders, FolderEditListener listener) {
        this.context = Preconditions.checkNotNull(context);
        inflater = LayoutInflater.from(context);
        this.folders = Preconditions.checkNotNull(folders);
        this.listener = Preconditions.checkNotNull(listener);
        duplicateFlags = new boolean[folders.size()];
    }

    /**
     * Uses String.equals, so matching is case-sensitive, and row 0 is included, so an editable
     * folder named like the default row counts as a duplicate.
     */
    private boolean isDuplicateName(int ref) {
        boolean isDup = false;
        PalmSummaryData model = folders.get(ref);

        for (int f = 0; f < getItemCount(); f++) {
            if ((f != ref) && (model.name.equals(folders.get(f).name))) {
                isDup = true;
                break;
            }
        }

        return isDup;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    // Row 0 is the read-only default folder, the others are editable.
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void setFolderImage(int index, Bitmap thumbnail) {
        PalmSummaryData folder = folders.get(index);
        // image 0 is set alongside the bitmap; bindFolder shows the bitmap whenever one is
        // present, so the icon index matters only once the thumbnail is cleared.
        folder.image = 0;
        folder.thumbnail = thumbnail;
    }

    public void saveState(Bundle dest) {
        Preconditions.checkNotNull(dest);

        if (duplicateFlags != null) {
            dest.putBooleanArray("CalveDex-EditListAdptmDuplicateState", duplicateFlags);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFolder((FolderEditViewHolder) holder, position);
    }

    public void bindFolder(FolderEditViewHolder holder, int position) {
        PalmSummaryData info = folders.get(position);

        if (position != 0) {
            holder.nameEdit.setText(info.name);
            // The cursor goes to the end of the name. Because setText notifies this holder's
            // TextWatcher, binding also runs onTextChanged, which writes the name back and calls
            // renameFolder.
            holder.nameEdit.setSelection(info.name.length());
            holder.duplicateNameView.setVisibility(View.GONE);
        } else {
            holder.nameText.setText(info.name);
        }

        if (info.thumbnail == null) {
            // image indexes ResourceIds.folderIconIds, so it must be a valid index there whenever
            // no thumbnail is set.
            holder.folderImage.setImageResource(ResourceIds.folderIconIds[info.image]);
        } else {
            holder.folderImage.setImageBitmap(info.thumbnail);
        }
    }

    public void restoreState(Bundle src) {
        if (src != null) {
            boolean[] flags = src.getBooleanArray("CalveDex-EditListAdptmDuplicateState");

            // A missing array, or one sized for a different folder count, makes checkNotNull(null)
            // throw NullPointerException instead of restoring mismatched flags.
            if ((flags == null) || (flags.length != duplicateFlags.length)) {
                Preconditions.checkNotNull(null);
            }

            duplicateFlags = flags;
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    public FolderEditViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;

        // getItemViewType only yields 1 or 2, and the chosen layout decides whether the holder
        // finds an EditText or a TextView for the name.
        switch (viewType) {
            case 1:
                itemView = inflater.inflate(R.layout.view_folder_display, parent, false);
                break;
            case 2:
                itemView = inflater.inflate(R.layout.view_folder_edit, parent, false);
                break;
            default:
                break;
        }

        return new FolderEditViewHolder(this, itemView);
    }

    public List<PalmSummaryData> getFolders() {
        return folders;
    }

    /**
     * Checks rows in order and stops at the first failure: an empty or null name, a restored
     * duplicate flag, or a name equal to another row's; for names [Default, Work, Work], row 1
     * fails. The snackbar appears only when the context is a BaseActivity, but false is returned
     * either way.
     */
    public boolean validateNames() {
        int ref = 0;

        while (ref < getItemCount()) {
            PalmSummaryData model = folders.get(ref);

            if (model.name == null || model.name.equals("")) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity)context).showSnackbar(context.getString(R.string.info_empty_folder_name));
                }

                return false;
            } else if (duplicateFlags[ref]) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity)context).showSnackbar(context.getString(R.string.info_duplicate_folder_name));
                }

                return false;
            } else if (isDuplicateName(ref)) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity)context).showSnackbar(context.getString(R.string.info_duplicate_folder_name));
                }

                return false;
            }

            ref++;
        }

        return true;
    }

    public void setFolderIcon(int index, int imageIndex) {
        PalmSummaryData folder = folders.get(index);
        // Clears the thumbnail so bindFolder shows the chosen icon index.
        folder.image = imageIndex;
        folder.thumbnail = null;
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // A move onto position 0 is ignored so the default row stays first; other moves swap the
        // two entries in the shared list before calling notifyItemMoved(fromPosition, toPosition).
        if (toPosition != 0) {
            Collections.swap(folders, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }
    }
}
