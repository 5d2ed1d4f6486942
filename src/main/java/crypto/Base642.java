/*
 * Base64 encoder and decoder for the alphabet A–Z, a–z, 0–9, '+' and '/', with '=' as padding; the
 * cipher helpers here use it for their text form. A static initializer fills DECODE_TABLE, which
 * maps ASCII codes to 6-bit values or -1, and ENCODE_TABLE, which maps the other way. encode turns
 * each 3 bytes into 4 characters and pads the tail. decode strips whitespace in place, requires a
 * multiple of four characters, decodes all but the last quartet in a loop, and then handles the
 * last quartet's padding separately.
 */
package crypto;

public final class Base642 {

	public static final int TABLE_SIZE = 128;
	public static final int ALPHABET_SIZE = 64;
	public static final int GROUP_BITS = 24;
	public static final int BYTE_BITS = 8;
	public static final char PAD_CHAR = '=';
	public static final int SHIFT_16 = 16;
	public static final int CHARS_PER_GROUP = 4;
	/**
	 * Sign-bit test: a byte ANDed with -128 is nonzero exactly when the byte is negative.
	 */
	public static final int HIGH_BIT_MASK = -128;

	public static final byte[] DECODE_TABLE = new byte[TABLE_SIZE];

	public static final char[] ENCODE_TABLE = new char[ALPHABET_SIZE];

	/**
	 * Compacts src in place by shifting kept characters left and returns how many are kept.
	 * Characters past that count are leftovers and must be ignored. A null array gives 0.
	 */
	public static int stripWhitespace(char[] src) {
		if (src == null) {
			return 0;
		}

		int dest = 0;
		int length = src.length;

		for (int source = 0; source < length; ++source) {
			if (!isWhitespace(src[source])) {
				src[dest++] = src[source];
			}
		}

		return dest;
	}

	public static String encode(byte[] binaryData) {
		if (binaryData == null) {
			return null;
		}

		// The length in bits decides the tail. For example, 5 bytes are 40 bits; 40 % 24 = 16 and
		// 40 / 24 = 1, giving 2 groups and 8 characters, the last of which is one '='.
		int lengthInBits = binaryData.length * BYTE_BITS;
		if (lengthInBits == 0) {
			return "";
		}

		int fewerThan24Bits = lengthInBits % GROUP_BITS;
		int completeGroups = lengthInBits / GROUP_BITS;
		int totalGroups = fewerThan24Bits != 0 ? completeGroups + 1 : completeGroups;
		char[] encodedData = new char[totalGroups * CHARS_PER_GROUP];

		int source = 0;
		int dest = 0;

		for (int group = 0; group < completeGroups; ++group) {
			byte byte0 = binaryData[source++];
			byte byte1 = binaryData[source++];
			byte byte2 = binaryData[source++];
			byte addr1 = (byte) (byte1 & 15);
			byte addr0 = (byte) (byte0 & 3);
			// Java bytes are signed, so >> copies the sign bit into the high bits; for a negative
			// byte the XOR clears exactly those bits. For example, with byte0 = -1, -1 >> 2 is
			// still -1, and -1 ^ 192 cast to byte is 63, the top six bits of 0xFF.
			int tmp = byte0 >> 2;
			byte addr2 = (byte) ((byte0 & HIGH_BIT_MASK) != 0 ? tmp ^ 192 : tmp);
			tmp = byte1 >> 4;
			byte addr3 = (byte) ((byte1 & HIGH_BIT_MASK) != 0 ? tmp ^ 240 : tmp);
			tmp = byte2 >> 6;
			byte addr4 = (byte) ((byte2 & HIGH_BIT_MASK) != 0 ? tmp ^ 252 : tmp);
			encodedData[dest++] = ENCODE_TABLE[addr2];
			// The second character joins byte0's low two bits, shifted up by 4, with byte1's high
			// four bits. The third joins byte1's low four bits, shifted by 2, with byte2's top two
			// bits.
			encodedData[dest++] = ENCODE_TABLE[addr3 | addr0 << CHARS_PER_GROUP];
			encodedData[dest++] = ENCODE_TABLE[(addr4 | addr1 << 2)];
			encodedData[dest++] = ENCODE_TABLE[byte2 & 0x3f];
		}

		// One leftover byte gives two characters and two pads: first its top six bits, then its
		// low two bits moved to the top of a 6-bit value.
		if (fewerThan24Bits == 8) {
			byte byteA = binaryData[source];
			byte addrB = (byte) (byteA & 3);
			boolean prepAddr = (byteA & HIGH_BIT_MASK) != 0;
			int tmp = byteA >> 2;
			byte prepByte = (byte) (prepAddr ? tmp ^ 192 : tmp);
			encodedData[dest++] = ENCODE_TABLE[prepByte];
			encodedData[dest++] = ENCODE_TABLE[addrB << CHARS_PER_GROUP];
			encodedData[dest++] = PAD_CHAR;
			encodedData[dest++] = PAD_CHAR;
		} else if (fewerThan24Bits == SHIFT_16) {
			byte byte0 = binaryData[source++];
			byte byte1 = binaryData[source];
			byte addr1 = (byte) (byte1 & 15);
			byte addr0 = (byte) (byte0 & 3);
			int tmp = byte0 >> 2;
			byte addr2 = (byte) ((byte0 & HIGH_BIT_MASK) != 0 ? tmp ^ 192 : tmp);
			tmp = byte1 >> 4;
			byte addr3 = (byte) ((byte1 & HIGH_BIT_MASK) != 0 ? tmp ^ 240 : tmp);
			encodedData[dest++] = ENCODE_TABLE[addr2];
			encodedData[dest++] = ENCODE_TABLE[addr3 | addr0 << CHARS_PER_GROUP];
			encodedData[dest++] = ENCODE_TABLE[addr1 << 2];
			encodedData[dest] = PAD_CHAR;
		}

		return new String(encodedData);
	}

