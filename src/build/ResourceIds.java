/*
 * Rewrites an aapt-built APK into a new APK with shifted resource type ids, then checks those ids
 * against R.java. main reads resources.arsc once and hands that same byte array to fixTable.
 * fixTable rewrites it and returns each resource's final id, and check compares those ids with the
 * constants parsed from R.java before any entry is written. The entries are then copied in their
 * original order: binary XML goes through fixXml, and resources.arsc comes from the rewritten
 * array. fixTable must run first because it sets the static typeCount that newType, fixRef and
 * fixValue rely on.
 */
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build step (JDK only): java ResourceIds.java aapt.apk app.apk R.java
 *
 * aapt always gives type 1 to attr, while R.java starts at anim = 0x7f01. So public.xml pins each
 * resource at its R.java id plus 0x00010000, and this step moves every type id down by one (attr
 * last) in resources.arsc and in every 0x7f reference of resources.arsc and of the compiled XML
 * files. It then checks that each resource has the id that R.java gives it.
 */
public class ResourceIds {

    /**
     * Chunk type codes of the Android binary resource format. Every chunk starts with a 16-bit
     * type, a 16-bit header size and a 32-bit total size, which the chunk loops below read at
     * offsets 0, 2 and 4.
     */
    private static final int RES_STRING_POOL_TYPE = 0x0001;
    private static final int RES_XML_TYPE = 0x0003;
    private static final int RES_XML_START_ELEMENT_TYPE = 0x0102;
    private static final int RES_XML_CDATA_TYPE = 0x0104;
    private static final int RES_XML_RESOURCE_MAP_TYPE = 0x0180;
    private static final int RES_TABLE_PACKAGE_TYPE = 0x0200;
    private static final int RES_TABLE_TYPE_TYPE = 0x0201;
    private static final int RES_TABLE_TYPE_SPEC_TYPE = 0x0202;
    /**
     * Entry offset that marks a resource absent from one configuration; read as an int it is -1.
     */
    private static final int NO_ENTRY = 0xffffffff;

    /** Number of types in the package: attr, type 1 in aapt's output, becomes this one. */
    private static int typeCount;

    public static void main(String[] args) throws Exception {
        try (ZipFile in = new ZipFile(args[0]);
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            // Every buffer made by buffer wraps this array, so fixTable's writes change arsc
            // itself.
            byte[] arsc = in.getInputStream(in.getEntry("resources.arsc")).readAllBytes();
            Map<String, Integer> ids = fixTable(buffer(arsc));
            // check throws on any mismatch, so a failing build writes no entry.
            check(ids, new String(Files.readAllBytes(Paths.get(args[2])), StandardCharsets.UTF_8));

            Enumeration<? extends ZipEntry> entries = in.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Reading resources.arsc again here would give the bytes from before the type
                // shift.
                byte[] data = entry.getName().equals("resources.arsc") ? arsc
                        : in.getInputStream(entry).readAllBytes();
                // Only compiled XML starts with the 16-bit chunk type 0x0003. A text XML file
                // beginning with '<' fails this test and is copied unchanged, as is any file of 8
                // bytes or fewer.
                if (entry.getName().endsWith(".xml") && data.length > 8
                        && buffer(data).getShort(0) == RES_XML_TYPE) {
                    fixXml(buffer(data));
                }
                // A fresh entry is made rather than reusing the old one, so the old compressed
                // size is not carried over when the data is deflated again.
                ZipEntry copy = new ZipEntry(entry.getName());
                copy.setMethod(entry.getMethod());
                // ZipOutputStream needs size, compressed size and CRC before putNextEntry for a
                // STORED entry. They are computed from the bytes about to be written, which may
                // have changed.
                if (entry.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setSize(data.length);
                    copy.setCompressedSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                out.putNextEntry(copy);
                out.write(data);
                out.closeEntry();
            }
        }
    }

    private static ByteBuffer buffer(byte[] data) {
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Maps an aapt type id to the R.java one: attr (1) goes last and every other id drops by one.
     * With 12 types, 1 becomes 12 and 5 becomes 4.
     */
    private static int newType(int type) {
        return type == 1 ? typeCount : type - 1;
    }

    private static int fixRef(int ref) {
        // Only ids of this package, 0x7f, move; framework references keep their values.
        if ((ref >>> 24) != 0x7f) {
            return ref;
        }
        // Only the type byte is replaced. 0x7f030010 becomes 0x7f020010, and with 12 types
        // 0x7f010002 becomes 0x7f0c0002.
        return (ref & 0xff00ffff) | (newType((ref >>> 16) & 0xff) << 16);
    }

    /** Moves a Res_value at pos when it is a reference or an attribute of this package. */
    private static void fixValue(ByteBuffer b, int pos) {
        // A Res_value holds its size, a reserved byte and the data type in its first four bytes,
        // then 32 bits of data. Types 0x01, 0x02, 0x07 and 0x08 are reference, attribute, dynamic
        // reference and dynamic attribute, and their data is a resource id.
        int dataType = b.get(pos + 3) & 0xff;
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
            b.putInt(pos + 4, fixRef(b.getInt(pos + 4)));
        }
    }

