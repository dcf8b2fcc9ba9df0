package com.dalvivex.extranote;

import android.view.View;

/** Listener that shows the alarm's help dialog */
final class AlarmShowListener implements View.OnClickListener {

final Alarm alarm;

AlarmShowListener(final Alarm a)
{
    alarm = a;
}

/**
 * Only shows alarm.helpDialog; it never creates or dismisses it.
 */
public final void onClick(final View v)
{

    alarm.helpDialog.show();

}
}