	public static boolean isWhitespace(char ch) {
		// Only space, CR, LF and tab are stripped. Any other control character stays in the input
		// and makes decode return null.
		return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
	}

	public static byte[] decode(String base64String) {
		if (base64String == null) {
			return null;
		}

		byte[] result;
		char[] blackSpaceStrippedBase64String = base64String.toCharArray();
		int strippedLength = stripWhitespace(blackSpaceStrippedBase64String);
		// After stripping, anything that is not whole quartets is rejected. For example, "abcd ef"
		// strips to 6 characters and returns null.
		if (strippedLength % CHARS_PER_GROUP != 0) {
			return null;
		}

		int numberQuadruple = strippedLength / CHARS_PER_GROUP;
		// Empty or whitespace-only input decodes to an empty array, not null.
		if (numberQuadruple == 0) {
			return new byte[0];
		}

		byte[] decodedData = new byte[numberQuadruple * 3];
		int source = 0;
		int dest = 0;

		int group;
		// Every quartet except the last must be four alphabet characters. '=' is not in the table,
		// so padding here returns null.
		for (group = 0; group < numberQuadruple - 1; ++group) {
			char ch0, ch1, ch2, ch3;
			int ch4, ch5, ch6, ch7;
            if (!isBase64Char((ch0 = blackSpaceStrippedBase64String[source++])) ||
                    !isBase64Char((ch1 = blackSpaceStrippedBase64String[source++])) ||
                    !isBase64Char((ch2 = blackSpaceStrippedBase64String[source++])) ||
                    !isBase64Char((ch3 = blackSpaceStrippedBase64String[source++]))) {
                return null;
            }

            ch4 = DECODE_TABLE[ch0] & 0xFF;
            ch5 = DECODE_TABLE[ch1] & 0xFF;
            ch6 = DECODE_TABLE[ch2] & 0xFF;
            ch7 = DECODE_TABLE[ch3] & 0xFF;
            // Reassembles 24 bits. The first byte is ch4's 6 bits plus ch5's top 2, the second is
            // ch5's low 4 plus ch6's top 4, and the third is ch6's low 2 plus ch7. The byte cast
            // drops any bits shifted above 8.
            decodedData[dest++] = (byte) (ch4 << 2 | ch5 >> 4);
            decodedData[dest++] = (byte) ((ch5 & 0xF) << CHARS_PER_GROUP | ch6 >> 2 & 0xF);
            decodedData[dest++] = (byte) (ch6 << 6 | ch7);
        }

		char ch0 = blackSpaceStrippedBase64String[source++];
		char ch1 = blackSpaceStrippedBase64String[source++];
		// If the first or second character is outside the alphabet, '=' included, the result is
		// null.
		if (isBase64Char(ch0) && isBase64Char(ch1)) {
			int ch2 = DECODE_TABLE[ch0] & 0xFF;
			int ch3 = DECODE_TABLE[ch1] & 0xFF;
			char ch4 = blackSpaceStrippedBase64String[source++];
			char ch5 = blackSpaceStrippedBase64String[source++];
			if (isBase64Char(ch4) && isBase64Char(ch5)) {
				int ch6 = DECODE_TABLE[ch4] & 0xFF;
				int ch7 = DECODE_TABLE[ch5] & 0xFF;
				decodedData[dest++] = (byte) (ch2 << 2 | ch3 >> 4);
				decodedData[dest++] = (byte) ((ch3 & 0xF) << CHARS_PER_GROUP | ch6 >> 2 & 0xF);
				decodedData[dest++] = (byte) (ch7 | ch6 << 6);
				result = decodedData;
			} else if (isPad(ch4) && isPad(ch5)) {
				if ((ch3 & 0xF) != 0) {
					return null;
				}

				// group is reused as the count of bytes from full quartets, which equals dest
				// here. For example, 3 quartets copy 6 bytes and add 1.
				group = (numberQuadruple - 1) * 3;
				byte[] tmp = new byte[group + 1];
				System.arraycopy(decodedData, 0, tmp, 0, group);
				tmp[dest] = (byte) (ch2 << 2 | ch3 >> 4);
				result = tmp;
			} else {
				// Only the form xxx= is still accepted. A '=' followed by a non-pad, or a last
				// character that is not a pad, returns null.
				if (isPad(ch4) || !isPad(ch5)) {
					return null;
				}

				byte tmp3 = DECODE_TABLE[ch4];
				// The third character's low two bits must be zero, because a two-byte tail uses
				// only its top four bits.
				if ((tmp3 & 3) != 0) {
					return null;
				}

				group = (numberQuadruple - 1) * 3;
				byte[] buffer = new byte[group + 2];
				System.arraycopy(decodedData, 0, buffer, 0, group);
				buffer[dest] = (byte) (ch2 << 2 | ch3 >> 4);
				buffer[dest + 1] = (byte) (tmp3 >> 2 & 15 | (ch3 & 0xF) << CHARS_PER_GROUP);
				result = buffer;
			}
		} else {
			result = null;
		}

		return result;
	}

