/*
 * Screen for creating or editing one entry: a name field, an icon, a folder spinner and a list of
 * key/value pairs. Its presenter must be attached through onResult before onCreate, and on first
 * creation it loads the entry and folder list into showEntry. Widgets are bound only once the view
 * state is restored, which dataLoaded and resumed track between them. Edits are collected into
 * entry on save and when the view is destroyed. onSaveInstanceState parks entry and folders in the
 * activity's storage and restoreState takes them back, while an icon index chosen in the picker
 * waits in pickedIconIndex for the next bindEntry.
 */
package com.calvedex.android.mysafe.EntryActivity.editor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.calvedex.android.R;
import com.calvedex.android.model.PalmEntryData;
import com.calvedex.android.model.PalmSummaryData;
import com.calvedex.android.mysafe.EntryActivity.EntryActivity;
import com.calvedex.android.mysafe.EntryActivity.imagepicker.ImagePickerFragment;
import com.calvedex.android.mysafe.EntryActivity.imagepicker.ImagePickerListener;
import com.calvedex.android.utils.BaseFragment;
import com.calvedex.android.utils.PageUtils;
import com.calvedex.android.utils.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class EntryEditorFragment extends BaseFragment implements ImagePickerListener, EntryEditorView {
	/**
	 * Set through onResult, which the presenter's constructor calls; onCreate on first creation
	 * and onCreateView need it already set.
	 */
	EntryPresenter presenter;

	// 记录当前的条目数据
	private PalmEntryData entry;
	/**
	 * Recreated in every onCreateView, so the pairs are set again from entry.entries whenever data
	 * is bound.
	 */
	private EntryPairAdapter pairsAdapter;

	// 记录当前所选择的文件夹的ID，用于新建条目的时候作为父类文件夹
	private String folderId;
	// 记录将要编辑的条目的ID
	String entryId;
	private EditText nameInput;
	private ImageView imageView;
	/**
	 * Icon index chosen in the picker and not yet shown; -1 means none, and bindEntry applies it
	 * once and then resets it.
	 */
	private int pickedIconIndex = -1;

	private Spinner folderSpinner;
	private TextView duplicateText;
	/**
	 * Latest result from showDuplicate; validateInput refuses to save while it is true.
	 */
	private boolean duplicate;
	/**
	 * Kept in the same order as the spinner items, so a spinner position is also an index into
	 * this list.
	 */
	private List<PalmSummaryData> folders;

	// 状态变量：用来标识是否载入了数据，因为在Show的之前，不能进行数据再装载
	private boolean dataLoaded;
	// 状态变量：用来标识是Resume事件是否得到了调用
	private boolean resumed;

	/**
	 * Bitmap icon waiting to be shown by bindEntry; used only when no picked index is pending,
	 * then cleared.
	 */
	private Bitmap imageBitmap = null;

	public static EntryEditorFragment newInstance() {
		return new EntryEditorFragment();
	}

	// 输入合法性校验
	private boolean validateInput() {
		// collectEntry(true) below replaces entry.entries with only the pairs whose value is
		// non-empty, so rows with an empty value are dropped before saving.
		boolean valid = false;

		// 将用户输入的条目信息内容封装成PalmEntryData对象
		collectEntry(true);

		// A name made only of spaces passes this check.
		if (entry.name == null || entry.name.equals("")) {
			// 条目名称为空，则提示条目为空
			activity.showSnackbar(getString(R.string.info_empty_entry));
		} else if (duplicate) {
			// 条目名称有重复的，则提示重复的条目名称信息
			activity.showSnackbar(getString(R.string.info_duplicate_entry_name));
		} else {
			valid = true;
		}

		return valid;
	}

	// 为Fragment的具体组件设置事件处理
	private void setupListeners() {
		// 为条目名称增加事件处理监听器
		nameInput.addTextChangedListener(new EntryNameWatcher(this));

		// 点击图标时打开图标选择面板
		imageView.setOnClickListener(new OpenImagePickerListener(this));
	}

	// 打开图标选择面板
	final void openImagePicker() {
		// 页面点击处理
		activity.setPvLog(PageUtils.newPageArgs(2, 1001, 20002));
		// 图标选择面板只有一个实例，多次打开对象不会改变
		getFragmentManager()
				.beginTransaction()
				.setTransition(0)
				.addToBackStack(null)
				.replace(R.id.contentFrame, imagePicker, imagePicker.getFragmentName())
				.commit();
	}

	// 获取所有文件夹的名称列表
	private List<String> getFolderNames() {
		// Folders must already have been loaded by showEntry or restoreState.
		Preconditions.checkNotNull(folders);

		List<String> names = new ArrayList<>();
		for (PalmSummaryData folder : folders) {
			// 保证文件夹名称数组与文件夹数组的位置一致
			names.add(folder.name);
		}

		return names;
	}

	// 当前打开的选择内容图标的面板
	private ImagePickerFragment imagePicker;

	private void attachImagePicker() {
		// The tag is the one ImagePickerFragment.getFragmentName returns and openImagePicker adds
		// with, so after recreation the existing picker is reused and re-linked to this instance.
		android.support.v4.app.Fragment existing = getFragmentManager().findFragmentByTag("CalveDex-EntryImageFrag");
		imagePicker = (existing == null) ? ImagePickerFragment.newInstance() : (ImagePickerFragment) existing;
		imagePicker.setListener(this);
	}

	// 配置文件夹下拉列表
	private void setupFolderSpinner(Spinner spinner, int selectedIndex) {
		// 通过文件夹对象列表，生成文件夹名称列表，用于显示在Spinner中
		List<String> names = getFolderNames();
		// 创建Adapter用于将给定的列表进行组装
		ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.view_simple_spinner_item, names);
		// 设置下拉列表的数据来源，对于列表的格式化留给adapter去控制
		adapter.setDropDownViewResource(R.layout.view_simple_spinner_dropdown_item);
		// 将Adapter设置给Spinner，用于关联数据
		spinner.setAdapter(adapter);
		// 设置Spinner的初始选择值
		spinner.setSelection(selectedIndex);
	}

	/**
	 * Icon precedence: a pending picked index, then a pending bitmap, then the stored thumbnail,
	 * else the stored image index.
	 */
	private void bindEntry(PalmEntryData entryData) {
		Preconditions.checkNotNull(entryData);

		// 设置条目名称
		if (entryData.name != null && !entryData.name.equals("")) {
			// An empty or null name leaves the field's current text alone.
			nameInput.setText(entryData.name);
		}

		// 设置条目图标
		if (pickedIconIndex >= 0) {
			// The pick is written into entry too, so saving keeps it and later binds take the
			// stored-image branch; for example, picking index 5 sets image to 5, clears the
			// thumbnail and resets pickedIconIndex to -1.
			imageView.setImageResource(ResourceIds.entryIconIds[pickedIconIndex]);
			entry.image = pickedIconIndex;
			entry.thumbnail = null;
			pickedIconIndex = -1;
		} else if (imageBitmap != null) {
			imageView.setImageBitmap(imageBitmap);
			// The bitmap case stores image 0 together with the thumbnail, so later binds show the
			// thumbnail.
			entry.image = 0;
			entry.thumbnail = imageBitmap;
			imageBitmap = null;
		} else if (entryData.thumbnail == null) {
			imageView.setImageResource(ResourceIds.entryIconIds[entryData.image]);
		} else {
			imageView.setImageBitmap(entryData.thumbnail);
		}

		// 设置文件夹下拉列表值
		setupFolderSpinner(folderSpinner, indexOfFolder(entryData.path));
	}

	// 获取指定的文件夹名称的索引值
	private int indexOfFolder(String folderName) {
		Preconditions.checkNotNull(folders);
		Preconditions.checkNotNull(folderName);

		// Stays -1 when no folder name equals folderName; with repeated names the first match
		// wins, e.g. names [Work, Home] and path Home give 1.
		int index = -1;
		List<String> folderNames = getFolderNames();
		int size = folderNames.size();
		for (int i = 0; i < size; i++) {
			if (folderName.equals(folderNames.get(i))) {
				index = i;
				break;
			}
		}

		return index;
	}

	// 数据收集，将用户输入的数据收集到当前编辑的条目内容实例中
	private void collectEntry(boolean validate) {
		// Validation keeps a new filtered list; otherwise the adapter's live list is kept, empty
		// rows included, and it may be null if no pair was ever set or added.
		if (validate) {
			// 仅保留值不为空的条目
			entry.entries = pairsAdapter.getNonEmptyPairs();
		} else {
			// 保留全部条目
			entry.entries = pairsAdapter.getPairs();
		}

		entry.name = nameInput.getText().toString();
		// path gets the folder's name and folder its entryId, both taken from the same position
		// because the names mirror the order of folders.
		entry.path = folderSpinner.getSelectedItem().toString();
		entry.folder = folders.get(folderSpinner.getSelectedItemPosition()).entryId;
	}

	/**
	 * Entry and folder list come back from the activity's storage by the ids written in
	 * onSaveInstanceState;
	 * dataLoaded is set so resume binds them without reloading.
	 */
	private void restoreState(Bundle savedState) {
		if (savedState != null) {
			// Keys match those written in onSaveInstanceState.
			entryId = savedState.getString("mEntryId");
			folderId = savedState.getString("mFolderId");
			int entryContentId = savedState.getInt("mEntryContent");
			int folderListId = savedState.getInt("mFolderList");
			// pop removes and shifts later items, so the later handle is taken first.
			folders = (List<PalmSummaryData>) ((EntryActivity) activity).getStorage().pop(folderListId);
			entry = (PalmEntryData) ((EntryActivity) activity).getStorage().pop(entryContentId);
			// Brings back an icon that was picked but not yet bound before recreation.
			pickedIconIndex = savedState.getInt("entryImageResId");
			dataLoaded = true;
		}
	}

	@Override
	public String getFragmentName() {
		return "CalveDex-NOEEntryFrag";
	}

	@Override
	protected boolean isActionBarEnabled() {
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		// A null entryId means a new entry; otherwise the loaded entry's name becomes the title.
		return (entryId == null) ? getString(R.string.toolbar_title_new_entry)
				: Preconditions.checkNotNull(entry.name);
	}

	@Override
	protected boolean showsHomeAsUp() {
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// AssertThat
		Preconditions.checkNotNull(presenter);

		PageUtils.logPage(PageUtils.PRO_ID_MYSAFE,
				2,
				1001,
				PageUtils.pageKey(activity.consumePvLog()));
		activity.result = PageUtils.newPageArgs(2, 1001, 20000);

		// 获取布局文件
		View root = inflater.inflate(R.layout.frag_neworedit,
				container,
				false);

		// 获取图片，输入框
		imageView = (ImageView) root.findViewById(R.id.entry_image);
		nameInput = (EditText) root.findViewById(R.id.entry_name);
		folderSpinner = (Spinner) root.findViewById(R.id.spinner);
		duplicateText = (TextView) root.findViewById(R.id.duplicate);

		// 设置组件监听
		setupListeners();

		// 设置RecycleView
		RecyclerView rv = (RecyclerView) root.findViewById(R.id.recycler_view);
		pairsAdapter = new EntryPairAdapter(getContext());
		// 直接设置Adapter为RecycleView的服务提供者
		rv.setAdapter(pairsAdapter);
		// 设置RecycleView的管理器，控制RecycleView的滚动等方面的问题
		rv.setLayoutManager(new NoScrollLayoutManager(this, getContext()));
		// 不使用条目动画
		rv.setItemAnimator(null);
		// These stay hidden until showEntry or onViewStateRestored has data to bind.
		imageView.setVisibility(View.INVISIBLE);
		nameInput.setVisibility(View.INVISIBLE);
		folderSpinner.setVisibility(View.INVISIBLE);

		return root;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// 对菜单进行预设置，设置保存按钮的可见性
		Preconditions.checkNotNull(menu.findItem(R.id.action_save)).setVisible(true);
	}

	@Override
	public void showEntry(PalmEntryData data, List<PalmSummaryData> folders) {
		// Keeps the data for later binds and for collectEntry, which writes user input into this
		// same object.
		this.entry = Preconditions.checkNotNull(data);
		this.folders = Preconditions.checkNotNull(folders);

		dataLoaded = true;
		// Binding only after resume; otherwise onViewStateRestored binds when it runs.
		if (resumed) {
			// With no pairs the adapter shows only the add button.
			if (data.entries != null) {
				pairsAdapter.setPairs(data.entries);
			}
			bindEntry(data);
		}

		imageView.setVisibility(View.VISIBLE);
		nameInput.setVisibility(View.VISIBLE);
		folderSpinner.setVisibility(View.VISIBLE);
	}

	@Override public void onResult(EntryPresenter result) {
		// Called from the presenter's constructor.
		this.presenter = Preconditions.checkNotNull(result);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item is reported as handled.
		switch (item.getItemId()) {
			case android.R.id.home:
				activity.setPvLog(PageUtils.newPageArgs(2, 1001, 20000));
				getFragmentManager().popBackStack();
				break;
			case R.id.action_save:
				// Saving goes ahead only when valid; the screen is then popped even if
				// saveEntry reports a duplicate and saves nothing.
				if (validateInput()) {
					presenter.saveEntry(entry);
					activity.setPvLog(PageUtils.newPageArgs(2, 1001, 20001));
					getFragmentManager().popBackStack();
				}
				break;
		}

		return true;
	}

	@Override
	public void showDuplicate(boolean duplicate) {
		this.duplicate = duplicate;
		duplicateText.setVisibility(duplicate ? View.VISIBLE : View.INVISIBLE);
	}

	public void setEntryId(String entryId) {
		this.entryId = entryId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 为图片选择面板赋值
		attachImagePicker();

		// Flags start false on each creation; restoreState may then set dataLoaded.
		dataLoaded = false;
		resumed = false;
		duplicate = false;

		// 恢复数据
		restoreState(savedInstanceState);

		// On first creation the presenter gets [entryId, folderId]; entryId is null for a new
		// entry, while folderId must be set. After recreation the data comes from restoreState
		// instead.
		if (savedInstanceState == null) {
			// 首次创建时请求加载条目数据
			List<String> arguments = new ArrayList<>();
			arguments.add(0, entryId);
			arguments.add(1, Preconditions.checkNotNull(folderId));
			presenter.onResult(arguments);
		}
	}

	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}

	@Override
	public void onImageSelected(int position) {
		// AssertThat
		Preconditions.checkNotNull(entry, "EntryContent为空！");

		// Applied by bindEntry when the editor's view is restored after the picker pops back; any
		// pending bitmap is dropped.
		pickedIconIndex = position;
		imageBitmap = null;
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// resumed means the widgets exist; showEntry binds immediately only while it is set.
		resumed = true;
		if (dataLoaded) {
			Preconditions.checkNotNull(entry);
			bindEntry(entry);

			if (entry.entries != null) {
				// 设置Recycle的数据提供器
				pairsAdapter.setPairs(entry.entries);
			}

			imageView.setVisibility(View.VISIBLE);
			nameInput.setVisibility(View.VISIBLE);
			folderSpinner.setVisibility(View.VISIBLE);
		}
	}

	@Override public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mEntryId", entryId);
		outState.putString("mFolderId", folderId);
		outState.putInt("entryImageResId", pickedIconIndex);
		EntryActivity entryActivity = (EntryActivity) activity;
		// The bundle keeps the integer handles returned by the activity's storage, not the objects
		// themselves.
		int entryContentID = entryActivity.getStorage().push(entry);
		outState.putInt("mEntryContent", entryContentID);
		int folderListID = entryActivity.getStorage().push(folders);
		outState.putInt("mFolderList", folderListID);
	}

	@Override public void onPause() {
		// Hides the soft keyboard before the screen goes away.
		PageUtils.hideKeyboard(getContext(), getView());
		super.onPause();
	}

	/**
	 * Collects input before pausing so the entry holds unsaved edits for onSaveInstanceState and for
	 * the next bind.
	 */
	@Override public void onDestroyView() {
		// 保存当前数据
		collectEntry(false);
		// Cleared so that a later showEntry does not bind to the widgets of a destroyed view.
		resumed = false;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Stops the duplicate-check and save streams; with entry null, a late onImageSelected
		// fails its check.
		presenter.unsubscribe();
		entry = null;

		super.onDestroy();
	}

}
