package com.dalvivex.extranote;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

/** Dialog for changing the safe's password settings, backing up or restoring notes */
public final class SafeDialog extends Dialog {

    /** The current context */
    Context context;
    /** Dossier password (the initial one). The user must enter this password again to confirm */
    String password;
    /** Dossier password confirmation. Must be identical to the initial password */
    String confirmation;
    /** New dossier password */
    EditText pswdField;
    /** Confirmation field */
    EditText confirmField;
    /** Password preference dialog */
    Dialog prefDialog;
    /** Set password question */
    Dialog questionDialog;
    /** Dialog showing import/export warning */
    Dialog restoreDialog;
    /** Database */
    NoteStore store;

    /**
     * Constructor
     * @param ctx the current context
     */
    public SafeDialog(final Context ctx) {
        // Hub for the password, mode, question, backup and restore actions.
        super(ctx);
        context = ctx;
        // The store is not opened here; each listener opens and closes it around its own write.
        store = new NoteStore(context);
        setContentView(R.layout.diag_safe);
        // The child dialogs are built up front so the listeners can show them and then dismiss
        // this one.
        prefDialog = new PasswordPrefDialog(context);
        final Button pswdButton = (Button) findViewById(R.id.pswd);
        pswdButton.setOnClickListener(new SafePasswordListener(this));

        final Button askButton = (Button) findViewById(R.id.pswdpref);
        askButton.setOnClickListener(new SafePrefListener(this));

        final Button askQuestion = (Button) findViewById(R.id.question);
        askQuestion.setOnClickListener(new SafeQuestionListener(this));

        final Button backupButton = (Button) findViewById(R.id.backup);
        backupButton.setOnClickListener(new SafeBackupListener(this));
        final Button restoreButton = (Button) findViewById(R.id.restore);
        restoreButton.setOnClickListener(new SafeRestoreListener(this));
        final Button cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new SafeCancelListener(this));

        // The question dialog has its own layout, from which QuestionSaveListener reads the
        // question and answer fields.
        questionDialog = new Dialog(context);
        questionDialog.setContentView(R.layout.change_question);
        questionDialog.setTitle("Secret Question/Response");
        final Button enterButton = (Button) questionDialog.findViewById(R.id.enterpswd);
        enterButton.setOnClickListener(new QuestionSaveListener(this));

        // The restore warning: the import runs only from its confirm button.
        restoreDialog = new Dialog(context);
        restoreDialog.setContentView(R.layout.note_restore);
        restoreDialog.setTitle(context.getString(R.string.warning));
        // These buttons are looked up in restoreDialog, since they belong to its layout, not this
        // one.
        final Button cancelRestore = (Button) restoreDialog.findViewById(R.id.cancelrestore);
        final Button confirmRestore = (Button) restoreDialog.findViewById(R.id.confirmrestore);
        confirmRestore.setOnClickListener(new RestoreConfirmListener(this));
        cancelRestore.setOnClickListener(new RestoreCancelListener(this));
    }

}
