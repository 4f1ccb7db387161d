/*
 * Result object given to SolidCase callbacks for tag requests, holding the server code and parsed
 * tags; tags remains null when the reply had no data object.
 */
package com.fennomex.camera.lite.tags;

import com.l.camera.lite.business.tag.TagBean;
import com.fennomex.camera.lite.store.source.usecase.SolidCase;

import java.util.List;

public final class TagListResponse implements SolidCase.ResponseValue {
    private Integer code;
    private List<TagBean> tags;

    public final void setCode(Integer code) {
        this.code = code;
    }

    public final List<TagBean> getTags() {
        return this.tags;
    }

    public final void setTags(List<TagBean> tags) {
        this.tags = tags;
    }
}
