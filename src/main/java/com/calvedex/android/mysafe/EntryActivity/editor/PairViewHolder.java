/*
 * Holds the views of either row kind the adapter inflates: the add-button row, or a key/value row
 * with a hide checkbox. All four views are looked up, only those present in the inflated layout
 * are found, and each bind method attaches its listener only to a non-null view.
 */
package com.calvedex.android.mysafe.EntryActivity.editor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.calvedex.android.R;

class PairViewHolder extends RecyclerView.ViewHolder {
	final EntryPairAdapter adapter;
	Button addButton;
	EditText keyInput;
	CheckBox hideCheck;
	EditText valueInput;

	/**
	 * Listeners are attached once per holder and read getAdapterPosition when they fire, so a
	 * recycled holder edits the pair at its current row.
	 */
	public PairViewHolder(EntryPairAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		keyInput = (EditText) itemView.findViewById(R.id.key);
		valueInput = (EditText) itemView.findViewById(R.id.value);
		hideCheck = (CheckBox) itemView.findViewById(R.id.hide_state);
		addButton = (Button) itemView.findViewById(R.id.add_pair);
		bindKeyWatcher(keyInput);
		bindValueWatcher(valueInput);
		bindAddButton(addButton);
		bindHideCheck(hideCheck);
	}

	private void bindAddButton(Button addButton) {
		if (addButton != null) {
			addButton.setOnClickListener(new AddPairClickListener(this));
		}
	}

	private void bindHideCheck(CheckBox hideCheck) {
		if (hideCheck != null) {
			hideCheck.setOnClickListener(new HideStateClickListener(this));
		}
	}

	private void bindKeyWatcher(EditText keyInput) {
		if (keyInput != null) {
			keyInput.addTextChangedListener(new KeyTextWatcher(this));
		}
	}

	private void bindValueWatcher(EditText valueInput) {
		if (valueInput != null) {
			valueInput.addTextChangedListener(new ValueTextWatcher(this));
		}
	}

}
