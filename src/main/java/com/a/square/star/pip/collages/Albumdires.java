/*
 * Declares how a named album name resolves to a storage directory.
 */
package com.a.square.star.pip.collages;

import java.io.File;

abstract class Albumdires {

    public abstract File getAlbumStorageDir(String albumName);
}
