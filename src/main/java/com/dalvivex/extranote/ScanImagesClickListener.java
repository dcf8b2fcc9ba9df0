/*
 * Counts the image files in AppUtils.currentNotesDir and, if there are any, records the count,
 * gathers their names and opens the gallery's mail dialog. With none, a toast is shown and nothing
 * else changes.
 */
package com.dalvivex.extranote;

import android.view.View;

final class ScanImagesClickListener implements android.view.View.OnClickListener
{
    final GalleryView gallery;
    
    ScanImagesClickListener(GalleryView galleryView)
    {
        gallery = galleryView;
    }

    public final void onClick(View clickedView)
    {
        // listFiles() returns null when the folder is missing or cannot be read, which the null
        // check below treats as having no images.
        gallery.files = AppUtils.currentNotesDir.listFiles();
        gallery.imageCount = 0;
        if (gallery.files != null && gallery.files.length > 0)
        {
            for (int i = 0; i < gallery.files.length; i++)
            {
                if (!gallery.files[i].isFile())
                {
                    continue;
                }
                String path = gallery.files[i].getPath();
                // The match is on six exact extensions, so ".Jpg" is not counted, and a name
                // starting with a dot is counted here too.
                if (path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".gif") || path.endsWith(".JPG") || path.endsWith(".PNG") || path.endsWith(".GIF"))
                {
                    gallery.imageCount++;
                }
            }

        }
        if (gallery.imageCount == 0)
        {
            AppUtils.showToast(gallery, gallery.getString(R.string.noimg));
            return;
        } else
        {
            // fileTotal is set before collectImageNames runs, so that code can see the count.
            AppUtils.fileTotal = gallery.imageCount;
            gallery.collectImageNames();
            gallery.mailDialog.show();
            return;
        }
    }
}
