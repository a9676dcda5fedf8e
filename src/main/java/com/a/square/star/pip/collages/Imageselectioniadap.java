/*
 * Supplies a gallery with one fixed-size, center-cropped image view per drawable resource id in
 * the array it is given.
 */
package com.a.square.star.pip.collages;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class Imageselectioniadap extends BaseAdapter {

    private int[] imageIds = null;
    private Context context;

    public Imageselectioniadap(Context c, int[] i) {
        imageIds = i;
        context = c;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than the resource id stored at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView  imageView;
        // A fresh view is built on every call, because the recycled convertView is never reused.
        imageView = new ImageView(context);
        imageView.setImageResource(imageIds[position]);
        // Each cell is 100 by 100 pixels, not density-scaled, and uses Gallery layout params.
        imageView.setLayoutParams(new Gallery.LayoutParams(100, 100));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
