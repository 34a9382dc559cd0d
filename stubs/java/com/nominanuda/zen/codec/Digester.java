// Stand-in for nominanuda zen's com.nominanuda.zen.codec.Digester: only the members this project calls.
package com.nominanuda.zen.codec;

import com.nominanuda.zen.common.Str;
import com.nominanuda.zen.common.Util;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The with* methods return a new Digester holding the key, so a shared instance stays unchanged.
 */
public class Digester {
	private static final String AES = "AES/ECB/PKCS5Padding";
	private final byte[] mKey;

	public Digester() {
		this(null);
	}

	private Digester(byte[] key) {
		mKey = key;
	}

	public Digester withSecretKeySpec(byte[] key) {
		return new Digester(key);
	}

	/**
	 * hex: the key bytes as hexadecimal digits, two a byte.
	 */
	public Digester withSecretHexKeySpec(String hex) {
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException("odd length hex key");
		}
		byte[] key = new byte[hex.length() / 2];
		for (int i = 0; i < key.length; i++) {
			int hi = Character.digit(hex.charAt(2 * i), 16), lo = Character.digit(hex.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0) {
				throw new IllegalArgumentException("not a hex key: " + hex);
			}
			key[i] = (byte) (hi << 4 | lo);
		}
		return new Digester(key);
	}

	public Util.Function<byte[], Digest> lambdHmacSHA256fromBytes() throws NoSuchAlgorithmException, InvalidKeyException {
		final Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(mKey, "HmacSHA256"));
		return bytes -> {
			synchronized (mac) {
				return new Digest(mac.doFinal(bytes));
			}
		};
	}

	public Digest md5(String s) {
		try {
			return new Digest(MessageDigest.getInstance("MD5").digest(s.getBytes(Str.UTF8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public byte[] decriptAes128(byte[] src) throws GeneralSecurityException {
		return aes(Cipher.DECRYPT_MODE, src);
	}

	public Digest encriptAes128(byte[] src) throws GeneralSecurityException {
		return new Digest(aes(Cipher.ENCRYPT_MODE, src));
	}

	private byte[] aes(int mode, byte[] src) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(AES);
		cipher.init(mode, new SecretKeySpec(mKey, "AES"));
		return cipher.doFinal(src);
	}

	public static class Digest {
		private final byte[] mBytes;

		Digest(byte[] bytes) {
			mBytes = bytes;
		}

		public byte[] unwrap() {
			return mBytes;
		}

		/**
		 * Lowercase hexadecimal, two digits a byte.
		 */
		public String toHex() {
			StringBuilder sb = new StringBuilder();
			for (byte b : mBytes) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		}
	}
}
