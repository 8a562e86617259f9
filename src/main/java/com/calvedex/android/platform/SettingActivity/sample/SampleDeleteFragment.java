/*
 * Shows up to three stored samples in fixed rows, each with a check box, and deletes the checked
 * ones. setSamples and setListener supply the data and the delete handler. onCreateView only finds
 * the three rows; onViewStateRestored hides them all, binds one row per sample and attaches a
 * shared DeleteCheckListener. onPrepareOptionsMenu keeps the menu so that listener can swap Done
 * and Delete. The delete action collects the visible checked rows and passes them to the listener
 * only when at least one sample would remain.
 */
package com.calvedex.android.platform.SettingActivity.sample;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.calvedex.android.R;
import com.calvedex.android.model.StorageRecord;
import com.calvedex.android.utils.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment displays no more than 3 samples, each with a check box to be selected.
 */
public class SampleDeleteFragment extends BaseFragment {

//region Fields

    /**
     * The listener deletes samples.
     */
    private SampleDeleteListener listener;

    /**
     * Stored as given by setSamples and may be null. Index i maps to row i, so a list longer than
     * three reaches the default branch of bindSample and throws.
     */
    private List<StorageRecord> samples;

    /**
     * Row views found in onCreateView. Each row holds name, date, hit-count and check_box
     * children.
     */
    private View firstSampleView;
    private View secondSampleView;
    private View thirdSampleView;

    /**
     * Set in onPrepareOptionsMenu and read directly by DeleteCheckListener to toggle Done and
     * Delete.
     */
    Menu menu;

//endregion

//region Constructors

    public static SampleDeleteFragment newInstance() {
        return new SampleDeleteFragment();
    }

//endregion

//region Helpers

    private int sampleCount() {
        return (samples == null) ? 0 : samples.size();
    }

    /**
     * All rows are hidden first and bindSampleView shows only the bound ones. With two samples,
     * the third row stays hidden.
     */
    private void hideSampleViews() {
        firstSampleView.setVisibility(View.GONE);
        secondSampleView.setVisibility(View.GONE);
        thirdSampleView.setVisibility(View.GONE);
    }

    private void bindSamples() {
        if (samples == null) {
            return;
        }
        for (int i = 0; i < samples.size(); ++i) {
            bindSample(i, samples.get(i));
        }
    }

    /**
     * One listener instance serves both each row and its check box, so either tap ends in the same
     * menu update.
     */
    private void bindCheckListeners() {
        DeleteCheckListener listener = new DeleteCheckListener(this);

        firstSampleView.setOnClickListener(listener);
        View checkBox = firstSampleView.findViewById(R.id.check_box);
        checkBox.setOnClickListener(listener);

        secondSampleView.setOnClickListener(listener);
        checkBox = secondSampleView.findViewById(R.id.check_box);
        checkBox.setOnClickListener(listener);

        thirdSampleView.setOnClickListener(listener);
        checkBox = thirdSampleView.findViewById(R.id.check_box);
        checkBox.setOnClickListener(listener);
    }

    /**
     * Row i yields samples.get(i). isSelected requires a visible row, and only bound rows are
     * visible, so a hidden third row never calls get(2) on a two-item list.
     */
    final List<StorageRecord> selectedSamples() {
        List<StorageRecord> selected = new ArrayList<>();
        if (isSelected(firstSampleView)) {
            selected.add(samples.get(0));
        }
        if (isSelected(secondSampleView)) {
            selected.add(samples.get(1));
        }
        if (isSelected(thirdSampleView)) {
            selected.add(samples.get(2));
        }
        return selected;
    }

    private void bindSample(int index, StorageRecord sample) {
        switch (index) {
            case 0:
                bindSampleView(firstSampleView, sample, getString(R.string.sample_name_first));
                break;

            case 1:
                bindSampleView(secondSampleView, sample, getString(R.string.sample_name_second));
                break;

            case 2:
                bindSampleView(thirdSampleView, sample, getString(R.string.sample_name_third));
                break;

            default:
                // checkNotNull(null) always throws a NullPointerException carrying this message.
                Preconditions.checkNotNull(null, "Wrong sample index: " + index);
                break;
        }
    }

