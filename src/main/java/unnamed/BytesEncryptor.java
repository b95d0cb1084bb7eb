/*
 * Encrypts byte arrays by handing them straight to AesUtil.encrypt as the byte-array form of
 * Encryptor. Both constructors only forward to the parent, and one of them takes another
 * Encryptor.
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

/**
 * 完成对byte数组加密封装
 **/
public class BytesEncryptor extends Encryptor{
    public BytesEncryptor(){
        super();
    }

    public BytesEncryptor(Encryptor encryptor) {
        super(encryptor);
    }

    @Override
    public byte[] encrypt(byte[] data) throws CertificateException, NoSuchAlgorithmException, IOException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException {
        // The input array is passed on unchanged, and any of the declared checked exceptions from
        // AesUtil reach the caller.
        return AesUtil.encrypt(data);
    }
}
