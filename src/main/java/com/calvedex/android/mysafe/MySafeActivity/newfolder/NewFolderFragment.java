/*
 * Hosts the new-folder form: a folder icon and a name field backed by one PalmSummaryData, whose
 * icon defaults to the last entry of ResourceIds.folderIconIds. The presenter must arrive through
 * onResult before onCreateView checks it; onResume starts its name check with onResult(null) and
 * onPause stops it with unsubscribe. Clashes come back through setDuplicateVisible, which shows a
 * warning and sets the flag that validateInput refuses. On Done the name is read, validated and
 * passed to saveFolderInfo, and the fragment leaves the back stack only when that save is
 * accepted; across recreation the data is parked in the activity's storage under a bundled int
 * key.
 */
package com.calvedex.android.mysafe.MySafeActivity.newfolder;

import static dagger.internal.Preconditions.checkNotNull;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvedex.android.R;
import com.calvedex.android.model.PalmSummaryData;
import com.calvedex.android.mysafe.MySafeActivity.MySafeActivity;
import com.calvedex.android.mysafe.MySafeActivity.imagepicker.FolderImageFragment;
import com.calvedex.android.mysafe.MySafeActivity.imagepicker.FolderImageListener;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.ResourceIds;
import com.calvedex.android.utils.PageUtils;

/**
 * <p>A Fragment that lets users create new folders.</p>
 *
 * @see PalmSummaryData
 */

