package com.fennomex.camera.lite.store.exception;

/** The helper app that plays type-1100000 materials is not installed. */
public class PolymerizeApkNotFindException extends Exception {
}
