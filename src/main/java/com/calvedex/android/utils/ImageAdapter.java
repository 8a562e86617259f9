/*
 * List adapter that shows one image per drawable resource id in the array given to setImageIds; it
 * reports no items until that array is set.
 */
package com.calvedex.android.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.google.common.base.Preconditions;

public class ImageAdapter extends BaseAdapter {

    private Context context;

    private int[] imageIds;

    public ImageAdapter(Context context) {
        this.context = context;
    }

    public void setImageIds(int[] imageIds) {
        this.imageIds = Preconditions.checkNotNull(imageIds);
    }

    @Override
    public int getCount() {
        return imageIds == null ? 0 : imageIds.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object or stable id is provided: getItem returns null and getItemId returns 0
        // for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image;
        if (convertView == null) {
            image = new ImageView(context);
            // New views are 160 by 160 pixels, center-cropped, with 16 pixels of padding; recycled
            // views keep these settings.
            image.setLayoutParams(new AbsListView.LayoutParams(160, 160));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setPadding(16, 16, 16, 16);
        } else {
            image = (ImageView) convertView;
        }

        Preconditions.checkNotNull(imageIds);
        // position indexes imageIds directly; values outside 0..length-1 throw
        // ArrayIndexOutOfBoundsException.
        image.setImageResource(imageIds[position]);
        return image;
    }
}
