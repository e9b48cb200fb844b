package com.evvabex.bulletjournal.utils;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The app password is stored as "pbkdf2:salt:hash" (Base64, salted PBKDF2), never as the text
 * itself.
 */
public class PasswordUtils
{
	private static final String PREFIX = "pbkdf2:";

	public static String hash(String password)
	{
		byte[] salt = new byte[16];
		new SecureRandom().nextBytes(salt);
		return PREFIX + Base64.encodeToString(salt, Base64.NO_WRAP) + ":"
			+ Base64.encodeToString(derive(password, salt), Base64.NO_WRAP);
	}

	/**
	 * A stored value without the prefix is a password that an earlier version saved as plain text;
	 * it is compared as it is, so it still opens the app.
	 */
	public static boolean matches(String password, String stored)
	{
		if (!stored.startsWith(PREFIX))
		{
			return password.equals(stored);
		}
		String[] parts = stored.split(":");
		return MessageDigest.isEqual(derive(password, Base64.decode(parts[1], Base64.NO_WRAP)),
			Base64.decode(parts[2], Base64.NO_WRAP));
	}

	private static byte[] derive(String password, byte[] salt)
	{
		try
		{
			return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
				.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
		}
		catch (GeneralSecurityException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
