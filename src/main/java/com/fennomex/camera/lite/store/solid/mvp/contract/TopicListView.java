/*
 * The presenter sets title, banner and author before it calls showData with the topic's materials.
 */
package com.fennomex.camera.lite.store.solid.mvp.contract;

/** A topic's page: its title, banner and author beside the materials that showData gets. */
public interface TopicListView extends StoreView {
    void setTitle(String title);

    void setBannerUrl(String bannerUrl);

    void setAuthorName(String authorName);
}
