/*
 * Puts the previewed image into the folder AppUtils.selectedName and then returns to the SD-card
 * list. The source is AppUtils.currentDir's parent plus currentFileName, and the target keeps the
 * same file name. Any exception is logged, and the list still reopens.
 */
package com.dalvivex.extranote;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Display;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

final class SaveImageClick implements android.view.View.OnClickListener {

    PaintViewerSd sdViewer;
    
    SaveImageClick(PaintViewerSd sdViewer2) {
        super();
        sdViewer = sdViewer2;
    }

    /**
     * Copies or moves the image into AppUtils.selectedName; any exception is logged, and the
     * list still reopens.
     */
    public final void onClick(View v) {
      try {
          AppUtils.showToast(sdViewer, sdViewer.getString(R.string.imgin)+" "+AppUtils.selectedName);   
          // keep: decode and re-encode the image, leaving the source; otherwise
          // AppUtils.currentDir is renamed to the target path.
          if (AppUtils.keepPolicy.equals("keep")) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode reads only the image's width and height into options, which sizes the
        // sample factor below.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(AppUtils.currentDir.getParent()+"/"+AppUtils.currentFileName, options);
        Display display = sdViewer.getWindowManager().getDefaultDisplay();
        sdViewer.screenWidth = display.getWidth(); 
        sdViewer.screenHeight = display.getHeight();
        int reqHeight = options.outHeight;
        int reqWidth = options.outWidth;
        int reqMemory = 2;
        // Estimates memory at 2 bytes per pixel; a 100×100 image gives 20000, which is at least
        // 16384, so it is subsampled.
        int instMemory = reqMemory * reqHeight * reqWidth;
        if (instMemory >= 16*1024 ) {
            double inSampleSize;
                      
            // In landscape the image height is divided by the screen height, and in portrait the
            // width by the screen width; both divisions are integer.
            if ((sdViewer.screenWidth >= sdViewer.screenHeight))
                 inSampleSize =  reqHeight / sdViewer.screenHeight;
            else inSampleSize =  reqWidth / sdViewer.screenWidth; 
            // Rounds the ratio down to a power of two. For example, a 2400-pixel-high image on an
            // 800-high landscape screen gives 3, log2 of 3 is 1.58, the floor is 1, and the sample
            // size is 2.
            inSampleSize = Math.floor(Math.log(inSampleSize)/Math.log(2));
            options.inSampleSize = (int) Math.pow(2, inSampleSize);
        }
        options.inJustDecodeBounds = false;
        options.inTempStorage = new byte[256];
        bmp = BitmapFactory.decodeFile(AppUtils.currentDir.getParent()+"/"+AppUtils.currentFileName, options);
        File file = new File(AppUtils.selectedName, AppUtils.currentFileName);
        if (!file.exists())
          file.createNewFile(); 
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file), 8000);  
        // Every kept copy is re-encoded as JPEG at quality 90, whatever the source format.
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, bos);
        bos.flush();
        bos.close();
        bmp.recycle();
        } else  {
        File file = new File(AppUtils.selectedName, AppUtils.currentFileName);
        AppUtils.currentDir.renameTo(file);
          }
        // renameTo does not change the File object, so currentNotesDir becomes the source's
        // folder, even after a move.
        AppUtils.currentNotesDir = AppUtils.currentDir.getParentFile();
        } 
      catch (Exception e) {   Log.e("DirContent", "Error OnlistItemClick: "+e); }
        sdViewer.openSdCardList();
        sdViewer.finish();
    }
}
