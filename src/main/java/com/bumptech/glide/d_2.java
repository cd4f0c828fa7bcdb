package com.bumptech.glide;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/** Checks a purchase's signature as Google Play signs it, against the app's public key. */
public final class d_2 {
    /** The app's Base64 RSA public key from the Play Console; the sources hold none. */
    static final String PUBLIC_KEY = "";

    private d_2() {
    }

    /** Whether signature is Play's SHA1withRSA signature of signedData; false when any of them is missing. */
    public static boolean S(String signedData, String signature) {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(PUBLIC_KEY) || TextUtils.isEmpty(signature)) {
            Log.w("Security", "Purchase verification failed: missing data.");
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.w("Security", "Purchase verification failed", e);
            return false;
        }
    }
}
