/*
 * Rebuilds a Bitmap from hex-encoded AES cipher text. The password is hashed into a key, the hex
 * is parsed into bytes, the bytes are decrypted in one pass, and the result is decoded as an
 * image. Nothing is kept between calls.
 */
package com.dalvivex.extranote;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class ImageDecrypter {
	
	public static Bitmap decryptBitmap(String encPassword, String hexBmpString) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		
		byte[] passwordBytes = encPassword.getBytes();
		
		// 128-bit key: the first 16 bytes of the password's SHA-256 digest
		byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(passwordBytes), 16);
		
		// Each byte takes two hex characters, so with an odd length the last character is dropped;
		// for example, 7 characters give 3 bytes.
		int bmpLength = hexBmpString.length()/2;
		byte[] cipherBytes = new byte[bmpLength];
		
		// convert hex string to bytes
		for(int i = 0; i < bmpLength; i++) {
			// Pairs above "7f" wrap when narrowed to a byte; for example, "ff" parses as 255 and
			// becomes -1.
			cipherBytes[i] = Integer.valueOf(hexBmpString.substring(2*i, 2*i+2),16).byteValue();
		}
		
		// restore cipher text to decrypt
		SecretKeySpec cipherKey = new SecretKeySpec(keyBytes, "AES");
		Cipher cipherDecrypt = Cipher.getInstance("AES");
		cipherDecrypt.init(Cipher.DECRYPT_MODE, cipherKey);
		// decodeByteArray below returns null when the decrypted bytes are not an image.
		byte [] unciphered = cipherDecrypt.doFinal(cipherBytes);
		
		// now, fill in the return bitmap
		return BitmapFactory.decodeByteArray(unciphered, 0, unciphered.length);
	}

}