public class NewFolderFragment extends BaseFragment
                               implements FolderImageListener, NewFolderView {
// ------------------------------ FIELDS ------------------------------

    private FolderImageFragment imageFragment;
    /**
     * The folder being built: created in onCreate, replaced by the stored copy in restoreState,
     * and set to null in onDestroy.
     */
    PalmSummaryData folderInfo;
    private EditText folderNameEdit;
    private ImageView folderImage;
    /**
     * Last duplicate state the presenter reported; setDuplicateVisible compares against it, and
     * validateInput will not save while it is true.
     */
    private boolean duplicate;

    /**
     * Set only through onResult; onCreateView throws if it is still null when the view is built.
     */
    NewFolderPresenter presenter;
    private TextView duplicateText;

// --------------------------- CONSTRUCTORS ---------------------------

    public NewFolderFragment() {
        duplicate = false;
    }

    public static NewFolderFragment newInstance() {
        return new NewFolderFragment();
    }

// -------------------------- OTHER METHODS --------------------------

    final void showImageFragment() {
        // Uses the same tag that attachImageFragment looks up, and the back-stack entry lets Back
        // return from the chooser to this form.
        getFragmentManager().beginTransaction()
           .setTransition(0)
           .addToBackStack(null)
           .replace(R.id.contentFrame, imageFragment, "CalveDex-FdImgFrag")
           .commit();
    }

    /**
     * Called before saving state, before validating on Done and in onStop, so each of those sees
     * the text as it is currently typed.
     */
    private void readFolderName() {
        folderInfo.name = folderNameEdit.getText().toString();
    }

    private void hideDuplicateWarning() {
        duplicateText.setVisibility(View.INVISIBLE);
    }

    private void setupViews() {
        // folderInfo.image is an index into folderIconIds; the default set in onCreate is the last
        // index, e.g. 7 when the array holds 8 icons.
        folderImage.setImageResource(ResourceIds.folderIconIds[folderInfo.image]);
        folderImage.setOnClickListener(new ImageClickListener(this));
        folderNameEdit.addTextChangedListener(new FolderNameWatcher(this));
    }

    /**
     * Returns true only for a non-empty name that is not flagged as a duplicate; otherwise it
     * shows one snackbar, and the empty-name message wins over the duplicate one.
     */
    private boolean validateInput() {
        if (folderInfo.name == null || folderInfo.name.equals("")) {
            activity.showSnackbar(getString(R.string.info_empty_entry));
        }

        else if (duplicate) {
            activity.showSnackbar(getString(R.string.info_duplicate_entry_name));
        }

        else {
            return true;
        }

        return false;
    }

// -------------------------- OTHER METHODS --------------------------

    private void attachImageFragment() {
        // Reuses a chooser the fragment manager still holds under its tag, e.g. after recreation,
        // and creates one only when none exists, so the listener below is set on whichever
        // instance will be shown.
        Fragment imgFrag = getFragmentManager().findFragmentByTag("CalveDex-FdImgFrag");
        if (imgFrag == null) {
            imageFragment = FolderImageFragment.newInstance();
        }

        else {
            imageFragment = (FolderImageFragment)imgFrag;
        }
        imageFragment.setListener(this);
    }

// ------------------------ CANONICAL METHODS ------------------------

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fails fast when the presenter has not yet handed itself in through onResult.
        checkNotNull(presenter);

        PageUtils.logPage(PageUtils.PRO_ID_MYSAFE, 1, 1001, PageUtils.pageKey(activity.consumePvLog()));
        activity.result = PageUtils.newPageArgs(1, 1001, 20000);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View result = inflater.inflate(R.layout.frag_new_folder, container, false);
        folderImage = (ImageView)result.findViewById(R.id.folder_image);
        folderNameEdit = (EditText)result.findViewById(R.id.folder_name);
        duplicateText = (TextView)result.findViewById(R.id.duplicate);

        // setupViews needs the three views found above and the folderInfo from onCreate, so it
        // must run after both.
        setupViews();

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        folderInfo = new PalmSummaryData();
        // Defaults to the last icon; on recreation restoreState replaces the whole object, image
        // included.
        folderInfo.image = ResourceIds.folderIconIds.length - 1;

        // The chooser is attached before state is restored, so its listener is this new fragment
        // instance either way.
        attachImageFragment();
        restoreState(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Puts the kept name back into the edit text whenever the view is rebuilt, including on
        // return from the chooser.
        folderNameEdit.setText(folderInfo.name);

        // Only the warning view is hidden; the duplicate flag keeps its value, so validateInput
        // still refuses a restored duplicate.
        hideDuplicateWarning();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The fragment is assumed to be hosted by MySafeActivity, as onResume and onPause also
        // assume.
        MySafeActivity activity = (MySafeActivity)this.activity;

        readFolderName(); // Update folderInfo.name
        // Only an int key goes into the bundle; folderInfo itself is pushed into the activity's
        // storage, and restoreState pops it back with that key.
        outState.putInt(NEWFOLDERFRAG_FOLDERINFO_TAG, activity.getStorage().push(folderInfo));
        outState.putBoolean(NEWFOLDERFRAG_DUPLICATE_TAG, duplicate);
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface FolderImageListener ---------------------

    @Override
    public void onImageSelected(int iconIndex) {
        // Fails once onDestroy has set folderInfo to null.
        checkNotNull(folderInfo, "FolderInfo为空！");
        // Only the model changes here; the ImageView picks up the new index from setupViews when
        // this fragment's view is rebuilt after the chooser is popped.
        folderInfo.image = iconIndex;
        folderInfo.thumbnail = null; // Invalidate thumbnail
    }

// --------------------- Interface Menu ---------------------

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every path ends by returning true, so the item counts as handled even when Done is
        // refused and the form stays open.
        switch (item.getItemId()) {
            case android.R.id.home:
                activity.setPvLog(PageUtils.newPageArgs(1, 1001, 20000));
                // Home sets its page arguments and pops this form without saving.
                getFragmentManager().popBackStack();
                return true;
            case R.id.action_done:
                // The name must be copied into folderInfo before validateInput reads it.
                readFolderName();

                // A name taken before the live check has flagged it is refused here too.
                if (validateInput() && presenter.saveFolderInfo(folderInfo)) {
                    activity.setPvLog(PageUtils.newPageArgs(1, 1001, 20001));
                    getFragmentManager().popBackStack();
                    return true;
                }
                break;
        }
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Throws if the menu has no done item; otherwise the item is made visible for this screen.
        checkNotNull(menu.findItem(R.id.action_done)).setVisible(true);
    }

//------------------------------------ Interface NewFolderView

    @Override
    public void setDuplicateVisible(boolean isVisible) {
        // Only a change of state touches the view, so repeated reports for the same name leave the
        // warning as it is.
        if (isVisible != duplicate) {
            duplicate = isVisible;
            duplicateText.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onResult(NewFolderPresenter newPresenter) {
        // NewFolderPresenterImpl's constructor calls this with itself, which is how the fragment
        // gets its presenter.
        presenter = checkNotNull(newPresenter);
    }

// ------------------------ BaseFragment OVERRIDES ------------------------

    @Override
    protected boolean isActionBarEnabled() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.toolbar_title_new_folder);
    }

    @Override
    protected boolean showsHomeAsUp() {
        return true;
    }


// --------------------- Interface Fragment ---------------------

    @Override
    public void onResume() {
        super.onResume();
        // The argument must be null: the presenter throws for any non-null value and otherwise
        // subscribes to name changes.
        presenter.onResult(null);

        // Turn Off Tabs
        ((MySafeActivity)activity).hideTabs();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the subscription made in onResume, so each resume and pause pair adds one bus
        // subscription and removes it again.
        presenter.unsubscribe();

        // Turn On Tabs
        ((MySafeActivity)activity).showTabs();
    }

    @Override
    public void onStop() {
        // Reads the name while the view still exists, so folderInfo keeps the typed text for
        // onViewStateRestored when the form comes back.
        PageUtils.hideKeyboard(getContext(), getView());
        readFolderName();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // After this, onImageSelected fails its null check instead of editing a dropped model.
        folderInfo = null;
        super.onDestroy();
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    /* Constants */

    public static final String TAG = "CalveDex-NewFolderFrag";
    private static final String NEWFOLDERFRAG_FOLDERINFO_TAG = "CalveDex-NewFolderFragmFolderInfo";
    private static final String NEWFOLDERFRAG_DUPLICATE_TAG = "CalveDex-NewFolderFragmDuplicate";


    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {

            MySafeActivity activity = (MySafeActivity)this.activity;


            // A bundle without the key yields -1, which is turned into a NullPointerException by
            // checkNotNull(null) before any pop is tried.
            int folderInfoKey = savedInstanceState.getInt(NEWFOLDERFRAG_FOLDERINFO_TAG, -1);
            if (folderInfoKey < 0) {
                checkNotNull(null);
            }
            folderInfo = (PalmSummaryData)activity.getStorage().pop(folderInfoKey);

            // Defaults to false when the key is absent.
            duplicate = savedInstanceState.getBoolean(NEWFOLDERFRAG_DUPLICATE_TAG);
        }
    }
}
