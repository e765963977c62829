package org.everit.util.core.hex;

import org.everit.util.core.validation.ValidationUtil;

/**
 * Utility class to help working with hex strings and bytes.
 */
public final class HexUtil {

	private static final String STRING_LENGTH = "stringLength";
	private static final int RADIX_16 = 16;
	private static final int HEX_CONVERSION_SHIFT = 4;
	private static final int MASK_FOR_LOWEST_FOUR_BITS = 0xF;
	private static final int MASK_FOR_HIGHEST_FOUR_BITS = 0xF0;

	/**
	 * Output is always upper case, with two characters per byte.
	 */
	private static final char[] HEXES = "0123456789ABCDEF".toCharArray();

	/**
	 * Transform byte array to it's string presentation.
	 *
	 * @param byteArryay
	 *            The byte array to transform.
	 * @return The string of the byte array.
	 */
	public static String byteArryayToHexString(final byte[] byteArryay) {

		if (byteArryay == null) {
			return null;
		}
		StringBuilder hex = new StringBuilder(2 * byteArryay.length);
		for (byte b : byteArryay) {
			// Masking before the shift drops the sign extension of b: for b = -1 the index is 0xF0
			// >> 4 = 15, giving "FF".
			hex.append(HEXES[(b & MASK_FOR_HIGHEST_FOUR_BITS) >> HEX_CONVERSION_SHIFT]).append(HEXES[b
					& MASK_FOR_LOWEST_FOUR_BITS]);
		}
		return hex.toString();
	}

	/**
	 * Transform the hex string presentation of a byte array back to the byte array.
	 *
	 * @param string
	 *            The string to transform.
	 * @return The converted byte array, or null if the string is null.
	 */
	public static byte[] hexStringToByteArray(final String string) {

		if (string == null) {
			return null;
		}

		final int length = string.length();
		// Each byte takes two characters, and the charAt(i + 1) below stays in range only for an
		// even length.
		ValidationUtil.isEvenNumber((long) length, STRING_LENGTH);

		byte[] data = new byte[length / 2];

		for (int i = 0; i < length; i += 2) {
			// Character.digit accepts both cases, so "1f" and "1F" both give 31.
			data[i / 2] = (byte) ((Character.digit(string.charAt(i), RADIX_16) << HEX_CONVERSION_SHIFT) + Character
					.digit(string.charAt(i + 1), RADIX_16));
		}
		return data;
	}

	private HexUtil() {
	}

}
