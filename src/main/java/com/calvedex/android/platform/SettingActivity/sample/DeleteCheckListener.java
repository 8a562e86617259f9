/*
 * Click handler for the delete screen's sample rows and their check boxes. It toggles the box when
 * the row itself was tapped, then shows Delete while any sample is selected and Done otherwise.
 */
package com.calvedex.android.platform.SettingActivity.sample;

import android.view.View;
import android.widget.CheckBox;

import com.google.common.base.Preconditions;
import com.calvedex.android.R;
import com.calvedex.android.model.StorageRecord;

import java.util.List;

/**
 * Listener for the sample check boxes
 */

class DeleteCheckListener implements View.OnClickListener {

    final SampleDeleteFragment fragment;

    DeleteCheckListener(final SampleDeleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A tap on the box toggles it already; a tap on the row does not, so the row case flips
        // the box here.
        if (!(v instanceof CheckBox)) {
            // clicking on the sample view does not change the check,
            // it should be changed here
            CheckBox checkBox = (CheckBox) v.findViewById(R.id.check_box);
            Preconditions.checkNotNull(checkBox).setChecked(!checkBox.isChecked());
        }

        List<StorageRecord> selected = fragment.selectedSamples();
        // With no selection Done replaces Delete; for example, unchecking the last checked box
        // hides Delete again.
        if( selected.size() == 0 ) {
            fragment.menu.findItem(R.id.action_done).setVisible(true);
            fragment.menu.findItem(R.id.action_delete).setVisible(false);
        } else {
            fragment.menu.findItem(R.id.action_done).setVisible(false);
            fragment.menu.findItem(R.id.action_delete).setVisible(true);
        }
    }
}
