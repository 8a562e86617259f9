/*
 * Shows the folder list in a RecyclerView and routes menu actions and row taps through a
 * FolderDeleteView presenter to other screens. The presenter pushes folder data in through
 * showFolders, which prepends a synthetic default row and refreshes both the adapter and the
 * enabled state of the delete and edit menu items. Delete and edit put child fragments into
 * R.id.contentFrame, handing each the same folders list and the presenter. New-folder requests go
 * through the presenter back to showNewFolder. Row taps go through FolderDisplayCallback and the
 * presenter to openAllEntries or openFolder, which start EntryActivity with request code 784.
 */
package com.calvedex.android.mysafe.MySafeActivity.folderdelete;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.calvedex.android.R;
import com.calvedex.android.model.PalmSummaryData;
import com.calvedex.android.mysafe.EntryActivity.EntryActivity;
import com.calvedex.android.mysafe.MySafeActivity.MySafeActivity;
import com.calvedex.android.mysafe.MySafeActivity.newfolder.NewFolderFragment;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.PageUtils;

import java.util.List;

public class FolderDisplayFragment extends BaseFragment implements FolderDeleteContract {
    /**
     * Returned by getFragmentName, so it is the name other code sees for this fragment.
     */
    public static String TAG = "CalveDex-FolderDisplayFrag";

    private FolderDisplayAdapter adapter;
    private Menu menu;
    /**
     * Package-private so FolderDisplayCallback can reach it; it is assigned only through
     * onResult, and the menu, row-tap and onStart, onResume, onPause paths all dereference it, so it must be set
     * before any of them run.
     */
    FolderDeleteView presenter;
    /**
     * Holds the list last passed to showFolders, with the default row already at index 0; it
     * stays null until then, and while it is null onPrepareOptionsMenu leaves the items' enabled
     * state untouched.
     */
    private List<PalmSummaryData> folders;
    private FolderDeleteFragment deleteFragment;
    private FolderEditFragment editFragment;

    public static FolderDisplayFragment newInstance() {
        return new FolderDisplayFragment();
    }

    private FolderDisplayAdapter createAdapter() {
        // The callback reads the presenter field at tap time, so a presenter set after the adapter
        // is built is still used.
        FolderDisplayCallback callback = new FolderDisplayCallback(this);
        return new FolderDisplayAdapter(getContext(), callback);
    }

    private void findChildFragments() {
        FragmentManager fm = getFragmentManager();
        // Reuses a child fragment already registered under these tags and creates a fresh one
        // otherwise; this runs from onCreate, so both fields are set before the show methods use
        // them.
        Fragment frag = fm.findFragmentByTag("CalveDex-FldDelFrag");
        deleteFragment = frag == null ? FolderDeleteFragment.newInstance() : (FolderDeleteFragment) frag;
        frag = fm.findFragmentByTag("CalveDex-FdEditFrag");
        editFragment = frag == null ? FolderEditFragment.newInstance() : (FolderEditFragment)frag;
    }

    private void setupRecycler(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(null);
    }

    // The first row sums up the counts of all folders.
    private PalmSummaryData createDefaultFolder(List<PalmSummaryData> folders) {
        // The row's entryCount is the sum of every folder's entryCount, so folders with entryCount 2 and 3 give a
        // default row with entryCount 5; an empty list adds nothing to it.
        PalmSummaryData defaultFolder = new PalmSummaryData();
        defaultFolder.name = getString(R.string.folder_name_default);

        for (PalmSummaryData folder : folders) {
            defaultFolder.entryCount += folder.entryCount;
        }

        return defaultFolder;
    }

