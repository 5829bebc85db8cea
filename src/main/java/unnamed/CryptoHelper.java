/*
 * Offers one static decrypt method that ignores its password and data and always throws a checked
 * GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

/**
 * Stand-in: AppConfig's keys stay encoded by the project's rule, so no decoder is built and
 * decrypt always fails. Callers take their own failure path.
 */
public final class CryptoHelper {
	public static String decrypt(String password, String data) throws Exception {
		throw new GeneralSecurityException("no decoder is built for the encoded keys");
	}
}
