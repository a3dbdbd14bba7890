/*
 * Converts strings and bytes to and from URL-safe Base64 text without line wrapping, through
 * Android's Base64 class.
 */
package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public final class Base64Utils {
    // Flags 10 = URL_SAFE | NO_WRAP
    public static byte[] decodeBase64(String str) {
        return Base64.decode(str, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String encodeUtf8Base64(String str) {
        try {
            // Encodes the UTF-8 bytes; Java always supports that charset, so the null return in
            // the catch is not reached in practice.
            return encodeBase64(str.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encodeBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
