/*
 * Maps an integer error from a store request to a named code, including the network and response
 * codes that DataQuery reports.
 */
package com.fennomex.camera.lite.store.source.error;

import com.fennomex.camera.lite.data.DataQuery;

/** Why a store request failed: the server's own codes, and the client's for no answer or a bad one. */
public enum StoreErrorCode {
    CODE_SUCCESS(0),
    CODE_REQUEST_ERROR(40000),
    CODE_PAGE_SIZE_ERROR(40010),
    CODE_RESPONSE_SERVICE_ERROR(-1),
    CODE_UN_KNOW(-2),
    CODE_NO_NETWORK(DataQuery.ERROR_NETWORK),
    CODE_RESPONSE_NOT_OK(DataQuery.ERROR_RESPONSE);

    private final int code;

    StoreErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The code of a failed {@link DataQuery}; a server code that is not listed is a service error. */
    public static StoreErrorCode of(int code) {
        // Searches the constants in declaration order. Example: 40010 gives CODE_PAGE_SIZE_ERROR,
        // while 12345 matches nothing and falls through to CODE_RESPONSE_SERVICE_ERROR.
        for (StoreErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        return CODE_RESPONSE_SERVICE_ERROR;
    }
}
