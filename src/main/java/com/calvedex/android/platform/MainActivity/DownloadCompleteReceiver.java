/*
 * Waits for the system broadcast that a download finished, acting only for the one id it was built
 * with. For that id it asks DownloadManager for the stored file's local path, hands it to the
 * activity as a file URI to open as a package, and then unregisters itself.
 */
package com.calvedex.android.platform.MainActivity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

/**
 * <p>Opens the downloaded file.</p>
 */

class DownloadCompleteReceiver extends BroadcastReceiver {
// ------------------------------ FIELDS ------------------------------

    final MainActivity activity;
    final long downloadId;

// --------------------------- CONSTRUCTORS ---------------------------

    DownloadCompleteReceiver(MainActivity activity,long downloadId) {
        this.activity = activity;
        this.downloadId = downloadId;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface BroadcastReceiver ---------------------

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts for other downloads, or without the extra (giving -1), are ignored and leave
        // the receiver registered.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (id == downloadId) {
            DownloadManager downloadManager = (DownloadManager)activity.getSystemService(Context.DOWNLOAD_SERVICE);

            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            // A null cursor skips opening the file, but the receiver is still unregistered below.
            Cursor cursor = downloadManager.query(query);
            if(cursor != null){
                cursor.moveToFirst();
                String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                Uri uri = Uri.parse("file://" + localUri);
                activity.openApk(uri);
                cursor.close();
            }
            // One download, one answer: the receiver is done.
            activity.unregisterReceiver(this);
        }
    }
}
