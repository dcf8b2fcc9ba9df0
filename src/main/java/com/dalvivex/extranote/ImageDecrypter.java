package com.dalvivex.extranote;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class ImageDecrypter {
	
	public static Bitmap decryptBitmap(String encPassword, String hexBmpString) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		
		byte[] saltBytes = encPassword.getBytes();
		
		KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
		SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
		random.setSeed(saltBytes);
		keyGenerator.init(128, random);
		byte[] keyBytes = keyGenerator.generateKey().getEncoded();
		
		int bmpLength = hexBmpString.length()/2;
		byte[] cipherBytes = new byte[bmpLength];
		
		// convert hex string to bytes
		for(int i = 0; i < bmpLength; i++) {
			cipherBytes[i] = Integer.valueOf(hexBmpString.substring(2*i, 2*i+2),16).byteValue();
		}
		
		// restore cipher text to decrypt
		SecretKeySpec cipherKey = new SecretKeySpec(keyBytes, "AES");
		Cipher cipherDecrypt = Cipher.getInstance("AES");
		cipherDecrypt.init(Cipher.DECRYPT_MODE, cipherKey);
		byte [] unciphered = cipherDecrypt.doFinal(cipherBytes);
		
		// now, fill in the return bitmap
		return BitmapFactory.decodeByteArray(unciphered, 0, unciphered.length);
	}

}
