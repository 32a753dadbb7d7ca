/*
 * Dialog fragment whose title resource id and message are stored in its arguments Bundle.
 * onCreateDialog builds the dialog from them whenever the fragment creates its dialog.
 */
package com.lib.collage.multitouch.sticker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A message with a title and one button that closes it.
 */
public class MessageDialog extends DialogFragment {

    /**
     * Use this factory rather than the constructor, because onCreateDialog reads both keys back
     * and getArguments() is null without them.
     */
    static MessageDialog newInstance(int title, String message) {
        MessageDialog dialog = new MessageDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("title", title);
        arguments.putString("message", message);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // title is a string resource id and goes to setTitle(int).
        return new AlertDialog.Builder(getActivity()).setTitle(getArguments().getInt("title"))
                .setMessage(getArguments().getString("message"))
                .setPositiveButton(android.R.string.ok, new DialogCloseListener(null)).create();
    }
}
