/*
 * Shows the camera permission explanation with its title and layout. The confirm control is wired
 * to a ScanPermissionClickListener given this dialog.
 */
package com.image.scanner.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.gmiles.cleaner.R;

import unnamed.ScanPermissionClickListener;

/**
 * Tells why the scanner needs the camera; its confirm control hands on to callback.
 */
public class ScanPermissionDialog extends Dialog {

    /**
     * Public, so the caller assigns it; it stays null until then.
     */
    public Callback callback;

    /**
     * The caller implements this to act once the user confirms.
     */
    public interface Callback {
        void onConfirm();
    }

    public ScanPermissionDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.scan_permission_title);
        setContentView(R.layout.dialog_scan_permission);
        findViewById(R.id.confirm).setOnClickListener(new ScanPermissionClickListener(this));
    }
}
