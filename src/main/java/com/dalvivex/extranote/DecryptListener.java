package com.dalvivex.extranote;

import android.content.DialogInterface;

import java.io.File;

/**
* Dialog button click listener for the decryption password entry dialog in DirContent
*/
final class DecryptListener implements DialogInterface.OnClickListener {
	final DirContent content;
	final File file;
	final boolean decrypt;
	final boolean viewOnly;
	DecryptListener(DirContent content, File file, boolean decrypt, boolean viewOnly) {
		this.content = content;
		this.file = file;
		this.decrypt = decrypt;
		this.viewOnly = viewOnly;
	}
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		String fileName = file.getName();
		// The typed text replaces content.password, so the decrypt and encrypt calls below read it
		// from there.
		content.password = content.passwordField.getText().toString();
		// When this is not a decryption (encrypt), the new-password dialog asks for it again.
		if(decrypt) {
			if(fileName.endsWith(".fnc")) {      
				try {
					// Cuts at the last ".fnc" to name the output directory, e.g. "/n/work.fnc"
					// gives "/n/work".
					int pointPos = file.getPath().lastIndexOf(".fnc");
					String outPath = file.getPath().substring(0, pointPos);
					File outDir = new File(outPath);
					outDir.mkdir();
					content.decryptCopyRecursive(file, outDir);
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			else {
				// View shows the text, decrypt writes a copy.
				if(viewOnly)
					content.decryptFile(file, true);
				else
					content.decryptFile(file, false);
			}
		}
		else
			DirContent.showNewPasswordDialog(content);					           
		// The reload runs after every branch, even when decryption threw.
		content.loadDirectory(AppUtils.currentNotesDir);
	}
}
