/*
 * Turns bytes into their encrypted form: process hands the content to cryptor.encrypt and returns
 * its result, letting each checked exception of encrypt reach the caller; the delegate goes only
 * to the DataProcessor constructor.
 */
package unnamed;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CryptoDelegate extends DataProcessor {

    /**
     * Public, so it can be replaced after construction; starts as a BytesEncryptor.
     */
    public Encryptor cryptor = new BytesEncryptor();

    public CryptoDelegate(DataProcessor delegate) {
        super(delegate);
    }

    @Override
    public byte[] process(byte[] content) throws CertificateException, NoSuchAlgorithmException,
            IOException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException,
            InvalidKeyException, InvalidKeySpecException {
        return cryptor.encrypt(content);
    }

}
