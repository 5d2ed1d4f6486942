/*
 * Reads the naming strings of a TrueType font file into a map keyed by name ID. load opens the
 * file and hands it to parseNameTable, which walks the table directory from the start of the file,
 * finds the "name" table and decodes each of its name records into names. The accessors then read
 * that shared map, and getPreferredName falls back from the full name to the family name. load
 * clears the map first, so strings from a file read earlier do not remain.
 */
package app.util;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

// Reads the entries of a font file's "name" table.
public class FontNameTable {

	/**
	 * One 16-byte entry of the font's table directory: a four-character tag, then checksum, offset
	 * from the start of the file and length, each read as a 32-bit integer.
	 */
	public static class TableRecord {
		public String tag;
		public int checksum;
		public int offset;
		public int length;
	}
	public static class NameTableHeader {
		public int format;
		public int count;
		public int stringOffset;
	}
	/**
	 * One 12-byte name record; stringOffset counts from the start of the table's string storage,
	 * not from the start of the file.
	 */
	public static class NameRecord {
		public int platformId;		// 0 Unicode	1 Macintosh	3 Microsoft
		public int encodingId;
		public int languageId;
		public int nameId;
		public int length;
		public int stringOffset;
	}
	public static int NAME_ID_0			= 0;	// Copyright notice.
	public static int FAMILY_NAME_ID		= 1;	// Font Family name.
	public static int SUBFAMILY_NAME_ID	= 2;	// Font Subfamily name.
	public static int UNIQUE_ID			= 3;	// Unique subfamily identification.
	public static int FULL_NAME_ID			= 4;	// Full font name.
	public static int VERSION_ID			= 5;	// Version string.
	public static int POSTSCRIPT_NAME_ID	= 6;	// Postscript name for the font.
	public static int NAME_ID_7			= 7;	// Trademark.
	public static int NAME_ID_8			= 8;	// Manufacturer Name.
	public static int NAME_ID_9			= 9;	// Designer.
	public static int NAME_ID_10			= 10;	// Description.
	public static int NAME_ID_11			= 11;	// Vendor URL.
	public static int NAME_ID_12			= 12;	// Designer URL.
	public static int NAME_ID_13			= 13;	// License Description.
	public static int NAME_ID_14			= 14;	// License Info URL.

	/**
	 * Maps name ID to decoded string; when several records share an ID, for example a Macintosh
	 * and a Microsoft record, the one read last replaces the others.
	 */
	public Map<Integer, String> names = new HashMap<Integer, String>();

	public String getPreferredName()
	{
		// The full name wins over the family name; with neither present the result is null.
		if (names.containsKey(FULL_NAME_ID))
			return names.get(FULL_NAME_ID);
		else if (names.containsKey(FAMILY_NAME_ID))
			return names.get(FAMILY_NAME_ID);
		return null;
	}

	public String getName(int nameId)
	{
		if (names.containsKey(nameId))
			return names.get(nameId);
		return null;
	}

	/**
	 * Returns the live map rather than a copy, so changes made by the caller show up in every
	 * accessor.
	 */
	public Map<Integer, String> getNames()
	{
		return names;
	}

	public String getPostScriptName()
	{
		if (names.containsKey(POSTSCRIPT_NAME_ID))
			return names.get(POSTSCRIPT_NAME_ID);
		return null;
	}

	public void load(final String fileName) throws IOException
	{
		// Cleared before parsing, so a file that fails the version check or has no name table
		// leaves the map empty instead of holding older entries.
		names.clear();

		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(fileName, "r");
			parseNameTable(raf);
		} finally {
			try {
				raf.close();
			} catch (Exception e) {}
		}
	}


	/**
	 * Expects the file pointer at offset 0, where the sfnt version is read as two shorts; only
	 * version 1.0 fonts are parsed, and any other file returns with nothing added.
	 */
	public final void parseNameTable(RandomAccessFile raf) throws IOException {
		int version = raf.readShort();
		int subVersion = raf.readShort();
		int tableCount = raf.readShort();
		if (version != 1 || subVersion != 0)
			return;

		// The offset table is 12 bytes long and the reads above consumed only 6 of them, so this
		// jump lands on the first directory entry.
		raf.seek(12);
		TableRecord table = new TableRecord();
		for (int i = 0, len = tableCount; i < len; ++i) {
			byte[] bytes = new byte[4];
			raf.read(bytes);
			table.tag = new String(bytes);
			table.checksum = raf.readInt();
			table.offset = raf.readInt();
			table.length = raf.readInt();

			// Tags are compared ignoring case, and the loop ends after the first matching table.
			if ("name".equalsIgnoreCase(table.tag)) {
				raf.seek(table.offset);
				NameTableHeader header = new NameTableHeader();

				header.format = raf.readShort();
				header.count = raf.readShort();
				header.stringOffset = raf.readShort();
				NameRecord record = new NameRecord();
				for (int j = 0, l = header.count; j < l; ++j) {
					record.platformId = raf.readShort();
					record.encodingId = raf.readShort();
					record.languageId = raf.readShort();
					record.nameId = raf.readShort();
					record.length = raf.readShort();
					record.stringOffset = raf.readShort();
					// Position of the next 12-byte record, remembered before jumping away to read
					// this record's string.
					long pos = raf.getFilePointer();

					bytes = new byte[record.length];
					// Worked example: with the name table at 1000, string storage at 300 within it
					// and this string at 20 within storage, the bytes are read from 1320.
					long offset = table.offset + record.stringOffset + header.stringOffset;
					raf.seek(offset);
					raf.read(bytes);
					// Macintosh records are decoded as single-byte Mac Roman, all others as
					// UTF-16. Without a byte order mark Java reads UTF-16 big-endian.
					String name = new String(bytes, record.platformId == 1 ? macCharset() : Charset.forName("utf-16"));
					names.put(record.nameId, name);

					// Jumping back is what lets the next iteration read the following record
					// rather than string bytes.
					raf.seek(pos);
				}
				break;
			} else if (table.tag == null || table.tag.length() == 0)
				break;
		}
	}

	private static Charset macCharset() {
		return Charset.isSupported("x-MacRoman") ? Charset.forName("x-MacRoman") : Charset.forName("ISO-8859-1");
	}

	@Override
	public String toString() {
		return names.toString();
	}

}
