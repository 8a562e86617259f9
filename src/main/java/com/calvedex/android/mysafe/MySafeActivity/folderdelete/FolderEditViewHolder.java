/*
 * Holds one row of the folder edit list and turns user input into adapter and listener calls: name
 * edits, image taps and, through DragStartTouchListener, drag starts. Which name view is used
 * depends on the inflated layout, and both image taps and name edits skip the row whose index from
 * getAdapterPosition() is 0.
 */
package com.calvedex.android.mysafe.MySafeActivity.folderdelete;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvedex.android.R;
import com.calvedex.android.model.PalmSummaryData;

class FolderEditViewHolder extends RecyclerView.ViewHolder implements TextWatcher, View.OnClickListener {
    final FolderEditAdapter adapter;
    ImageView folderImage;
    ImageView sortButton;
    EditText nameEdit;
    TextView nameText;
    TextView duplicateNameView;

    public FolderEditViewHolder(FolderEditAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        folderImage = (ImageView) itemView.findViewById(R.id.folder_image);
        sortButton = (ImageView) itemView.findViewById(R.id.sort_buttom);
        duplicateNameView = (TextView) itemView.findViewById(R.id.duplicate_name);
        folderImage.setOnClickListener(this);
        View nameView = itemView.findViewById(R.id.folder_name);

        // An EditText marks an editable row and gets this holder as its TextWatcher; otherwise the
        // view is kept as the read-only name.
        if (nameView instanceof EditText) {
            nameEdit = (EditText)nameView;
            nameEdit.addTextChangedListener(this);
        } else {
            nameText = (TextView)nameView;
        }

        // Only layouts with a sort handle get a drag listener.
        if (sortButton != null) {
            sortButton.setOnTouchListener(new DragStartTouchListener(this, adapter));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    // Row 0 is the default folder and cannot be edited.
    @Override
    public void onClick(View view) {
        if (getAdapterPosition() != 0) {
            adapter.listener.showImagePicker(getAdapterPosition());
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // The new text is stored on the shared folder object first, then reported with the
        // folder's entryId; FolderEditFragment forwards both to presenter.onFolderRenamed.
        int folderIndex = getAdapterPosition();

        if (folderIndex != 0) {
            PalmSummaryData folder = adapter.folders.get(folderIndex);
            folder.name = text.toString();
            adapter.listener.renameFolder(folder.entryId, folder.name);
        }
    }

    @Override
    public void afterTextChanged(Editable text) {
    }
}
