import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Renumbers the resource type ids of package 0x7f, because aapt (v1) insists that "attr" is type 1
 * ("First type is not attr!") while ids kept from an aapt2 build have attr at type 3 (anim at 1).
 * The build pins ids with attr at 1 (public.xml rewritten with the inverse map), runs aapt, and then
 * rewrites the type ids in the resource apk (resources.arsc and every compiled XML) and in the R.java
 * files that aapt wrote.
 *
 * Run compiled (the build compiles it with Ant's javac) or with the JDK's source launcher:
 *   java ResTypeIds.java text MAP FILE...        rewrite 0x7fTTEEEE literals in text files
 *   java ResTypeIds.java untext MAP FILE...      same with the inverse of MAP (kept ids to aapt's)
 *   java ResTypeIds.java tree MAP DIR            same, for every *.java under DIR
 *   java ResTypeIds.java apk  MAP IN.ap_ OUT.ap_ rewrite the binary resources
 * MAP is a permutation of type ids in hex, e.g. "01=03,03=01".
 */
public class ResTypeIds {
  private static final int[] MAP = new int[256];

  public static void main(String[] args) throws IOException {
    if (args.length < 3) {
      throw new IllegalArgumentException("usage: text|tree|apk MAP ARGS...");
    }
    parseMap(args[1]);
    switch (args[0]) {
      case "untext":
        int[] inverse = new int[256];
        for (int i = 0; i < 256; i++) {
          inverse[MAP[i]] = i;
        }
        System.arraycopy(inverse, 0, MAP, 0, 256);
        for (int i = 2; i < args.length; i++) {
          text(Paths.get(args[i]));
        }
        break;
      case "text":
        for (int i = 2; i < args.length; i++) {
          text(Paths.get(args[i]));
        }
        break;
      case "tree":
        List<Path> files;
        try (Stream<Path> s = Files.walk(Paths.get(args[2]))) {
          files = s.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList());
        }
        for (Path p : files) {
          text(p);
        }
        break;
      case "apk":
        apk(Paths.get(args[2]), Paths.get(args[3]));
        break;
      default:
        throw new IllegalArgumentException("unknown mode " + args[0]);
    }
  }

  private static void parseMap(String spec) {
    for (int i = 0; i < 256; i++) {
      MAP[i] = i;
    }
    boolean[] seen = new boolean[256];
    for (String pair : spec.split(",")) {
      String[] kv = pair.trim().split("=");
      int from = Integer.parseInt(kv[0], 16);
      int to = Integer.parseInt(kv[1], 16);
      MAP[from] = to;
    }
    for (int i = 0; i < 256; i++) {
      if (seen[MAP[i]]) {
        throw new IllegalArgumentException("MAP is not a permutation: " + spec);
      }
      seen[MAP[i]] = true;
    }
  }

  static int remapId(int id) {
    if ((id >>> 24) != 0x7f) {
      return id;
    }
    int type = (id >>> 16) & 0xff;
    return (id & 0xff00ffff) | (MAP[type] << 16);
  }

  // ---------------------------------------------------------------- text
  private static final Pattern HEX_ID = Pattern.compile("0x7[fF]([0-9a-fA-F]{2})([0-9a-fA-F]{4})\\b");

  static void text(Path file) throws IOException {
    String s = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    Matcher m = HEX_ID.matcher(s);
    StringBuffer out = new StringBuffer();
    while (m.find()) {
      int type = Integer.parseInt(m.group(1), 16);
      m.appendReplacement(out, String.format("0x7f%02x%s", MAP[type], m.group(2)));
    }
    m.appendTail(out);
    Files.write(file, out.toString().getBytes(StandardCharsets.UTF_8));
  }

  // ---------------------------------------------------------------- apk
  static void apk(Path in, Path out) throws IOException {
    int xmlCount = 0;
    try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(in));
        ZipOutputStream zout = new ZipOutputStream(Files.newOutputStream(out))) {
      ZipEntry e;
      while ((e = zin.getNextEntry()) != null) {
        byte[] data = readAll(zin);
        String name = e.getName();
        if (name.equals("resources.arsc")) {
          data = arsc(data);
        } else if (name.endsWith(".xml") && data.length >= 8 && u16(wrap(data), 0) == 0x0003) {
          data = xml(data, name);
          xmlCount++;
        }
        ZipEntry o = new ZipEntry(name);
        if (e.getMethod() == ZipEntry.STORED) {
          CRC32 crc = new CRC32();
          crc.update(data);
          o.setMethod(ZipEntry.STORED);
          o.setSize(data.length);
          o.setCompressedSize(data.length);
          o.setCrc(crc.getValue());
        }
        zout.putNextEntry(o);
        zout.write(data);
        zout.closeEntry();
      }
    }
    System.out.println("ResTypeIds: rewrote resources.arsc and " + xmlCount + " binary XML files into " + out);
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    in.transferTo(b);
    return b.toByteArray();
  }

  private static ByteBuffer wrap(byte[] d) {
    return ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN);
  }

  private static int u16(ByteBuffer b, int off) {
    return b.getShort(off) & 0xffff;
  }

  private static void remapIdAt(ByteBuffer b, int off) {
    b.putInt(off, remapId(b.getInt(off)));
  }

  /** Res_value: uint16 size, uint8 res0, uint8 dataType, uint32 data. */
  private static void remapValueAt(ByteBuffer b, int off) {
    int dataType = b.get(off + 3) & 0xff;
    // TYPE_REFERENCE, TYPE_ATTRIBUTE, TYPE_DYNAMIC_REFERENCE, TYPE_DYNAMIC_ATTRIBUTE
    if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
      remapIdAt(b, off + 4);
    }
  }

  static byte[] arsc(byte[] data) {
    ByteBuffer b = wrap(data);
    if (u16(b, 0) != 0x0002) {
      throw new IllegalStateException("resources.arsc: not a RES_TABLE_TYPE chunk");
    }
    int off = u16(b, 2);
    int end = b.getInt(4);
    while (off < end) {
      int type = u16(b, off);
      int size = b.getInt(off + 4);
      if (type == 0x0200) {
        pkg(b, off);
      }
      off += size;
    }
    return data;
  }

  private static void pkg(ByteBuffer b, int base) {
    int headerSize = u16(b, base + 2);
    int size = b.getInt(base + 4);
    int id = b.getInt(base + 8);
    if (id != 0x7f) {
      return;
    }
    // ResTable_package: header(8) id(4) name(256) typeStrings(4) lastPublicType(4) keyStrings(4) ...
    int typeStrings = base + b.getInt(base + 12 + 256);
    reorderTypeStrings(b, typeStrings);
    int off = base + headerSize;
    int end = base + size;
    while (off < end) {
      int type = u16(b, off);
      int chunkHeader = u16(b, off + 2);
      int chunkSize = b.getInt(off + 4);
      if (type == 0x0202) { // RES_TABLE_TYPE_SPEC_TYPE
        b.put(off + 8, (byte) MAP[b.get(off + 8) & 0xff]);
      } else if (type == 0x0201) { // RES_TABLE_TYPE_TYPE
        b.put(off + 8, (byte) MAP[b.get(off + 8) & 0xff]);
        int flags = b.get(off + 9) & 0xff;
        if ((flags & 0x03) != 0) {
          throw new IllegalStateException("sparse/offset16 type chunks are not handled");
        }
        int entryCount = b.getInt(off + 12);
        int entriesStart = off + b.getInt(off + 16);
        for (int i = 0; i < entryCount; i++) {
          int o = b.getInt(off + chunkHeader + 4 * i);
          if (o == -1) {
            continue;
          }
          int e = entriesStart + o;
          int entrySize = u16(b, e);
          int entryFlags = u16(b, e + 2);
          if ((entryFlags & 0x0001) != 0) { // FLAG_COMPLEX: ResTable_map_entry
            remapIdAt(b, e + 8); // parent
            int count = b.getInt(e + 12);
            int m = e + entrySize;
            for (int j = 0; j < count; j++) {
              remapIdAt(b, m + 12 * j); // name (the attr key)
              remapValueAt(b, m + 12 * j + 4);
            }
            sortBag(b, m, count);
          } else {
            remapValueAt(b, e + entrySize);
          }
        }
      }
      off += chunkSize;
    }
  }

  /** Bag items (ResTable_map, 12 bytes each) are looked up assuming ascending keys. */
  private static void sortBag(ByteBuffer b, int start, int count) {
    long[] keys = new long[count];
    boolean sorted = true;
    for (int j = 0; j < count; j++) {
      keys[j] = b.getInt(start + 12 * j) & 0xffffffffL;
      if (j > 0 && keys[j] < keys[j - 1]) {
        sorted = false;
      }
    }
    if (sorted) {
      return;
    }
    byte[][] items = new byte[count][12];
    Integer[] order = new Integer[count];
    for (int j = 0; j < count; j++) {
      b.position(start + 12 * j);
      b.get(items[j]);
      order[j] = j;
    }
    Arrays.sort(order, (x, y) -> Long.compare(keys[x], keys[y]));
    for (int j = 0; j < count; j++) {
      b.position(start + 12 * j);
      b.put(items[order[j]]);
    }
    b.position(0);
  }

  /** The name of type id t is typeStrings[t - 1]: move the names along with the ids. */
  private static void reorderTypeStrings(ByteBuffer b, int pool) {
    if (u16(b, pool) != 0x0001) {
      throw new IllegalStateException("type strings: not a string pool");
    }
    int headerSize = u16(b, pool + 2);
    int count = b.getInt(pool + 8);
    int flags = b.getInt(pool + 16);
    int[] old = new int[count];
    for (int i = 0; i < count; i++) {
      old[i] = b.getInt(pool + headerSize + 4 * i);
    }
    for (int t = 1; t <= count; t++) {
      int nt = MAP[t];
      if (nt < 1 || nt > count) {
        throw new IllegalStateException("type id 0x" + Integer.toHexString(t) + " maps to 0x"
            + Integer.toHexString(nt) + ", outside the " + count + " types of this table");
      }
      b.putInt(pool + headerSize + 4 * (nt - 1), old[t - 1]);
    }
    b.putInt(pool + 16, flags & ~0x1); // no longer SORTED
  }

  static byte[] xml(byte[] data, String name) {
    ByteBuffer b = wrap(data);
    int off = u16(b, 2);
    int end = b.getInt(4);
    while (off < end) {
      int type = u16(b, off);
      int headerSize = u16(b, off + 2);
      int size = b.getInt(off + 4);
      if (type == 0x0180) { // RES_XML_RESOURCE_MAP_TYPE
        // the order of attributes must not change: check pairs that were ascending stay so
        int n = (size - headerSize) / 4;
        long prevOld = -1;
        long prevNew = -1;
        for (int i = 0; i < n; i++) {
          int p = off + headerSize + 4 * i;
          long before = b.getInt(p) & 0xffffffffL;
          remapIdAt(b, p);
          long after = b.getInt(p) & 0xffffffffL;
          if (i > 0 && (before > prevOld) != (after > prevNew)) {
            throw new IllegalStateException(name + ": the remap changes the order of attribute ids");
          }
          prevOld = before;
          prevNew = after;
        }
      } else if (type == 0x0102) { // RES_XML_START_ELEMENT_TYPE
        int ext = off + headerSize;
        int attrStart = u16(b, ext + 8);
        int attrSize = u16(b, ext + 10);
        int attrCount = u16(b, ext + 12);
        for (int i = 0; i < attrCount; i++) {
          remapValueAt(b, ext + attrStart + i * attrSize + 12);
        }
      } else if (type == 0x0104) { // RES_XML_CDATA_TYPE
        remapValueAt(b, off + headerSize + 4);
      }
      off += size;
    }
    return data;
  }
}
