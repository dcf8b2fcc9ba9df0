package com.dalvivex.extranote;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

final class ComposeBitmapClick implements android.view.View.OnClickListener {

    Painter painter;
    
    ComposeBitmapClick(Painter paintView) {
        super();
        painter = paintView;
    }

    public final void onClick(View v) {
        painter.noteName = painter.nameInput.getText().toString();
        painter.noteName = AppUtils.sanitizeFileName(painter.noteName);
        // Sized to undoBitmap; the drawing layer is painted over it, so draw order decides what
        // ends up on top.
        Bitmap newBmp = Bitmap.createBitmap(painter.undoBitmap.getWidth(),painter.undoBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // A canvas of its own: the paint view keeps drawing on the painter's bitmap when a name
        // is refused and the painter stays open.
        Canvas canvas = new Canvas(newBmp);
        //draw the bitmap
        canvas.drawBitmap(painter.undoBitmap, 0, 0, null);
        canvas.drawBitmap(painter.bitmap, 0, 0, null);
        painter.saveBitmap(newBmp);       
    }


}
