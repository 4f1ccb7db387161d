package com.fennomex.camera.lite.ugc.bean;

import java.io.Serializable;

/** A community user as the server shows them. */
public class User implements Serializable {
    public String id;
    public String name;
    public String headUrl;
}
