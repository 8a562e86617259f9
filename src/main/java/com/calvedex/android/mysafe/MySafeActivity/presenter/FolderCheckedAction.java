/*
 * Receives the (name, Boolean) pairs posted by FolderListPresenter.onFavoriteToggled and stores
 * each one as a favorite flag through the presenter's repository.
 */
package com.calvedex.android.mysafe.MySafeActivity.presenter;

/**
 * Passes a name and its checked state on to the repository.
*/
class FolderCheckedAction
	implements rx.functions.Action1
{
	final FolderListPresenter presenter;

	FolderCheckedAction( FolderListPresenter presenter )
	{
		this.presenter = presenter;
	}

	public void saveChecked( android.support.v4.util.Pair pair )
	{
		// The first element must be a String and the second a Boolean, as onFavoriteToggled sends
		// them; pairs with other element types fail these casts.
		this.presenter.repository.setFavorite((String)pair.first, ((Boolean)pair.second).booleanValue());
	}

	@Override
	public void call( Object pair )
	{
		saveChecked((android.support.v4.util.Pair) pair);
	}
}
