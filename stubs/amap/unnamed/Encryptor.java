// Stand-in for an AMap SDK internal type, named Encryptor by the project's copies in unnamed/; only what they use.
package unnamed;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Stand-in for the AMap SDK internal encryptor base that may wrap another encryptor (the base of
 * {@link BytesEncryptor}).
 */
public abstract class Encryptor {
    public Encryptor encryptor;

    public Encryptor() {
    }

    public Encryptor(Encryptor encryptor) {
        this.encryptor = encryptor;
    }

    public abstract byte[] encrypt(byte[] data) throws CertificateException, NoSuchAlgorithmException,
            IOException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException,
            InvalidKeyException, InvalidKeySpecException;
}
