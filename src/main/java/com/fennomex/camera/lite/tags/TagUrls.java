/*
 * Builds tag endpoint URLs by appending a path read from cloud properties to the server host, with
 * a built-in path passed as the fallback. The recommend and search URLs differ only in property
 * key and fallback path.
 */
package com.fennomex.camera.lite.tags;

import com.fennomex.camera.lite.server.config.UserInfo;

import org.cloud.library.property.CloudProperties;

public final class TagUrls {

    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {

        }

        public final String getRecommendUrl() {
            StringBuilder builder = (new StringBuilder()).append(UserInfo.getServerHost());
            String path = CloudProperties.getString("camera_tag.prop", "path.ace.tag.recommend", "cut/v2/tag/recommend");

            // A null path throws NullPointerException, where StringBuilder would otherwise append
            // the text null to the URL.
            if (path == null) {
                throw new NullPointerException();
            }

            return builder.append(path).toString();
        }

        public final String getSearchUrl() {
            // Same construction as getRecommendUrl, using the search property key and fallback
            // path.
            StringBuilder builder = (new StringBuilder()).append(UserInfo.getServerHost());
            String path = CloudProperties.getString("camera_tag.prop", "path.ace.tag.search", "cut/v2/tag/search");
            if (path == null) {
                throw new NullPointerException();
            }

            return builder.append(path).toString();
        }


    }
}