    /**
     * Name, date and hit-count views are required. The box is reset to unchecked, so rebinding
     * clears any earlier selection.
     */
    private void bindSampleView(View view, StorageRecord sample, String name) {
        TextView textName = (TextView) view.findViewById(R.id.sample_name);
        TextView textDate = (TextView) view.findViewById(R.id.sample_date);
        TextView textHitNums = (TextView) view.findViewById(R.id.sanple_hit_nums);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box);

        Preconditions.checkArgument(textName != null
                && textDate != null
                && textHitNums != null, "One of name, date, match is null");

        // set name
        textName.setText(name);

        // set date
        textDate.setText(sample.dateText);

        // hit nums
        textHitNums.setText(Integer.toString(sample.matchCount));

        // check box
        checkBox.setChecked(false);

        // may be hidden
        view.setVisibility(View.VISIBLE);
    }

    /**
     * A hidden row counts as unselected even if its box is still checked.
     */
    private boolean isSelected(View sampleView) {
        CheckBox checkBox = ((CheckBox) sampleView.findViewById(R.id.check_box));
        Preconditions.checkNotNull(checkBox);
        return sampleView.getVisibility() == View.VISIBLE
                && checkBox.isChecked();
    }

    /**
     * True while at least one sample is left unselected. With three samples, two checked gives 2 <
     * 3 and deletes, while three checked does not. With null samples the count is 0, so this is
     * never true.
     */
    private boolean isPartialSelection(List<StorageRecord> selected) {
        Preconditions.checkNotNull(selected);
        return selected.size() < sampleCount();
    }

//endregion

//region Base Overrides

    @Override
    public String getFragmentName() {
        // Tag under which this fragment is registered.
        return "CalveDex-SampleDelFrag";
    }

    @Override
    protected boolean isActionBarEnabled() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.toolbar_title_sample_delete);
    }

    @Override
    protected boolean showsHomeAsUp() {
        return true;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding waits for onViewStateRestored, which runs after any restored check-box state and
        // so can reset it.
        View view = inflater.inflate(
                R.layout.frag_sample_delete, container, false);

        firstSampleView = view.findViewById(R.id.sample_info_first);
        secondSampleView = view.findViewById(R.id.sample_info_second);
        thirdSampleView = view.findViewById(R.id.sample_info_third);

        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        this.menu = menu;

        // Done starts out visible; DeleteCheckListener switches it with Delete once boxes change.
        MenuItem itemDone = Preconditions.checkNotNull(menu.findItem(R.id.action_done));
        itemDone.setVisible(true);
    }
//endregion

//region Action Listeners

    public void setListener(SampleDeleteListener listener) {
        // The listener must be non-null, because the delete action calls it without a check.
        this.listener = Preconditions.checkNotNull(listener);
    }

    public void setSamples(List<StorageRecord> samples) {
        this.samples = samples;
    }

//endregion

//region Base Overrides

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every branch returns true, so each item is reported as handled here.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                getFragmentManager().popBackStack();
                break;

            case R.id.action_done:
                getFragmentManager().popBackStack();
                break;

            case R.id.action_delete:
                // delete selected
                List<StorageRecord> selected = selectedSamples();
                // Deletes and leaves only when some sample stays; deleting every sample is refused
                // with a snackbar and the screen stays open.
                if (isPartialSelection(selected)) {
                    listener.onSamplesDeleted(selected);
                    getFragmentManager().popBackStack();
                } else {
                    activity.showSnackbar(getString(R.string.info_sample_delete_all));
                }
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Hide first, then bind, then attach listeners. This order makes stale rows disappear and
        // keeps visible rows matched to the list.
        hideSampleViews();
        bindSamples();

        // The listener reads menu, which is set in onPrepareOptionsMenu; a tap before the menu exists would
        // throw.
        bindCheckListeners();
    }

//endregion

}
