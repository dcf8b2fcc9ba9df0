/*
 * Encrypts and decrypts text and bitmaps with AES, keyed by the SHA-256 digest of a password
 * string, and carries cipher text as uppercase hex. Encryption runs the password through
 * deriveAesKey, then aesEncrypt, then bytesToHex; decryption reverses this through hexToBytes and
 * a DECRYPT_MODE cipher. The cipher is requested as plain "AES", so mode and padding are the
 * provider's defaults, and both sides must share a provider to read each other's output.
 */
package com.dalvivex.extranote;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 256-bit encryption helpers for images and text, with hex encoded
 * cipher text.
 */
public final class CryptoUtil {
	
	/**
	 * Expects hex made by encryptBitmap; BitmapFactory returns null when the decrypted bytes are
	 * not an image it can read.
	 */
	public static Bitmap decryptBitmap(String key, String data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] aesKey = deriveAesKey(key.getBytes());
		byte[] byteArray = hexToBytes(data);
		
		SecretKeySpec skeySpec = new SecretKeySpec(aesKey, "AES");
    	Cipher cipher = Cipher.getInstance("AES");
    	cipher.init(Cipher.DECRYPT_MODE, skeySpec);
    	byte[] decrypted = cipher.doFinal(byteArray);        
    	return BitmapFactory.decodeByteArray(decrypted, 0, decrypted.length);
	}
	
	public static String encryptBitmap(String key, Bitmap bitmap) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] aesKey = deriveAesKey(key.getBytes());
		
		ByteArrayOutputStream baos=new ByteArrayOutputStream();
    	// Bitmaps are stored as JPEG at quality 50, so a round trip loses detail and any
    	// transparency.
    	bitmap.compress(Bitmap.CompressFormat.JPEG,50,baos);
    	byte [] jpegBytes=baos.toByteArray();
      	
		byte[] bytes = aesEncrypt(aesKey, jpegBytes);		
		
		return bytesToHex(bytes);
	}
	
	private static byte[] hexToBytes(String hex) {
		// Two hex characters make each byte, so an odd trailing character is ignored and a non-hex
		// pair throws NumberFormatException; for example, "0AFF" gives 10 and -1.
		byte[] bts = new byte[hex.length() / 2];
		for (int i = 0; i < bts.length; i++) {
		    bts[i] =  (byte) Integer.valueOf(hex.substring(2 * i, 2 * i + 2),
		            16).intValue();
		}
		return bts;
	}
	
	// 256-bit key: the SHA-256 digest of the key material, so one password always gives one key.
	private static byte[] deriveAesKey(byte[] keyMaterial)
	        throws NoSuchAlgorithmException {
			// The digest is already 32 bytes, so copyOf returns a same-length copy.
			return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(keyMaterial), 32);
	}
	
	private static byte[] aesEncrypt(byte[] aesKey, byte[] toEncrypt)
		throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
			SecretKeySpec skeySpec = new SecretKeySpec(aesKey, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			return cipher.doFinal(toEncrypt);
	}
	
	public static String encryptText(String key, String data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] aesKey = deriveAesKey(key.getBytes());
		// getBytes uses the platform default charset, and decryptText decodes with that same
		// default.
		byte[] bytes = aesEncrypt(aesKey, data.getBytes());
		return bytesToHex(bytes);
	}
	
	/**
	 * Convert a byte array to hex string
	 */
	private static String bytesToHex(byte[] block) {
		if (block == null) {
			return "";
		}
		
		int len = block.length;
		StringBuffer buf = new StringBuffer(2 * len);

		for (int i = 0; i < len; i++) {
			byte b = block[i];
			// The shift runs before the mask, so a negative byte still maps to two digits: -86
			// gives (-6 & 15) = 10 and (-86 & 15) = 10, written as AA.
			buf.append(hexDigits.charAt(b >> 4 & 0xf)).append(hexDigits.charAt(b & 0xf));
		}

		return buf.toString();
	}
	
	   private final static String hexDigits = "0123456789ABCDEF";
	   
	   public static String decryptText(String key, String data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		   	byte[] aesKey = deriveAesKey(key.getBytes());
			byte[] byteArray = hexToBytes(data);
			
			SecretKeySpec skeySpec = new SecretKeySpec(aesKey, "AES");
	    	Cipher cipher = Cipher.getInstance("AES");
	    	cipher.init(Cipher.DECRYPT_MODE, skeySpec);
	    	// A wrong key or altered text usually fails here with BadPaddingException rather than
	    	// returning garbled text.
	    	byte[] decrypted = cipher.doFinal(byteArray);        
	    	return new String(decrypted);
		}
	   
}