    private String folderNameFor(String folderId) {
        String name = null;

        // Starts at 1 to skip the default row; the loop does not stop at a match, so if two
        // folders share the id the later one's name wins, and the name stays null when none match.
        for (int f = 1; f < folders.size(); f++) {
            PalmSummaryData folder = folders.get(f);
            name = folder.entryId.equals(folderId) ? folder.name : name;
        }

        return dagger.internal.Preconditions.checkNotNull(name);
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    public void showEditFragment() {
        // The child receives this fragment's folders with the default row at index 0 included;
        // FolderEditFragment's save path drops that first row before saving.
        editFragment.setFolders(folders);
        editFragment.setPresenter(presenter);
        getFragmentManager().beginTransaction()
                .setTransition(0)
                .addToBackStack(null)
                .replace(R.id.contentFrame, editFragment, "CalveDex-FdEditFrag")
                .commit();
    }

    @Override
    protected boolean isActionBarEnabled() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.toolbar_title_folder_display);
    }

    @Override
    protected boolean showsHomeAsUp() {
        return true;
    }

    public void showDeleteFragment() {
        deleteFragment.setFolders(folders);
        deleteFragment.setCallback(presenter);
        getFragmentManager().beginTransaction()
                .setTransition(0)
                .addToBackStack(null)
                .replace(R.id.contentFrame, deleteFragment, deleteFragment.getFragmentName())
                .commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dagger.internal.Preconditions.checkNotNull(presenter);
        final View root = inflater.inflate(R.layout.frag_folder_display, container, false);
        // A new adapter is built on every view creation; showFolders writes into this field, so
        // it must not be called before onCreateView.
        adapter = createAdapter();

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        setupRecycler(recyclerView, adapter);

        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that carry an intent update the activity's page-view log from its "pvlog"
        // bundle; requestCode and resultCode are not checked, so every result is treated alike.
        if (data != null) {
            activity.setPvLog(data.getBundleExtra("pvlog"));
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        this.menu = dagger.internal.Preconditions.checkNotNull(menu);
        dagger.internal.Preconditions.checkNotNull(menu.findItem(R.id.action_new_folder)).setVisible(true);
        MenuItem folderDeleteItem = dagger.internal.Preconditions.checkNotNull(menu.findItem(R.id.action_delete_folder)).setVisible(true);
        MenuItem editFolderItem = dagger.internal.Preconditions.checkNotNull(menu.findItem(R.id.action_edit_folder)).setVisible(true);

        // A size of 1 means only the default row is present, so there is nothing to delete or
        // edit.
        if ((folders != null) && (folders.size() == 1)) {
            folderDeleteItem.setEnabled(false);
            editFolderItem.setEnabled(false);
        } else if ((folders != null) && (folders.size() > 1)) {
            folderDeleteItem.setEnabled(true);
            editFolderItem.setEnabled(true);
        }
    }

    @Override
    public void onResult(FolderDeleteView presenter) {
        // Child fragments get the presenter here only if onCreate has already created them; the
        // show methods set it again before each transaction anyway.
        this.presenter = dagger.internal.Preconditions.checkNotNull(presenter);

        if (deleteFragment != null) {
            deleteFragment.setCallback(presenter);
        }

        if (editFragment != null) {
            editFragment.setPresenter(presenter);
        }
    }

    @Override
    public void showFolders(List<PalmSummaryData> folders) {
        this.folders = dagger.internal.Preconditions.checkNotNull(folders);
        // The caller's own list grows by one here; the sum is taken before the insert, so the
        // default row is not counted in its own total.
        folders.add(0, createDefaultFolder(folders));
        adapter.setFolders(folders);

        // Same rule as onPrepareOptionsMenu; if the menu has not been prepared yet, that method
        // applies it later from the stored folders.
        if ((folders.size() == 1) && (menu != null)) {
            menu.findItem(R.id.action_delete_folder).setEnabled(false);
            menu.findItem(R.id.action_edit_folder).setEnabled(false);
        } else if ((folders.size() > 1) && (menu != null)) {
            menu.findItem(R.id.action_delete_folder).setEnabled(true);
            menu.findItem(R.id.action_edit_folder).setEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete_folder:
                showDeleteFragment();
                break;
            case R.id.action_edit_folder:
                // Calls presenter.refreshFolders() before pushing the edit screen; refreshFolders only acts when the
                // presenter holds no active subscription.
                presenter.refreshFolders();
                showEditFragment();
                break;
            case R.id.action_new_folder:
                // The presenter answers onNewFolderSelected by calling showNewFolder on its view, which
                // pushes the new-folder screen.
                presenter.onNewFolderSelected();
                break;
            case android.R.id.home:
                // On Up, unsubscribe unsubscribes the presenter's active subscription, then
                // the activity finishes with result code 0 and a page intent.
                presenter.unsubscribe();
                activity.setResult(Activity.RESULT_CANCELED, PageUtils.newPageIntent(0, 1001, 1));
                activity.finish();
                break;
        }
        // Every item, unknown ones included, is reported as handled.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Child fragments must exist before the show methods run, so they are looked up here,
        // before any view is created.
        findChildFragments();
    }

    @Override
    public void showNewFolder() {
        // Reached through presenter.onNewFolderSelected(); records the page-view args, then puts
        // MySafeActivity's new-folder fragment into R.id.contentFrame with a back-stack entry so
        // Back returns here.
        NewFolderFragment fragment = ((MySafeActivity)activity).getNewFolderFragment();
        activity.setPvLog(PageUtils.newPageArgs(0, 1001, 21000));
        getFragmentManager().beginTransaction()
                .setTransition(0)
                .addToBackStack(null)
                .replace(R.id.contentFrame, fragment, fragment.getFragmentName())
                .commit();
    }

    @Override
    public void openAllEntries() {
        // Reached when the presenter gets a null folder id from a row tap; starts EntryActivity
        // with no folder extras, and the "pvlog" bundle it returns is picked up in
        // onActivityResult.
        final Intent intent = new Intent(activity, EntryActivity.class);
        intent.putExtra("fragment", -64511);
        intent.putExtra("pvlog", PageUtils.newPageArgs(0, 1001, 21010));
        startActivityForResult(intent, 784);
    }

    @Override
    public void openFolder(String folderId) {
        // Reached when the presenter gets a non-null id; the folderId argument is that id,
        // and folderNameFor looks up its display name among the non-default rows.
        final Intent intent = new Intent(activity, EntryActivity.class);
        intent.putExtra("fragment", -64510);
        intent.putExtra("folder_id", folderId);
        intent.putExtra("folder_name", folderNameFor(folderId));
        intent.putExtra("pvlog", PageUtils.newPageArgs(0, 1001, 21010));
        startActivityForResult(intent, 784);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs a page view keyed from what activity.consumePvLog() returns, then sets the
        // activity's analytics and result args for this page.
        PageUtils.logPage(PageUtils.PRO_ID_MYSAFE, 0, 1001, PageUtils.pageKey(activity.consumePvLog()));
        ((MySafeActivity)activity).analyticsLog = PageUtils.newPageArgs(0, 1001, 2);
        activity.result = PageUtils.newPageArgs(0, 1001, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResult accepts only null; it makes the presenter load the folder list and push it back
        // through showFolders.
        presenter.onResult(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribes the presenter's active subscription, as the Up path in
        // onOptionsItemSelected also does.
        presenter.unsubscribe();
    }
}
