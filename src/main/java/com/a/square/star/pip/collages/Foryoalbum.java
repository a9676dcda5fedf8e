/*
 * Maps an album name to a subfolder of the shared public Pictures directory, without creating that
 * folder.
 */
package com.a.square.star.pip.collages;

import android.os.Environment;

import java.io.File;

public final class Foryoalbum extends Albumdires {

    @Override
    public File getAlbumStorageDir(String facultyView) {
        return new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), facultyView);
    }
}
