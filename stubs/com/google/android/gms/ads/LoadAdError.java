// Stand-in for Google Mobile Ads' LoadAdError (the SDK is not served here). It loads and shows
// nothing: it only carries the code and message it is given.
package com.google.android.gms.ads;

public final class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "LoadAdError{code: " + code + ", message: " + message + "}";
    }
}
