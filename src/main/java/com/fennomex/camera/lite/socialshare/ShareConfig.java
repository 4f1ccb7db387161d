/*
 * Holds the FileProvider authority; it must match a provider the app declares, otherwise
 * FileProvider.getUriForFile throws IllegalArgumentException when pictures are shared.
 */
package com.fennomex.camera.lite.socialshare;

/** The share sheet's settings: the FileProvider authority that hands the pictures to other apps. */
public class ShareConfig {
    private final String fileProviderAuthority;

    public ShareConfig(String fileProviderAuthority) {
        this.fileProviderAuthority = fileProviderAuthority;
    }

    public String getFileProviderAuthority() {
        return fileProviderAuthority;
    }
}