    /** Rewrites resources.arsc in place; returns "type/name" to its new id. */
    private static Map<String, Integer> fixTable(ByteBuffer b) {
        Map<String, Integer> ids = new TreeMap<String, Integer>();
        // Starts right after the table header and skips whole chunks, such as the global string
        // pool, until it reaches the first package chunk; any later package is not visited.
        int pkg = b.getShort(2);
        while (b.getShort(pkg) != RES_TABLE_PACKAGE_TYPE) {
            pkg += b.getInt(pkg + 4);
        }
        int typePool = pkg + b.getInt(pkg + 268);
        // Both pools are read before any change, so typeNames keeps aapt's order, in which index i
        // names old type i + 1.
        List<String> typeNames = strings(b, typePool);
        List<String> keyNames = strings(b, pkg + b.getInt(pkg + 276));
        typeCount = typeNames.size();
        if (!typeNames.get(0).equals("attr")) {
            throw new IllegalStateException("type 1 is " + typeNames.get(0) + ", not attr");
        }
        // The type names are listed by type id: attr's offset moves to the end.
        int offsets = typePool + b.getShort(typePool + 2);
        int attrOffset = b.getInt(offsets);
        for (int i = 1; i < typeCount; i++) {
            b.putInt(offsets + 4 * (i - 1), b.getInt(offsets + 4 * i));
        }
        b.putInt(offsets + 4 * (typeCount - 1), attrOffset);
        b.putInt(typePool + 16, b.getInt(typePool + 16) & ~1); // no longer sorted

        int end = pkg + b.getInt(pkg + 4);
        // Walks the chunks inside the package, starting after its header and ending at the
        // package's own size.
        for (int chunk = pkg + b.getShort(pkg + 2); chunk < end; chunk += b.getInt(chunk + 4)) {
            int chunkType = b.getShort(chunk);
            if (chunkType != RES_TABLE_TYPE_SPEC_TYPE && chunkType != RES_TABLE_TYPE_TYPE) {
                continue;
            }
            int oldType = b.get(chunk + 8) & 0xff;
            int type = newType(oldType);
            // Spec chunks and type chunks both carry their type id at byte 8; a spec chunk needs
            // nothing else changed.
            b.put(chunk + 8, (byte) type);
            if (chunkType == RES_TABLE_TYPE_SPEC_TYPE) {
                continue;
            }
            int count = b.getInt(chunk + 12);
            int entries = chunk + b.getInt(chunk + 16);
            for (int i = 0; i < count; i++) {
                // One 32-bit offset per entry index follows the type chunk header, and each offset
                // is relative to entriesStart.
                int offset = b.getInt(chunk + b.getShort(chunk + 2) + 4 * i);
                if (offset == NO_ENTRY) {
                    continue;
                }
                int entry = entries + offset;
                // The name uses oldType because typeNames still holds aapt's order, while the id
                // uses the new type: entry index 3 of old type 3 gives 0x7f020003. Each
                // configuration's chunk puts the same key and id again, so the map keeps one value
                // per resource.
                ids.put(typeNames.get(oldType - 1) + "/" + keyNames.get(b.getInt(entry + 4)),
                        0x7f000000 | (type << 16) | i);
                int size = b.getShort(entry);
                // Flag 0x0001 marks a map entry. A plain entry has its Res_value right after its
                // header, which is size bytes long.
                if ((b.getShort(entry + 2) & 0x0001) == 0) {
                    fixValue(b, entry + size);
                    continue;
                }
                b.putInt(entry + 8, fixRef(b.getInt(entry + 8))); // parent
                // A map entry holds its parent id at +8 and its item count at +12. Each 12-byte
                // item is an attribute id followed by a Res_value, and both can point into this
                // package.
                for (int m = 0; m < b.getInt(entry + 12); m++) {
                    int map = entry + size + 12 * m;
                    b.putInt(map, fixRef(b.getInt(map)));
                    fixValue(b, map + 4);
                }
            }
        }
        return ids;
    }

