/*
 * Base class that wraps a subclass's transform in job objects. A decryption job binds the given
 * salt, passes it in the key position and passes a null salt. A de/encryption job takes the key on
 * each call and binds the salt. The String overloads convert the salt with the platform default
 * charset.
 */
package com.quaneria.mantra.security;

public abstract class AbsDeEncryptioner {

	protected abstract byte[] transform(byte[] content, byte[] key, byte[] salt);

	public IDecryptionJob newDecryptionJob(final byte[] salt) {
		return new IDecryptionJob() {

			@Override
			public byte[] apply(byte[] content) {
				// The bound salt fills the key argument and the salt argument is null, so
				// transform must accept a null salt.
				return transform(content, salt, null);
			}
		};
	}

	public IDecryptionJob newDecryptionJob(String salt) {
		return newDecryptionJob(salt.getBytes());
	}

	public IDeEncryptionJob newDeEncryptionJob(final byte[] salt) {
		return new IDeEncryptionJob() {

			@Override
			public byte[] apply(byte[] content, byte[] key) {
				return transform(content, key, salt);
			}
		};
	}

	public IDeEncryptionJob newDeEncryptionJob(String salt) {
		return newDeEncryptionJob(salt.getBytes());
	}

	public interface IDecryptionJob {

		byte[] apply(byte[] content);
	}

	public interface IDeEncryptionJob {

		byte[] apply(byte[] content, byte[] key);
	}
}
