/*
 * Turns a raw RequestManager reply for a tag request into a TagListResponse success or a
 * StoreErrorCode failure on the given callback. A status other than 200 or an empty decoded body
 * gives CODE_RESPONSE_NOT_OK; otherwise the JSON code field selects success or a mapped failure,
 * and any exception, including JSON parse errors, gives CODE_UN_KNOW. Each outcome also goes to
 * the repository's stats reporting, and once a non-null reply is handled the request is removed
 * from RequestManager by its key.
 */
package com.fennomex.camera.lite.tags;

import android.text.TextUtils;
import android.util.Log;

import com.fennomex.camera.lite.net.RequestManager;
import com.fennomex.camera.lite.net.ResponseDecoder;
import com.fennomex.camera.lite.store.source.error.StoreErrorCode;
import com.fennomex.camera.lite.store.source.usecase.SolidCase;

import org.json.JSONObject;

final class TagResponseListener implements RequestManager.Listener {
    final TagRepository repository;
    final SolidCase.SolidCaseCallback callback;
    final String requestKey;

    @Override
    public final void onResult(RequestManager.DataResponse dataResponse) {
        // A null reply is ignored: no callback fires and the request is not removed.
        if (dataResponse != null) {
            if (TagRepository.isDebug(this.repository)) {
                Log.d(TagRepository.getLogTag(this.repository), "onResult: httpStatusCode:" + dataResponse.httpStatusCode);
            }

            try {
                if (dataResponse.httpStatusCode == 200) {
                    if (TagRepository.isDebug(this.repository)) {
                        Log.d(TagRepository.getLogTag(this.repository), "服务器响应列表数据请求，dataResponse.httpStatusCode == 200");
                    }

                    // The body goes through ResponseDecoder before parsing; an empty result counts
                    // as a bad response.
                    String strJson = ResponseDecoder.decode(dataResponse.body);
                    if (!TextUtils.isEmpty(strJson)) {
                        JSONObject jsonObject = new JSONObject(strJson);

                        // getInt and getString throw when code or message is missing, which leads
                        // to the catch block and CODE_UN_KNOW.
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");


                        if (TagRepository.isDebug(this.repository)) {
                            Log.d(TagRepository.getLogTag(this.repository), "onResult: code:" + code + " message:" + message);
                            Log.d(TagRepository.getLogTag(this.repository), "onResult: strJson:" + strJson);
                        }

                        // On success, tags stay null when data is absent; a data object without a
                        // tags array throws in parseTags and becomes CODE_UN_KNOW.
                        if (code == StoreErrorCode.CODE_SUCCESS.getCode()) {
                            TagListResponse tagListResponse = new TagListResponse();
                            tagListResponse.setCode(code);
                            JSONObject tagObject = jsonObject.optJSONObject("data");
                            if (tagObject != null) {
                                tagListResponse.setTags(TagRepository.parseTagsFor(this.repository, tagObject));
                            }

                            // The callback is told before stats are recorded; if onSuccess throws,
                            // the catch block also reports CODE_UN_KNOW to the same callback.
                            this.callback.onSuccess(tagListResponse);
                            // Success is recorded with result 200 and no response, so these stats
                            // carry no HTTP status or message.
                            TagRepository.reportResultFor(this.repository, "200", null);
                        } else {

                            if (TagRepository.isDebug(this.repository)) {
                                Log.d(TagRepository.getLogTag(this.repository), "==========CODE_FAIL_PAGESIZE_ERROR=====code===" + code);
                            }

                            // Any server code other than success, page-size error and request
                            // error collapses into CODE_RESPONSE_SERVICE_ERROR.
                            if (code == StoreErrorCode.CODE_PAGE_SIZE_ERROR.getCode()) {
                                TagRepository.notifyFailureFor(this.repository, StoreErrorCode.CODE_PAGE_SIZE_ERROR, null, this.callback);
                            } else if (code == StoreErrorCode.CODE_REQUEST_ERROR.getCode()) {
                                TagRepository.notifyFailureFor(this.repository, StoreErrorCode.CODE_REQUEST_ERROR, null, this.callback);
                            } else {

                                TagRepository.notifyFailureFor(this.repository, StoreErrorCode.CODE_RESPONSE_SERVICE_ERROR, null, this.callback);
                            }
                        }
                    } else {
                        if (TagRepository.isDebug(this.repository)) {
                            Log.d(TagRepository.getLogTag(this.repository), "onResult: 请求网络数据出错了");
                        }

                        // Status was 200 but the decoded body was empty; no response is passed, so
                        // the stats omit the status.
                        TagRepository.notifyFailureFor(this.repository, StoreErrorCode.CODE_RESPONSE_NOT_OK, null, this.callback);
                    }
                } else {


                    if (TagRepository.isDebug(this.repository)) {
                        Log.d(TagRepository.getLogTag(this.repository), "onResult: 请求网络数据出错了");
                    }

                    // Status other than 200, e.g. 404 or 500; the response is passed so its status
                    // reaches the stats.
                    TagRepository.notifyFailureFor(this.repository, StoreErrorCode.CODE_RESPONSE_NOT_OK, dataResponse, this.callback);
                }
            } catch (Exception e) {

                if (TagRepository.isDebug(this.repository)) {
                    Log.d(TagRepository.getLogTag(this.repository), "onResult: ", e);
                    Log.d(TagRepository.getLogTag(this.repository), "请求列表数据发生未知错误");
                }

                // Puts the exception text on the response so reportResult records it as the error
                // message.
                dataResponse.errorMessage = e.toString();
                TagRepository.notifyFailureFor(this.repository, StoreErrorCode.CODE_UN_KNOW, dataResponse, this.callback);
            } finally {
                // Runs on every path after a non-null reply, including exceptions.
                RequestManager.getInstance().removeRequest(this.requestKey);
            }
        }
    }

    TagResponseListener(TagRepository repository, SolidCase.SolidCaseCallback callback, String requestKey) {
        super();
        this.repository = repository;
        this.callback = callback;
        this.requestKey = requestKey;
    }
}