    /** Moves the references of a compiled XML file in place. */
    private static void fixXml(ByteBuffer b) {
        // Walks each chunk after the XML file header up to the end of the data.
        for (int chunk = b.getShort(2); chunk < b.limit(); chunk += b.getInt(chunk + 4)) {
            int chunkType = b.getShort(chunk);
            int ext = chunk + b.getShort(chunk + 2);
            // The resource map fills the rest of its chunk with one attribute id per 4 bytes, and
            // each of them is moved.
            if (chunkType == RES_XML_RESOURCE_MAP_TYPE) {
                for (int pos = ext; pos < chunk + b.getInt(chunk + 4); pos += 4) {
                    b.putInt(pos, fixRef(b.getInt(pos)));
                }
            } else if (chunkType == RES_XML_START_ELEMENT_TYPE) {
                // The element extension gives where its attributes start, the size of each
                // attribute and their count. Each attribute's typed Res_value sits 12 bytes in,
                // after its namespace, name and raw-value fields.
                int start = b.getShort(ext + 8);
                int size = b.getShort(ext + 10);
                int count = b.getShort(ext + 12);
                for (int a = 0; a < count; a++) {
                    fixValue(b, ext + start + size * a + 12);
                }
            } else if (chunkType == RES_XML_CDATA_TYPE) {
                // A CDATA extension holds a 4-byte string index followed by its typed Res_value.
                fixValue(b, ext + 4);
            }
        }
    }

    /** The strings of a ResStringPool chunk, UTF-8 or UTF-16. */
    private static List<String> strings(ByteBuffer b, int pool) {
        if (b.getShort(pool) != RES_STRING_POOL_TYPE) {
            throw new IllegalStateException("no string pool at " + pool);
        }
        // The pool header gives the string count at +8, the flags at +16 (0x100 marks UTF-8) and
        // the start of the string data at +20. The offset array follows the header.
        int count = b.getInt(pool + 8);
        boolean utf8 = (b.getInt(pool + 16) & 0x100) != 0;
        int data = pool + b.getInt(pool + 20);
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            int pos = data + b.getInt(pool + b.getShort(pool + 2) + 4 * i);
            if (utf8) {
                // A UTF-8 string stores its length in characters, then its length in bytes, each
                // in one byte or in two when the high bit is set; only the byte count is used.
                // Bytes 0x81 0x05 give 0x0105, which is 261 bytes.
                pos += (b.get(pos) & 0x80) != 0 ? 2 : 1; // length in characters
                int len = b.get(pos) & 0xff;
                if ((len & 0x80) != 0) {
                    len = ((len & 0x7f) << 8) | (b.get(pos + 1) & 0xff);
                    pos++;
                }
                // b.array() works here because buffer wraps a heap array at offset 0, so pos is an
                // index into that array.
                list.add(new String(b.array(), pos + 1, len, StandardCharsets.UTF_8));
            } else {
                // A UTF-16 length counts 16-bit units and takes one unit, or two when the high bit
                // is set; the text starts after it.
                int len = b.getShort(pos) & 0xffff;
                if ((len & 0x8000) != 0) {
                    len = ((len & 0x7fff) << 16) | (b.getShort(pos + 2) & 0xffff);
                    pos += 2;
                }
                list.add(new String(b.array(), pos + 2, 2 * len, StandardCharsets.UTF_16LE));
            }
        }
        return list;
    }

    /** Fails the build unless every resource has the id that R.java gives it. */
    private static void check(Map<String, Integer> ids, String rJava) {
        Map<String, Integer> declared = new TreeMap<String, Integer>();
        String type = null;
        // Each "class x" match sets the type for the int constants after it. int[] arrays and
        // decimal ints do not match the pattern.
        Matcher m = Pattern.compile("class (\\w+)|int (\\w+) = 0x([0-9a-fA-F]+);").matcher(rJava);
        while (m.find()) {
            if (m.group(1) != null) {
                type = m.group(1);
            } else {
                // The value is parsed as a long so a hex value above 0x7fffffff cannot throw, then
                // narrowed to an int to compare with the table's ids.
                declared.put(type + "/" + m.group(2), (int) Long.parseLong(m.group(3), 16));
            }
        }
        List<String> wrong = new ArrayList<String>();
        // Only resources found in the table are checked; a constant that R.java has and the table
        // lacks is not reported.
        for (Map.Entry<String, Integer> e : ids.entrySet()) {
            if (!e.getValue().equals(declared.get(e.getKey()))) {
                wrong.add(String.format("%s is 0x%08x, R.java has %s", e.getKey(), e.getValue(),
                        declared.containsKey(e.getKey())
                                ? String.format("0x%08x", declared.get(e.getKey())) : "none"));
            }
        }
        if (!wrong.isEmpty()) {
            throw new IllegalStateException("resource ids differ from R.java:\n"
                    + String.join("\n", wrong));
        }
        System.out.println(ids.size() + " resources match R.java");
    }
}
