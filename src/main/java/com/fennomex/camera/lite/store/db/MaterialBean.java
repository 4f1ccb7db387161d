/*
 * A row of the material table as it is read back: the file path and the unlocked flag.
 */
package com.fennomex.camera.lite.store.db;

/** A material the user has got: where its downloaded file is, and whether it was unlocked. */
public class MaterialBean {
    public String filePath;
    public Boolean isUnLock = Boolean.FALSE;
}
