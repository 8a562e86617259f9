/*
 * Screen for reordering a folder's entries and changing their images. Callers must supply the
 * presenter, folder and entries through the setters before onCreateView, which checks them and
 * wires an EntriesEditAdapter with a drag helper over that same entries list. Tapping a row's
 * image records selectedIndex and shows the image picker; the picked icon index is stored, and
 * onStart() later writes it into that draft. Save hands the reordered list to the presenter. State
 * survives recreation by parking the list in the activity's storage and keeping only its id in the
 * Bundle.
 */
package com.calvedex.android.mysafe.EntryActivity.entries;

import static com.google.common.base.Preconditions.checkNotNull;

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
import com.calvedex.android.mysafe.EntryActivity.EntryActivity;
import com.calvedex.android.mysafe.EntryActivity.imagepicker.ImagePickerFragment;
import com.calvedex.android.mysafe.EntryActivity.imagepicker.ImagePickerListener;
import com.calvedex.android.model.PalmEntryDraft;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.ItemTouchCallback;
import com.calvedex.android.utils.PageUtils;

import java.util.List;

public class EntriesEditFragment extends BaseFragment
    implements EntrySelectionListener, ImagePickerListener {
  private EntriesEditAdapter adapter;
  private ItemTouchHelper touchHelper;
  private String folderId;
  private String folderName;
  private List<PalmEntryDraft> entries;
  /**
   * A value of -1 means no row is waiting for an image. onStart() applies a pick only when this is 0 or
   * more, and then resets it.
   */
  private int selectedIndex = -1;
  private int iconIndex;
  private Bitmap pendingBitmap;
  private EntryListPresenter presenter;
  private ImagePickerFragment imageFragment;

  public static EntriesEditFragment newInstance() {
    return new EntriesEditFragment();
  }

  @Override
  public String getFragmentName() {
    return "CalveDex-EntriesEditFrag";
  }

  @Override
  protected boolean isActionBarEnabled() {
    return true;
  }

  @Override
  protected String getActionBarTitle() {
    return folderName;
  }

  @Override
  protected boolean showsHomeAsUp() {
    return true;
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    // All four must have been set by the setters or restored by restoreState; otherwise Guava
    // throws NullPointerException here.
    checkNotNull(presenter);
    checkNotNull(entries);
    checkNotNull(folderId);
    checkNotNull(folderName);

    PageUtils.logPage(
        PageUtils.PRO_ID_MYSAFE,
        2,
        1002,
        PageUtils.pageKey(activity.consumePvLog()));

    activity.result = PageUtils.newPageArgs(
        2, 1002, 20000);

    View v = inflater.inflate(
        R.layout.frag_entry_edit,
        container, false);
    RecyclerView list = (RecyclerView) v.findViewById(
        R.id.recycler_view);
    adapter = new EntriesEditAdapter(
        getContext(),
        entries,
        this);
    list.setAdapter(adapter);
    list.setLayoutManager(
        new LinearLayoutManager(getContext()));
    list.setItemAnimator(null);

    // Enables drag-to-reorder of the entries.
    touchHelper = new ItemTouchHelper(
        new ItemTouchCallback(adapter));
    touchHelper.attachToRecyclerView(list);
    return v;
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    checkNotNull(menu.findItem(R.id.action_save))
        .setVisible(true);
  }

  public void setPresenter(EntryListPresenter presenter) {
    this.presenter = checkNotNull(presenter);
  }

  public void setFolder(String id, String name) {
    this.folderId = checkNotNull(id);
    this.folderName = checkNotNull(name);
  }

  public void setEntries(List<PalmEntryDraft> entries) {
    this.entries = checkNotNull(entries);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        activity.setPvLog(PageUtils.newPageArgs(
            2, 1002, 20000));
        getFragmentManager().popBackStack();
        break;
      case R.id.action_save:
        // entries is the list the adapter swapped in place, so it already reflects the dragged
        // order.
        presenter.updateEntryOrder(entries);
        activity.setPvLog(PageUtils.newPageArgs(
            2, 1002, 20001));
        getFragmentManager().popBackStack();
        break;
    }
    // Returns true for every item, including ones the switch does not handle.
    return true;
  }

  public void setIconIndex(int iconIndex) {
    // Accepts the index only while selectedIndex points inside entries; otherwise checkNotNull(null,
    // ...) throws NullPointerException with a message.
    if (entries != null
        && selectedIndex >= 0
        && selectedIndex < entries.size()) {
      this.iconIndex = iconIndex;
    } else {
      checkNotNull(null, "设置条目图片（res）错误！");
    }
  }

  @Override
  public void startDrag(EntryEditViewHolder holder) {
    touchHelper.startDrag(holder);
  }

  @Override
  public void onEntrySelected(int idx) {
    selectedIndex = idx;
    // -1 until the picker reports a pick, so backing out of it changes nothing.
    iconIndex = -1;
    showImagePicker();
  }

  @Override
  public void onImageSelected(int iconIndex) {
    setIconIndex(iconIndex);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The list itself does not go into the Bundle; only the id returned by the activity storage
    // does, and restoreState reads the list back with that id.
    int storeId = ((EntryActivity) activity).getStorage().push(entries);
    outState.putInt("CalveDex-EntriesEditFragmEntryList", storeId);
    outState.putInt("CalveDex-EntriesEditFragmSelectedEntryIndex", selectedIndex);
    outState.putString("mFolderId", folderId);
    outState.putString("mFolderName", folderName);
    outState.putInt("entryImageResId", iconIndex);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initImageFragment runs on every create, so a picker kept from before recreation gets this
    // instance as its listener again.
    initImageFragment();
    restoreState(savedInstanceState);
  }

  private void initImageFragment() {
    // Reuses the fragment returned for the picker's tag when there is one, and otherwise makes a
    // new picker. Either way, setListener attaches this fragment.
    Fragment frag =
        getFragmentManager().findFragmentByTag("CalveDex-EntryImageFrag");
    if (frag == null) {
      imageFragment = ImagePickerFragment.newInstance();
    } else {
      imageFragment = (ImagePickerFragment) frag;
    }
    imageFragment.setListener(this);
  }

  public void restoreState(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      int storeId = savedInstanceState.getInt(
          "CalveDex-EntriesEditFragmEntryList", -1);
      // A saved state without the storage id cannot rebuild entries, so checkNotNull(null) throws
      // NullPointerException.
      if (storeId < 0) {
        checkNotNull(null);
      }
      entries = (List<PalmEntryDraft>) ((EntryActivity) activity)
          .getStorage().pop(storeId);
      selectedIndex = savedInstanceState.getInt(
          "CalveDex-EntriesEditFragmSelectedEntryIndex", -1);
      folderId = savedInstanceState.getString(
          "mFolderId");
      folderName = savedInstanceState.getString(
          "mFolderName");
      // A missing key reads as 0.
      iconIndex = savedInstanceState.getInt(
          "entryImageResId");
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Apply the image chosen for the selected entry, if any.
    if (selectedIndex >= 0) {
      // With no pendingBitmap, the picked iconIndex is used. For example, after tapping row 2 and
      // picking icon 5, entries[2].image becomes 5 and its thumbnail is cleared; with no pick
      // (iconIndex -1) the row keeps its image.
      if (pendingBitmap == null) {
        if (iconIndex >= 0) {
          adapter.setEntryIcon(
              selectedIndex,
              iconIndex);
        }
      } else {
        adapter.setEntryBitmap(
            selectedIndex,
            pendingBitmap);
      }
      // Resetting the index stops the same pick from being applied again on the next onStart() call.
      selectedIndex = -1;
    }
  }

  private void showImagePicker() {
    // Shows imageFragment through the transaction chain, passing R.id.contentFrame and the
    // picker's getFragmentName() as arguments.
    getFragmentManager().beginTransaction()
      .addToBackStack(null)
      .setTransition(0)
      .replace(R.id.contentFrame, imageFragment,
        imageFragment.getFragmentName())
      .commit();
  }
}
