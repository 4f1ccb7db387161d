package com.nox;

/** Stand-in for the update kit's configuration; the API URL is a setting, empty by default. */
public class NoxConfig {

    private final InfoManager infoManager = new InfoManager();
    private final ImageLoader imageLoader = new ImageLoader();
    private String apiUrl = "";

    public InfoManager getInfoManager() {
        return infoManager;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }
}
