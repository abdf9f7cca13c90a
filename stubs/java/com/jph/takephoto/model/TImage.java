// Stand-in for TakePhoto 4.x (not served): only the members the app calls.
package com.jph.takephoto.model;

import java.io.Serializable;

/** One picked or taken image: the file it was read from, and the compressed copy when compression is on. */
public class TImage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String originalPath;
    private String compressPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** The compressed copy, or null when the image was not compressed. */
    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
