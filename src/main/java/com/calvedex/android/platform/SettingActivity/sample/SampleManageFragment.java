/*
 * Screen listing up to three stored samples in fixed slots, with an add button and an edit action
 * that opens the delete screen. The controller hands itself in through onResult. onViewCreated
 * finds the slot views and then calls the controller, which answers through showSamples, so the
 * views must be found first. showSamples hides every slot, fills one slot per record and disables
 * adding at three. Add and delete each replace this fragment in the content frame with a back
 * stack entry.
 */
package com.calvedex.android.platform.SettingActivity.sample;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvedex.android.R;
import com.calvedex.android.model.StorageRecord;
import com.calvedex.android.platform.SettingActivity.SettingActivity;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.PageUtils;

import java.util.List;

public class SampleManageFragment extends BaseFragment implements SampleManageView {
	private SampleDeleteListener presenter;
	/**
	 * Latest list from the controller; it is null until the first load and is read by
	 * SampleAddClickListener.
	 */
	List<StorageRecord> samples;
	private View firstSampleView;
	private View secondSampleView;
	private View thirdSampleView;
	private View addSampleView;
	/**
	 * Reused across opens; it is found by tag after re-creation or made fresh.
	 */
	private SampleDeleteFragment sampleDeleteFragment;

	public static SampleManageFragment newInstance() {
		return new SampleManageFragment();
	}
	private void hideSampleViews(){
		firstSampleView.setVisibility(View.GONE);
		secondSampleView.setVisibility(View.GONE);
		thirdSampleView.setVisibility(View.GONE);
	}
	private void showSamples(){
		if(samples!=null){
			// Hiding all three first leaves slots beyond a shorter new list hidden.
			hideSampleViews();
			for(int i = 0; i < samples.size(); ++i){		
				bindSample(i, samples.get(i));
			}
			// At three samples both the button and its info text are disabled; two samples keep
			// them enabled.
			if(samples.size() >= 3){
	           addSampleView.setEnabled(false);
			   addSampleView.findViewById(R.id.info_add_sample).setEnabled(false);
			}else{
				addSampleView.setEnabled(true);
				addSampleView.findViewById(R.id.info_add_sample).setEnabled(true);
			}
		}
	}
	private void bindAddButton(){
		addSampleView.setOnClickListener(new SampleAddClickListener(this));
	}
	@Override
	public String getFragmentName() {
		return "CalveDex-SampleMngFrag";
	}
	
	@Override
	protected boolean isActionBarEnabled() {
		return true;
	}
	
	@Override
	protected String getActionBarTitle()  {
		return getString(R.string.toolbar_title_sample_manage);
	}
	
	@Override
	protected boolean showsHomeAsUp() {
		return true;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The controller must have called onResult before the view is built.
		checkNotNull(presenter , "Presenter is null");
		PageUtils.logPage(PageUtils.PRO_ID_PLATFORM, 2, 1002,
				PageUtils.pageKey(activity.consumePvLog()));
		activity.result = PageUtils.newPageArgs(2, 1002, 20000);
		return inflater.inflate(R.layout.frag_sample_manage, container, false);
	}
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		MenuItem item = checkNotNull(menu.findItem(R.id.action_edit));
		item.setVisible(true);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		firstSampleView = view.findViewById(R.id.sample_info_first);
		secondSampleView = view.findViewById(R.id.sample_info_second);
		thirdSampleView = view.findViewById(R.id.sample_info_third);
		addSampleView = view.findViewById(R.id.add_sample);
		bindAddButton();
		// Must run after the slot views are found, because the controller's loadSamples calls
		// showSamples before returning.
		presenter.onResult(null);
	}

	@Override
	public void onResult(SampleDeleteListener presenter) {
		// Null is rejected with a NullPointerException.
		this.presenter=checkNotNull(presenter);
	}

	@Override
	public void showSamples(List<StorageRecord> samples) {
		// The list is kept so the add listener and the delete screen can use it.
		this.samples = checkNotNull(samples);
		showSamples();
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
				activity.setPvLog(PageUtils.newPageArgs(2, 1002, 20000));
                getFragmentManager().popBackStack();
                break;
            case R.id.action_edit:
                openDeleteSamples();
                break;
            default:
                break;
        }
        // Every item counts as handled, including ones the switch ignores.
        return true;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs in onCreate so the delete fragment exists before any menu tap.
		restoreDeleteFragment();
	}
	
	final void openAddSample() {
		// The cast requires the host activity to be a SettingActivity.
		SampleFragment sampleFragment = this.getSampleFragment();
		activity.setPvLog(PageUtils.newPageArgs(2, 1002, 21000));
		getFragmentManager().beginTransaction().setTransition(0).addToBackStack(null)
				.replace(R.id.contentFrame, sampleFragment, sampleFragment.getFragmentName()).commit();
	}

	private SampleFragment getSampleFragment() {
		return ((SettingActivity) activity).getSampleView();
	}
	
	private void openDeleteSamples() {
		// The delete screen gets the current list and the presenter before it replaces this one;
		// coming back rebuilds this view, which reloads the list.
		sampleDeleteFragment.setSamples(samples);
		sampleDeleteFragment.setListener(presenter);
		getFragmentManager().beginTransaction().setTransition(0).addToBackStack(null)
				.replace(R.id.contentFrame, sampleDeleteFragment, sampleDeleteFragment.getFragmentName()).commit();
	}

	private void restoreDeleteFragment() {
		// Looking up the tag reuses a delete fragment the manager already holds, so re-creation
		// does not build a second one.
		Fragment fragment = getFragmentManager().findFragmentByTag("CalveDex-SampleDelFrag");
		if (fragment == null) {
			sampleDeleteFragment = SampleDeleteFragment.newInstance();
		} else {
			sampleDeleteFragment = (SampleDeleteFragment) fragment;
		}
	}
	
	@Override
	public void onDestroyView() {
		// Runs the presenter's unsubscribe before the base class step, on the presenter set
		// earlier.
		this.presenter.unsubscribe();
		super.onDestroyView();
	}
	
    private void bindSample(int i, StorageRecord sample) {
		View v;
		String name;
		// Index 0 to 2 maps to a slot and its label. A list of four reaches index 3, whose default
		// branch throws with "Wrong sample index: 3".
		switch (i) {
		case 0:
			v = firstSampleView;
			name = getString(R.string.sample_name_first);
			break;
		case 1:
			v = secondSampleView;
			name = getString(R.string.sample_name_second);
			break;
		case 2:
			v = thirdSampleView;
			name = getString(R.string.sample_name_third);
			break;
		default:
			v = null;
			checkNotNull(v, "Wrong sample index: " + i);
			name = null;
			break;
		}
        fillSampleView(v, sample, name);
	}

	private void fillSampleView(View sampleView, StorageRecord sample, String name) {
		final TextView nameView = (TextView) sampleView.findViewById(R.id.sample_name);
		final TextView dateView = (TextView) sampleView.findViewById(R.id.sample_date);
		final TextView matchView = (TextView) sampleView.findViewById(R.id.sanple_hit_nums);
		// The slot layout must contain all three text views, or this throws
		// IllegalArgumentException.
		checkArgument(nameView != null && dateView != null && matchView != null,
				"One of name, date, match is null");
		nameView.setText(name);
        dateView.setText(sample.dateText);
        // The match count is shown as a decimal number, for example 12 as "12".
        matchView.setText(Integer.toString(sample.matchCount));
        // Only slots that receive a record become visible again.
        sampleView.setVisibility(View.VISIBLE);
	}
}
