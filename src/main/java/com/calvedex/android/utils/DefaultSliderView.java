/*
 * Slider page that inflates the default render layout on each getView call and passes it, with its
 * image view, to the base class.
 */
package com.calvedex.android.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.calvedex.android.R;

public class DefaultSliderView extends com.daimajia.slider.library.SliderTypes.BaseSliderView {
    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // Inflated with no parent, so the caller attaches the returned view.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.render_type_default,null);
        ImageView target = (ImageView)v.findViewById(R.id.daimajia_slider_image);
        bindEventAndShow(v,target);
        return v;
    }
}
