/*
 * Builds decryption and de/encryption jobs around an injected key transformation. When that
 * transformation is null, every job returns its content unchanged. A decryption job passes its
 * bound salt in the key position with a null salt. A de/encryption job takes the key on each call
 * and passes the bound salt. Only code in this package can construct it.
 */
package com.quaneria.mantra.security;

public class DeEncryptioner {

	private final IKeyTransformation keyTransformation;

	DeEncryptioner(IKeyTransformation keyTransformation) {
		this.keyTransformation = keyTransformation;
	}

	public IDecryptionJob newDecryptionJob(final byte[] salt) {
		// The null check runs once, when the job is created; since the field is final, the chosen
		// behaviour holds for the instance's lifetime.
		return keyTransformation != null
				? new IDecryptionJob() {

					@Override
					public byte[] apply(byte[] content) {
						return keyTransformation.transform(content, salt, null);
					}
				} : new IDecryptionJob() {

					@Override
					public byte[] apply(byte[] content) {
						return content;
					}
				};
	}

	public IDecryptionJob newDecryptionJob(String salt) {
		// getBytes uses the platform default charset, so the same salt string can yield different
		// bytes under another default.
		return newDecryptionJob(salt.getBytes());
	}

	public IDeEncryptionJob newDeEncryptionJob(final byte[] salt) {
		return keyTransformation != null
				? new IDeEncryptionJob() {

					@Override
					public byte[] apply(byte[] content, byte[] key) {
						return keyTransformation.transform(content, key, salt);
					}
				} : new IDeEncryptionJob() {

					@Override
					public byte[] apply(byte[] content, byte[] key) {
						// Pass-through: the key is ignored and the same array is returned.
						return content;
					}
				};
	}

	public IDeEncryptionJob newDeEncryptionJob(String salt) {
		return newDeEncryptionJob(salt.getBytes());
	}

	public interface IKeyTransformation {

		byte[] transform(byte[] content, byte[] key, byte[] salt);
	}

	public interface IDecryptionJob {

		byte[] apply(byte[] content);
	}

	public interface IDeEncryptionJob {

		byte[] apply(byte[] content, byte[] key);
	}
}
