/*
 * Edit screen for folder names, icons and order, opened from FolderDisplayFragment, which must
 * call setFolders and setPresenter before it is created. onCreate builds a FolderEditAdapter over
 * that list, or over a list restored from MySafeActivity's storage fragment after recreation, and
 * the item touch helper reorders rows by drag. An icon tap records the row in selectedIndex and
 * pushes the image picker; later, onStart() applies the picked icon to that row. Save validates the
 * names, drops the default row and passes the rest to presenter.saveFolders, which writes them to
 * the store.
 */
package com.calvedex.android.mysafe.MySafeActivity.folderdelete;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.calvedex.android.R;
import com.calvedex.android.model.PalmSummaryData;
import com.calvedex.android.mysafe.MySafeActivity.MySafeActivity;
import com.calvedex.android.mysafe.MySafeActivity.imagepicker.FolderImageFragment;
import com.calvedex.android.mysafe.MySafeActivity.imagepicker.FolderImageListener;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.ItemTouchCallback;
import com.calvedex.android.utils.PageUtils;

import java.util.ArrayList;
import java.util.List;

public class FolderEditFragment extends BaseFragment implements FolderImageListener, FolderEditListener {
    private ItemTouchHelper touchHelper;
    private FolderDeleteView presenter;
    private List<PalmSummaryData> folders;
    private FolderEditAdapter adapter;
    private FolderImageFragment imageFragment;
    private Bitmap pendingBitmap;
    /**
     * Icon index from the picker, applied by onStart() to the row in selectedIndex; -1 while no
     * icon has been picked.
     */
    private int pendingIconIndex = -1;
    /**
     * Row waiting for an image choice; -1 means none, and onStart() resets it after applying the choice.
     */
    private int selectedIndex = -1;

    public static FolderEditFragment newInstance() {
        return new FolderEditFragment();
    }

    private void findImageFragment() {
        Fragment frag = getFragmentManager().findFragmentByTag("CalveDex-FdImgFrag");
        imageFragment = frag == null ? FolderImageFragment.newInstance() : (FolderImageFragment) frag;
        imageFragment.setListener(this);
    }

    @Override
    public String getFragmentName() {
        return "CalveDex-FdEditFrag";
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        dagger.internal.Preconditions.checkNotNull(presenter);
        dagger.internal.Preconditions.checkNotNull(folders);
        final View root = inflater.inflate(R.layout.frag_folder_deleter, container, false);
        final RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);

        // The adapter comes from onCreate, so a recreated view reuses it and keeps its edits.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(null);

        // ItemTouchCallback reports moves to the adapter's onItemMoved, which keeps row 0 in
        // place.
        touchHelper = new ItemTouchHelper(new ItemTouchCallback(adapter));
        touchHelper.attachToRecyclerView(recyclerView);

        return root;
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        dagger.internal.Preconditions.checkNotNull(menu.findItem(R.id.action_save)).setVisible(true);
    }

    public void setPresenter(FolderDeleteView presenter) {
        this.presenter = dagger.internal.Preconditions.checkNotNull(presenter);
    }

    @Override
    public void startDrag(FolderEditViewHolder holder) {
        touchHelper.startDrag(holder);
    }

    @Override
    public void renameFolder(String folderId, String newName) {
        // Renames are forwarded with the folder id as the key, and onFolderRenamed throws if
        // that id is null.
        presenter.onFolderRenamed(folderId, newName);
    }

    public void setFolders(List<PalmSummaryData> folders) {
        this.folders = dagger.internal.Preconditions.checkNotNull(folders);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                // Invalid names keep the user on this screen; validateNames shows the reason when
                // the context allows.
                if (adapter.validateNames()) {
                    // Row 0 is the default folder, which is not saved.
                    List<PalmSummaryData> changedFolders = new ArrayList<>(adapter.getFolders());
                    // The copy leaves the adapter's own list intact while its first row is
                    // dropped.
                    changedFolders.remove(0);
                    // An empty list, as when only the default row exists, makes saveFolders save
                    // nothing and return false; that result is not checked here.
                    presenter.saveFolders(changedFolders);
                    getFragmentManager().popBackStack();
                }
                break;
            case android.R.id.home:
                getFragmentManager().popBackStack();
                break;
        }
        return true;
    }

    @Override
    public void onImageSelected(int iconIndex) {
        setPendingIconIndex(iconIndex);
    }

    @Override
    public void showImagePicker(int position) {
        // Remembered so that onStart() knows which row to update after the picker.
        selectedIndex = position;
        pendingIconIndex = -1;
        activity.setPvLog(PageUtils.newPageArgs(0, 1001, 21011));
        getFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .setTransition(0)
                .replace(R.id.contentFrame, imageFragment, imageFragment.getFragmentName())
                .commit();
    }

    /**
     * Checks selectedIndex against the folder count before storing the icon index, so a pick with
     * no valid row selected takes the checkNotNull(null) branch first.
     */
    public void setPendingIconIndex(int iconIndex) {
        if ((selectedIndex < 0) || (selectedIndex >= folders.size())) {
            dagger.internal.Preconditions.checkNotNull(null);
        }

        pendingIconIndex = iconIndex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findImageFragment();
        restoreState(savedInstanceState);
        // folders must be set before this line, either by setFolders before the transaction or by
        // restoreState above.
        adapter = new FolderEditAdapter(getContext(), folders, this);
        adapter.restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is kept in MySafeActivity's storage fragment and only the int handle from push
        // goes into the bundle; restoreState gets the list back through pop.
        outState.putInt("CalveDex-FdEditFragmFolderList", ((MySafeActivity) activity).getStorage().push(folders));
        outState.putInt("CalveDex-FdEditFragmSelectedFolderIndex", selectedIndex);

        if (adapter != null) {
            adapter.saveState(outState);
        }
    }

    public void restoreState(Bundle src) {
        if (src != null) {
            int folderRef = src.getInt("CalveDex-FdEditFragmFolderList", -1);

            // A missing handle reads as -1 and takes the checkNotNull(null) branch.
            if (folderRef < 0) {
                dagger.internal.Preconditions.checkNotNull(null);
            }

            folders = (List<PalmSummaryData>) ((MySafeActivity) activity).getStorage().pop(folderRef);
            selectedIndex = src.getInt("CalveDex-FdEditFragmSelectedFolderIndex", -1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // A pending row gets the bitmap if one is set, or else the picked icon index (none when
        // the picker was left without a pick); it is then cleared so it is applied only once.
        if (selectedIndex >= 0) {
            if (pendingBitmap == null) {
                if (pendingIconIndex >= 0) {
                    adapter.setFolderIcon(selectedIndex, pendingIconIndex);
                }
            } else {
                adapter.setFolderImage(selectedIndex, pendingBitmap);
            }
            selectedIndex = -1;
        }
        presenter.refreshFolders();
    }

    @Override
    public void onStop() {
        // The keyboard is hidden before super.onStop() runs.
        PageUtils.hideKeyboard(getContext(), getView());
        super.onStop();
    }
}
