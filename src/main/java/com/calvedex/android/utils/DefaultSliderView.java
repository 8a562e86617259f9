package com.calvedex.android.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.calvedex.android.R;

public class DefaultSliderView extends com.daimajia.slider.library.b.a_2 {
    public DefaultSliderView(Context context) {
        super(context);
    }

    /**
     * Inflates the default slide layout and hands its image view to the superclass for loading.
     */
    @Override
    public View e() {
        View v = LayoutInflater.from(d()).inflate(R.layout.render_type_default,null);
        ImageView target = (ImageView)v.findViewById(R.id.daimajia_slider_image);
        a(v,target);
        return v;
    }
}
