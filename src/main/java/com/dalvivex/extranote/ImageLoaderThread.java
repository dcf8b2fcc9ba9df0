/*
 * Runs in the background, decoding a GalleryView's image files one at a time into thumbnail slots
 * and telling the UI after each one through a Handler. It walks gallery.files from decodeCounter
 * up to fileCount and counts every entry, while slotCounter advances only for images, so positions
 * records which file filled each slot. All counters live on the gallery and are shared with the UI
 * thread without locking. A 100 ms pause after each image is the point where an interrupt stops
 * the pass.
 */
package com.dalvivex.extranote;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ImageLoaderThread extends Thread
{
    Handler handler;
    int running;
    int sentCount;
    final GalleryView gallery;
    
    ImageLoaderThread(GalleryView galleryView, Handler messageHandler)
    {
        super();
        gallery = galleryView;
        handler = messageHandler;
    }

    public final void run()
    {
        // The outer loop repeats whole passes until gallery.loadingThread.running is set to 0 at
        // the end of a pass; when loadingThread is this object, that ends the loop after one pass.
        running = 1;
        sentCount = 0;
        while (running == 1) 
        {
            gallery.prepareRun();
            while (gallery.decodeCounter < gallery.fileCount) {
                // Directories and other entries that are not files are skipped, but decodeCounter
                // still advances past them below.
                if (gallery.files[gallery.decodeCounter].isFile()) {
                    
                    try {
                        gallery.filePath = gallery.files[gallery.decodeCounter].getPath();
                        int slashIndex = gallery.filePath.lastIndexOf("/");
                        
                        // Keeps the part after the last slash; with no slash, lastIndexOf gives -1
                        // and the whole path is used.
                        String fileName = gallery.filePath.substring(slashIndex + 1);
                        // Hidden files are skipped
                        if (!fileName.startsWith(".") && 
                            (gallery.filePath.endsWith(".jpg") || gallery.filePath.endsWith(".png") || gallery.filePath.endsWith(".gif") || gallery.filePath.endsWith(".JPG") || gallery.filePath.endsWith(".PNG") || gallery.filePath.endsWith(".GIF")))
                        {
                                gallery.loadBitmap(gallery.files[gallery.decodeCounter], gallery.thumbWidth, gallery.thumbHeight, gallery.slotCounter);
                                // Example: for files [a.txt, b.jpg], b.jpg fills slot 0 and
                                // positions[0] = 1.
                                gallery.positions[gallery.slotCounter] = gallery.decodeCounter;
                                gallery.slotCounter++;
                                gallery.loadedCount++;
                                try {
                                    sleep(100L);
                                    
                                } catch (InterruptedException interruptedexception) {
                                    gallery.removeLoader();
                                    gallery.loadingThread.interrupt();
                                    // onDestroy interrupts the loader when the gallery closes, and
                                    // the list it goes back to is open already: the pass ends here,
                                    // with no message to the closed gallery.
                                    if (!gallery.isFinishing()) {
                                        AppUtils.currentNotesDir = AppUtils.notesDir;
                                        gallery.openDirContent();
                                        gallery.finish();
                                    }
                                    return;
                                } 
                                
                            // The message is sent only after a load and a full pause. "total"
                            // carries sentCount before the increment, so the first message holds 0
                            // and the second holds 1.
                            Message message = handler.obtainMessage();
                            Bundle data = new Bundle();
                            data.putInt("total", sentCount);
                            message.setData(data);
                            handler.sendMessage(message);
                            sentCount++;
                        }
                    } catch (Exception ex) {
                        // Any exception while loading an entry sends the app back to the notes
                        // directory listing and finishes the gallery.
                        AppUtils.currentNotesDir = AppUtils.notesDir;
                        gallery.openDirContent();
                        gallery.finish();
                    }
                }

                gallery.decodeCounter++;
            }

            // Reached once decodeCounter has passed every file: the progress dialog closes.
            gallery.progressDialog.dismiss();
            gallery.loadingThread.running = 0;
        }
    }
}
