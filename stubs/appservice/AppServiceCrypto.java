// Stand-in for the company server ("AppService") that the app talks to: the password decryption.
package appservice;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The reverse of the app's Crypto.encrypt: AES/CBC/PKCS5Padding whose key and IV are the UTF-8
 * bytes of the shared key, cut or zero-padded to 16, cipher text in Base64.
 */
final class AppServiceCrypto {

    private final List<String> keys = new ArrayList<>();

    /** aKeys: one key, or several separated by commas; each is tried in turn. */
    AppServiceCrypto(String aKeys) {
        for (String key : aKeys.split(",")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
    }

    /** True when aCipherText decrypts, under one of the keys, to aPlainText. */
    boolean matches(String aCipherText, String aPlainText) {
        return keyFor(aCipherText, aPlainText) != null;
    }

    /** The key under which aCipherText decrypts to aPlainText, or null. */
    String keyFor(String aCipherText, String aPlainText) {
        if (aCipherText == null || aPlainText == null) {
            return null;
        }
        for (String key : keys) {
            if (aPlainText.equals(decrypt(aCipherText, key))) {
                return key;
            }
        }
        return null;
    }

    /** The plain text, or null when aCipherText is not valid under aKey. */
    static String decrypt(String aCipherText, String aKey) {
        try {
            byte[] keyBytes = Arrays.copyOf(aKey.getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes, 0, 16));
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(aCipherText.trim()));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
