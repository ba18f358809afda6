import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Post-processes aapt v1 output for the Maven build (run by tools/aapt-resources.sh with the JDK's
 * source launcher):
 *
 *   java tools/AaptPost.java ATTR_TYPE res.apk genDir appPackage [libPackage libR.txt|-]...
 *
 * 1. Type-id swap. aapt v1 aborts ("First type is not attr!") unless attr is type 0x01, while the
 *    project's hand-made R classes use aapt2-style ids (attr = 0x7f04xxxx, anim = 0x7f01xxxx, ...).
 *    The pins are handed to aapt with type ids 0x01 and ATTR_TYPE swapped; here they are swapped
 *    back in resources.arsc (type string order, type/typeSpec chunk ids, every 0x7f reference, bag
 *    keys and parents), in every compiled XML file (resource map, attribute and CDATA values) and
 *    in the app's R.java.
 * 2. The app R.java loses aapt's javadoc (80% of its size).
 * 3. One R.java per library package, holding the symbols of that library's R.txt with the app's
 *    final values (what the Android Gradle plugin does), instead of aapt --extra-packages, which
 *    writes a full copy of the app's R for every library. "-" instead of an R.txt asks for such a
 *    full copy (for packages of the app's own code that use their own R, tools/extra-r-packages.txt).
 */
public class AaptPost {
  static int typeA, typeB;

  static int map(int typeId) { return typeId == typeA ? typeB : typeId == typeB ? typeA : typeId; }

  static int mapRef(int ref) {
    if ((ref >>> 24) != 0x7f) return ref;
    int t = (ref >>> 16) & 0xff;
    return (ref & 0xff00ffff) | (map(t) << 16);
  }

  public static void main(String[] args) throws Exception {
    typeA = 1;
    typeB = Integer.decode(args[0]);
    Path apk = Paths.get(args[1]);
    Path gen = Paths.get(args[2]);
    String appPackage = args[3];
    if (typeA != typeB) rewriteApk(apk);
    Path appR = gen.resolve(appPackage.replace('.', '/')).resolve("R.java");
    String r = rewriteJava(Files.readString(appR, StandardCharsets.UTF_8));
    Files.writeString(appR, r, StandardCharsets.UTF_8);
    Map<String, String> values = parseR(r);
    Map<String, List<Path>> libs = new LinkedHashMap<>(); // several AARs may share a package
    for (int i = 4; i + 1 < args.length; i += 2) {
      libs.computeIfAbsent(args[i], k -> new ArrayList<>()).add(Paths.get(args[i + 1]));
    }
    for (Map.Entry<String, List<Path>> lib : libs.entrySet()) {
      if (lib.getValue().contains(Paths.get("-"))) { // "-": a full copy of the app's R (like aapt --extra-packages)
        Path dir = gen.resolve(lib.getKey().replace('.', '/'));
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("R.java"),
            r.replaceFirst("package [\\w.]+;", "package " + lib.getKey() + ";"), StandardCharsets.UTF_8);
      } else {
        writeLibraryR(gen, lib.getKey(), lib.getValue(), values);
      }
    }
  }

  // ---------- apk ----------
  static void rewriteApk(Path apk) throws IOException {
    Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
    try (ZipFile in = new ZipFile(apk.toFile());
        ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
      for (ZipEntry e : Collections.list(in.entries())) {
        byte[] data = in.getInputStream(e).readAllBytes();
        ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if (e.getName().equals("resources.arsc")) {
          table(buf);
        } else if (e.getName().endsWith(".xml") && data.length >= 8 && buf.getShort(0) == 0x0003) {
          xml(buf, 0);
        }
        ZipEntry n = new ZipEntry(e.getName());
        n.setMethod(e.getMethod());
        if (e.getMethod() == ZipEntry.STORED) {
          CRC32 crc = new CRC32();
          crc.update(data);
          n.setSize(data.length);
          n.setCompressedSize(data.length);
          n.setCrc(crc.getValue());
        }
        out.putNextEntry(n);
        out.write(data);
        out.closeEntry();
      }
    }
    Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
  }

  static void value(ByteBuffer b, int at) { // Res_value: size u16, res0 u8, dataType u8, data u32
    int type = b.get(at + 3) & 0xff;
    if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) {
      b.putInt(at + 4, mapRef(b.getInt(at + 4)));
    }
  }

  static void table(ByteBuffer b) {
    int headerSize = b.getShort(2) & 0xffff, size = b.getInt(4);
    for (int p = headerSize; p < size; ) {
      int type = b.getShort(p) & 0xffff, csize = b.getInt(p + 4);
      if (type == 0x0200) pkg(b, p);
      p += csize;
    }
  }

  static void pkg(ByteBuffer b, int start) {
    int headerSize = b.getShort(start + 2) & 0xffff, size = b.getInt(start + 4);
    int id = b.getInt(start + 8);
    if (id != 0x7f) return;
    int typeStrings = b.getInt(start + 8 + 4 + 256);
    swapTypeStrings(b, start + typeStrings);
    for (int p = start + headerSize; p < start + size; ) {
      int type = b.getShort(p) & 0xffff, csize = b.getInt(p + 4);
      if (type == 0x0202) { // ResTable_typeSpec
        b.put(p + 8, (byte) map(b.get(p + 8) & 0xff));
      } else if (type == 0x0201) { // ResTable_type
        typeChunk(b, p);
      } else if (type == 0x0203) {
        throw new IllegalStateException("library chunk not expected in an app table");
      }
      p += csize;
    }
  }

  static void swapTypeStrings(ByteBuffer b, int pool) {
    int count = b.getInt(pool + 8), flags = b.getInt(pool + 16);
    if (Math.max(typeA, typeB) > count) {
      throw new IllegalStateException("type id 0x" + Integer.toHexString(Math.max(typeA, typeB))
          + " is past the last type (" + count + " types)");
    }
    int offs = pool + (b.getShort(pool + 2) & 0xffff);
    int oa = b.getInt(offs + 4 * (typeA - 1)), ob = b.getInt(offs + 4 * (typeB - 1));
    b.putInt(offs + 4 * (typeA - 1), ob);
    b.putInt(offs + 4 * (typeB - 1), oa);
    b.putInt(pool + 16, flags & ~1); // the pool is no longer SORTED
  }

  static void typeChunk(ByteBuffer b, int p) {
    int headerSize = b.getShort(p + 2) & 0xffff;
    b.put(p + 8, (byte) map(b.get(p + 8) & 0xff));
    int flags = b.get(p + 9) & 0xff;
    if (flags != 0) throw new IllegalStateException("sparse/offset16 type chunks not supported");
    int entryCount = b.getInt(p + 12), entriesStart = b.getInt(p + 16);
    for (int i = 0; i < entryCount; i++) {
      int off = b.getInt(p + headerSize + 4 * i);
      if (off == -1) continue;
      int e = p + entriesStart + off;
      int esize = b.getShort(e) & 0xffff, eflags = b.getShort(e + 2) & 0xffff;
      if ((eflags & 0x0001) != 0) { // FLAG_COMPLEX: ResTable_map_entry
        b.putInt(e + 8, mapRef(b.getInt(e + 8))); // parent
        int count = b.getInt(e + 12);
        for (int m = 0, q = e + esize; m < count; m++, q += 12) {
          b.putInt(q, mapRef(b.getInt(q))); // name (attr id, or ^type/^index ids which stay)
          value(b, q + 4);
        }
      } else {
        value(b, e + esize);
      }
    }
  }

  // ---------- compiled XML ----------
  static void xml(ByteBuffer b, int start) {
    int headerSize = b.getShort(start + 2) & 0xffff, size = b.getInt(start + 4);
    for (int p = start + headerSize; p < start + size; ) {
      int type = b.getShort(p) & 0xffff, hs = b.getShort(p + 2) & 0xffff, csize = b.getInt(p + 4);
      if (type == 0x0180) { // resource map
        for (int q = p + hs; q < p + csize; q += 4) b.putInt(q, mapRef(b.getInt(q)));
      } else if (type == 0x0102) { // start element
        int ext = p + hs;
        int attrStart = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff;
        int attrCount = b.getShort(ext + 12) & 0xffff;
        for (int i = 0; i < attrCount; i++) value(b, ext + attrStart + i * attrSize + 12);
      } else if (type == 0x0104) { // CDATA
        value(b, p + hs + 4);
      }
      p += csize;
    }
  }

  // ---------- R.java ----------
  static final Pattern HEX = Pattern.compile("0x7f([0-9a-fA-F]{2})([0-9a-fA-F]{4})");
  static final Pattern COMMENT = Pattern.compile("(?s)[ \\t]*/\\*.*?\\*/[ \\t]*\\n?");

  static String rewriteJava(String src) {
    // aapt's javadoc is ~80% of an R.java: drop it, javac and kotlinc read these files.
    src = COMMENT.matcher(src).replaceAll("");
    if (typeA == typeB) return src;
    Matcher m = HEX.matcher(src);
    StringBuilder sb = new StringBuilder(src.length());
    while (m.find()) {
      int t = map(Integer.parseInt(m.group(1), 16));
      m.appendReplacement(sb, String.format("0x7f%02x%s", t, m.group(2)));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  static final Pattern DECL = Pattern.compile(
      "public static final class (\\w+) \\{|public static final int(\\[\\])? (\\w+) ?= ?([^;]+);");

  /** "type name" -> value text, from aapt's R.java (one nested class per type). */
  static Map<String, String> parseR(String src) {
    Map<String, String> values = new HashMap<>();
    String type = null;
    Matcher m = DECL.matcher(src);
    while (m.find()) {
      if (m.group(1) != null) type = m.group(1);
      else if (type != null) values.put(type + " " + m.group(3), m.group(4).trim().replaceAll("\\s+", " "));
    }
    return values;
  }

  static void writeLibraryR(Path gen, String pkg, List<Path> rTxts, Map<String, String> values) throws IOException {
    Map<String, TreeMap<String, String>> classes = new TreeMap<>();
    int missing = 0;
    for (Path rTxt : rTxts) {
      for (String line : Files.readAllLines(rTxt, StandardCharsets.UTF_8)) {
        String[] p = line.trim().split("\\s+", 4); // int[]|int, type, name, value
        if (p.length < 3) continue;
        String v = values.get(p[1] + " " + p[2]);
        if (v == null) { missing++; continue; }
        classes.computeIfAbsent(p[1], k -> new TreeMap<>())
            .put(p[2], "    public static final " + p[0] + " " + p[2] + " = " + v + ";\n");
      }
    }
    if (missing > 0 && System.getenv("AAPT_POST_VERBOSE") != null) System.err.println("AaptPost: " + pkg + ": " + missing + " R.txt symbols not in the app's R (left out)");
    StringBuilder out = new StringBuilder("package " + pkg + ";\n\n/** Generated by tools/AaptPost.java from the library's R.txt. */\npublic final class R {\n  private R() {}\n");
    for (Map.Entry<String, TreeMap<String, String>> e : classes.entrySet()) {
      out.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey()).append("() {}\n");
      e.getValue().values().forEach(out::append);
      out.append("  }\n");
    }
    out.append("}\n");
    Path dir = gen.resolve(pkg.replace('.', '/'));
    Files.createDirectories(dir);
    Files.writeString(dir.resolve("R.java"), out.toString(), StandardCharsets.UTF_8);
  }
}
