/*
 * Serializable carrier of a single int progress value, set in the constructor.
 */
package com.mivaro.beusoft.uploader;

import java.io.Serializable;

public class UploadEvent implements Serializable {
    public int progress;

    public UploadEvent(int progress) {
        this.progress = progress;
    }

}
