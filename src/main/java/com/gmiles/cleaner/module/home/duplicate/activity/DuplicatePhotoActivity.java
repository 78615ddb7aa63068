/*
 * Wires the clean control to a DuplicatePhotoClickListener. handleClick walks the public DCIM
 * tree, hashes every file's bytes with SHA-256 and deletes each file whose hash was already seen.
 * It then shows how many files were removed.
 */
package com.gmiles.cleaner.module.home.duplicate.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import com.gmiles.cleaner.R;
import com.google.common.hash.HashCode;
import com.google.common.hash.Hashing;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import unnamed.DuplicatePhotoClickListener;

/**
 * Duplicate photos: its clean control deletes every copy of a photo under DCIM but the first.
 */
public class DuplicatePhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate_photo);
        findViewById(R.id.clean).setOnClickListener(new DuplicatePhotoClickListener(this));
    }

    public void handleClick() {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        Set<HashCode> seen = new HashSet<>();
        int removed = 0;
        // Pre-order visits a folder before its contents, so the copy that is kept is whichever
        // file with that content the walk reaches first.
        for (File photo : Files.fileTraverser().depthFirstPreOrder(dcim)) {
            try {
                // Set.add returns false for a hash already seen, and only then is delete tried.
                // removed counts successful deletes only; for example, three identical files keep
                // one and try two deletes. Any file type is checked, not only images.
                if (photo.isFile() && !seen.add(Files.asByteSource(photo).hash(Hashing.sha256())) && photo.delete()) {
                    removed++;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ((TextView) findViewById(R.id.result)).setText(getString(R.string.duplicate_removed, removed));
    }
}
