package com.dalvivex.extranote;

import android.view.View;

final class AlarmDismissListener implements View.OnClickListener {
    final Alarm alarm;
    AlarmDismissListener(Alarm alarm_) {
        alarm = alarm_;
    }
    public final void onClick(final View view) {
		
			alarm.blankDialog.dismiss();
		
			// exitRequested suppresses one directory open and is then reset, so the next dismissal
			// opens it.
			if(AppUtils.exitRequested == false) {
				alarm.openDirectory();
			}
			else {
			AppUtils.exitRequested = false;
			}
			alarm.finish();
			
    }
	}
