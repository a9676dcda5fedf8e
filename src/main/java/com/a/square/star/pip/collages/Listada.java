/*
 * Adapter that previews fonts in a list: each entry of submain is a font path inside the app's
 * assets, and each row shows the words Text Font in that typeface.
 */
package com.a.square.star.pip.collages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class Listada extends  BaseAdapter {
    Context context;
    String[] submain;

    public Listada() {
        context = null;
        submain = null;
    }

    public Listada(Context ctx, String[] texts) {
        context = ctx;
        submain = texts;
    }

    @Override
    public int getCount() {
        return submain.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A new row is inflated and a Typeface is built from the assets on every call; convertView
        // is not reused.
        row = LayoutInflater.from(context).inflate(R.layout.editviewtextviews, parent, false);
        TextView title = (TextView) row.findViewById(R.id.textview);
        Typeface localTypeface = Typeface.createFromAsset(context.getAssets(), submain[position]);
        title.setTypeface(localTypeface);
        title.setText("Text Font");
        return row;
    }

}
