/*
 * Feeds the gallery widget from the GalleryView's bitmaps array, one bitmap per position, each
 * stretched to the gallery's thumbnail size on a background read from a styled attribute. The item
 * and its id are both just the position; the loader's positions array maps a slot back to the file
 * it came from.
 */
package com.dalvivex.extranote;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public final class GalleryImageAdapter extends BaseAdapter
{
    private Context context;
    ImageView imageView;
    final GalleryView gallery;
    int backgroundResId;

    public GalleryImageAdapter(GalleryView galleryView, Context adapterContext)
    {
        super();
        gallery = galleryView;
        context = adapterContext;
        // The attribute is read once here; recycle() hands the TypedArray back to the framework,
        // so it must not be used after this.
        TypedArray typedArray = galleryView.obtainStyledAttributes(StyleableAttrs.androidAttrs);
        backgroundResId = typedArray.getResourceId(0, 1);
        typedArray.recycle();
    }

    public final int getCount()
    {
        // bitmaps must be allocated before the adapter is attached, or this throws
        // NullPointerException.
        return gallery.bitmaps.length;
    }

    public final Object getItem(int position)
    {
        return Integer.valueOf(position);
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View view, ViewGroup viewGroup)
    {
        // A new ImageView is built on every call and convertView is not used; the imageView field
        // holds only the last one built.
        imageView = new ImageView(context);
        imageView.setImageBitmap(gallery.bitmaps[position]);
        // FIT_XY stretches the bitmap to exactly thumbWidth by thumbHeight without keeping its
        // aspect ratio.
        imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new Gallery.LayoutParams(gallery.thumbWidth, gallery.thumbHeight));
        imageView.setBackgroundResource(backgroundResId);
        return imageView;
    }
}
