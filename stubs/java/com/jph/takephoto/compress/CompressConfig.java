// Stand-in for TakePhoto 4.x (not served): only the members the app calls.
package com.jph.takephoto.compress;

/**
 * How picked images are compressed: pixel compression scales the longest side down to 1200 px, quality compression
 * lowers the JPEG quality until the file is at most 100 KB; reserveRaw keeps the original file.
 */
public class CompressConfig {
    private int maxPixel = 1200;
    private int maxSize = 100 * 1024;
    private boolean reserveRaw = true;
    private boolean pixelCompress = true;
    private boolean qualityCompress = true;

    private CompressConfig() {
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isReserveRaw() {
        return reserveRaw;
    }

    public boolean isEnablePixelCompress() {
        return pixelCompress;
    }

    public boolean isEnableQualityCompress() {
        return qualityCompress;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder enableReserveRaw(boolean reserveRaw) {
            config.reserveRaw = reserveRaw;
            return this;
        }

        public Builder enablePixelCompress(boolean pixelCompress) {
            config.pixelCompress = pixelCompress;
            return this;
        }

        public Builder enableQualityCompress(boolean qualityCompress) {
            config.qualityCompress = qualityCompress;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
