/*
 * Drawing entry of the SafeContent menu. After openNewDrawing, the menu dialog is dismissed before
 * finish, so its window is not left on a finished activity.
 */
package com.dalvivex.extranote;

import android.view.View;

final class SafeContentMenuDrawingListener
        implements android.view.View.OnClickListener
{

    final SafeContent safeContent;

    SafeContentMenuDrawingListener(SafeContent content)
    {
        safeContent = content;
    }

    @Override
    public final void onClick(View view)
    {
        // Opens the painter for a new drawing in the safe.
        safeContent.openNewDrawing();
        safeContent.menuDialog.dismiss();
        safeContent.finish();
    }
}