	public static boolean isPad(char octect) {
		return octect == '=';
	}

	public static boolean isBase64Char(char c) {
		return c < 128 && DECODE_TABLE[c] != -1;
	}

	static {
		int i;
		// Every entry starts at -1, so any character not set below is rejected by isBase64Char.
		for (i = 0; i < TABLE_SIZE; ++i) {
			DECODE_TABLE[i] = -1;
		}

		// A–Z map to 0–25, a–z to 26–51 and 0–9 to 52–61, then '+' to 62 and '/' to 63.
		// ENCODE_TABLE below is filled as the exact reverse.
		for (i = 'Z'; i >= 'A'; --i) {
			DECODE_TABLE[i] = (byte) (i - 65);
		}

		for (i = 'z'; i >= 'a'; --i) {
			DECODE_TABLE[i] = (byte) (i - 97 + 26);
		}

		for (i = '9'; i >= '0'; --i) {
			DECODE_TABLE[i] = (byte) (i - 48 + 52);
		}

		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;
		for (i = 0; i <= 25; ++i) {
			ENCODE_TABLE[i] = (char) (65 + i);
		}

		i = 0;

		int j;
		for (j = 26; j <= 51; ++j) {
			ENCODE_TABLE[j] = (char) (97 + i);
			++i;
		}

		i = 0;

		for (j = 52; j <= 61; ++j) {
			ENCODE_TABLE[j] = (char) (48 + i);
			++i;
		}

		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}
}
