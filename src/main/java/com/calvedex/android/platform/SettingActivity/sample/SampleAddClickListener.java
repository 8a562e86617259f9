/*
 * Opens the add-sample screen on tap, or shows a snackbar instead when three or more samples
 * already exist.
 */
package com.calvedex.android.platform.SettingActivity.sample;

import static com.google.common.base.Preconditions.checkNotNull;

import android.view.View;

import com.calvedex.android.R;

class SampleAddClickListener implements View.OnClickListener {
    final SampleManageFragment fragment;

    SampleAddClickListener(SampleManageFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        // Samples must have been loaded; a tap before the first load throws here.
        checkNotNull(fragment.samples);
        if (fragment.samples.size() >= 3) {
            fragment.activity.showSnackbar(fragment.getString(R.string.info_sample_numbers));
        } else {
            fragment.openAddSample();
        }
    }
}
