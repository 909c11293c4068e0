/*
 * Prepares Android resources and R classes for the Java build. main unpacks each AAR in
 * target/aars only once, then rewrites macro references in its XML. Next it builds a stub
 * "android" package once, compiles each library's res and the app's src/main/res with aapt2, and
 * links everything into one resources.ap_. That link also writes the app's R class and an R.txt.
 * writeLibraryRs then reads that R.txt, so every library R class carries the ids of this single
 * link. The static target and aapt2 fields are set at the top of main and read by the helpers, so
 * main must run before any of them.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec plugin, generate-sources): unpacks the AARs that
 * maven-dependency-plugin copied to target/aars (classes into target/classes, test AARs into
 * target/test-classes), compiles and links their resources and src/main/res with Debian's aapt2
 * into target/android/resources.ap_, and writes R classes for the app and for each library.
 *
 * Args: targetDir aapt2 framework-res.apk android-all.jar
 */
public class AndroidBuild {
    /**
     * The package of the app's R class, passed to aapt2 link as --custom-package. writeLibraryRs
     * also puts it in its done set, so no library R is written into the same package.
     */
    static final String APP_R_PACKAGE = "com.syrelor.suicTh";
    /**
     * These are artifact ids, not file names. Their AARs are unpacked into test-classes and are
     * kept out of the resource link and the library R classes.
     */
    static final Set<String> TEST_AARS = Set.of("monitor", "espresso-idling-resource");
    /**
     * Both fields are set once by main from args[0] and args[1] and only read afterwards.
     */
    static Path target;
    static String aapt2;

    public static void main(String[] args) throws Exception {
        // The arguments are positional and unchecked, so fewer than four throws
        // ArrayIndexOutOfBoundsException.
        target = Paths.get(args[0]);
        aapt2 = args[1];
        String frameworkRes = args[2];
        Path androidAll = Paths.get(args[3]);
        Path work = target.resolve("android");
        Files.createDirectories(work);
        List<Path> libs = new ArrayList<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(target.resolve("aars"))) {
            // Sorting gives the same unpack order and the same -R order for the link on every run.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            // name drops only a trailing ".aar". artifact also drops a version suffix that starts
            // with "-" and a digit. For example, "espresso-idling-resource-3.5.1" gives
            // "espresso-idling-resource", which is in TEST_AARS.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            String artifact = name.replaceAll("-\\d[\\w.\\-]*$", "");
            boolean test = TEST_AARS.contains(artifact);
            // The per-library folder under android/libs persists between runs, so res, R.txt and
            // res.zip from an earlier unpack are reused when unpacking is skipped.
            Path lib = work.resolve("libs").resolve(name);
            Path classes = target.resolve(test ? "test-classes" : "classes");
            // The stamp sits beside the unpacked classes, so a cleaned class folder is refilled.
            Path stamp = classes.resolve("META-INF/aars").resolve(name);
            if (!Files.exists(stamp)) {
                unpackAar(aar, lib, classes);
                expandMacros(lib.resolve("res"));
                // The stamp is written only after unpacking and macro expansion finish. If either
                // fails, no stamp exists and the next run unpacks again, overwriting earlier
                // files.
                Files.createDirectories(stamp.getParent());
                Files.writeString(stamp, "");
            }
            // Test AARs never reach the link loop or writeLibraryRs.
            if (!test) libs.add(lib);
        }

        Path stubApk = work.resolve("android-stub.apk");
        // The stub is cached in the work folder. Deleting android-stub.apk makes the next run
        // rebuild it from framework-res.apk and android-all.
        if (!Files.exists(stubApk)) buildFrameworkStub(work, frameworkRes, androidAll, stubApk);

        // Both framework-res.apk and the stub are given with -I, so android: references resolve in
        // either. --java with --custom-package writes the app's R into generated-sources/r, and
        // --output-text-symbols writes the R.txt that writeLibraryRs reads after the link.
        List<String> link = new ArrayList<>(List.of(aapt2, "link", "-o", work.resolve("resources.ap_").toString(),
                "-I", frameworkRes, "-I", stubApk.toString(),
                "--manifest", "src/main/AndroidManifest.xml",
                "--java", target.resolve("generated-sources/r").toString(),
                "--custom-package", APP_R_PACKAGE,
                "--output-text-symbols", work.resolve("R.txt").toString(),
                "--auto-add-overlay", "--no-version-vectors"));
        for (Path lib : libs) {
            Path res = lib.resolve("res");
            // A library with no res folder adds no -R input.
            if (!Files.isDirectory(res)) continue;
            Path zip = lib.resolve("res.zip");
            // A library's compiled resources are reused while res.zip exists, so the compile runs
            // once per unpacked library.
            if (!Files.exists(zip)) run(aapt2, "compile", "--dir", res.toString(), "-o", zip.toString());
            link.add("-R");
            link.add(zip.toString());
        }
        Path appZip = work.resolve("app-res.zip");
        // The app's resources are recompiled on every run, starting from a deleted archive.
        Files.deleteIfExists(appZip);
        run(aapt2, "compile", "--dir", "src/main/res", "-o", appZip.toString());
        // The app's -R is added after every library's, so under aapt2's overlay rules its
        // resources take precedence over library resources with the same name.
        link.add("-R");
        link.add(appZip.toString());
        // run throws on a non-zero exit, so a failed link stops the build before any library R is
        // written.
        run(link.toArray(new String[0]));
        // This must follow the link, because it needs the final R.txt.
        writeLibraryRs(libs, work.resolve("R.txt"), target.resolve("generated-sources/r"));
    }

    /**
     * Splits an AAR in two. classes.jar and any jars under libs/ are unzipped into the shared
     * classesDir, where a later class with the same path replaces an earlier one. res/, R.txt and
     * AndroidManifest.xml are copied under lib with their paths kept. Every other entry is
     * skipped.
     */
    static void unpackAar(Path aar, Path lib, Path classesDir) throws IOException {
        Files.createDirectories(lib);
        Files.createDirectories(classesDir);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) {
                        // The nested jar is read straight from the entry stream, with no temporary
                        // file.
                        unzip(in, classesDir);
                    }
                } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                    Path out = lib.resolve(n);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        // REPLACE_EXISTING lets an unpack after a removed stamp overwrite files
                        // from the earlier run.
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    /**
     * Copies every file entry of a jar stream under dir by its entry name. Each jar's MANIFEST.MF
     * is skipped, since all jars share one classes folder.
     */
    static void unzip(InputStream jar, Path dir) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
            Path out = dir.resolve(e.getName());
            Files.createDirectories(out.getParent());
            // Reading from a ZipInputStream stops at the end of the current entry, so this copies
            // one entry and the next getNextEntry moves on.
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** aapt2 2.19 knows no {@code <macro>}: put each macro's value where it is referenced. */
    static void expandMacros(Path res) throws IOException {
        // A library with no res folder has nothing to expand.
        if (!Files.isDirectory(res)) return;
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) {
            xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        // DOTALL lets a value span lines, and the lazy group ends each definition at its first
        // </macro>. A definition is recognised only when name is the sole attribute.
        Pattern def = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
        // All files of this library share one map. A name defined twice keeps the value from the
        // file read last.
        Map<String, String> macros = new HashMap<>();
        for (Path p : xmls) {
            Matcher m = def.matcher(Files.readString(p));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        // Without any definition, no file is read a second time or rewritten.
        if (macros.isEmpty()) return;
        Pattern ref = Pattern.compile("@macro/([\\w.]+)");
        for (Path p : xmls) {
            String text = Files.readString(p);
            // Definitions are removed from every file before references are replaced.
            String out = def.matcher(text).replaceAll("");
            // Up to five passes resolve values that themselves reference macros. For example, a =
            // "@macro/b" and b = "12" turns "@macro/a" into "12" after two passes. Unknown names
            // stay as they are, so the loop can also end only by reaching the count.
            for (int i = 0; i < 5 && out.contains("@macro/"); i++) {
                // quoteReplacement keeps any $ or \ in a macro value literal.
                out = ref.matcher(out).replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            }
            // Only files whose text changed are written back.
            if (!out.equals(text)) Files.writeString(p, out);
        }
    }

    /**
     * framework-res.apk is API 29; the libraries name newer public framework resources. This
     * makes a small "android" package declaring those with their real ids, read from android-all.
     */
    static void buildFrameworkStub(Path work, String frameworkRes, Path androidAll, Path stubApk) throws Exception {
        // The dump text is parsed twice. Resource lines give the type/name pairs that
        // framework-res already has, and type lines give each type's numeric id.
        String dump = capture(aapt2, "dump", "resources", frameworkRes);
        Set<String> known = new HashSet<>();
        Map<String, Integer> typeIds = new HashMap<>();
        Matcher m = Pattern.compile("resource 0x[0-9a-f]+ ([\\w^-]+)/(\\S+)").matcher(dump);
        while (m.find()) known.add(m.group(1) + "/" + m.group(2));
        m = Pattern.compile("type (\\w+) id=([0-9a-f]+)").matcher(dump);
        while (m.find()) typeIds.put(m.group(1), Integer.parseInt(m.group(2), 16));
        StringBuilder values = new StringBuilder("<resources>\n");
        StringBuilder pub = new StringBuilder();
        // A null parent loads android.R from android-all alone, apart from the build's own class
        // path.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {androidAll.toUri().toURL()}, null)) {
            // Only these nine R classes are scanned. If android-all lacks one, Class.forName
            // throws and the build stops.
            for (String type : List.of("attr", "color", "dimen", "string", "style", "drawable", "id", "integer", "bool")) {
                Class<?> c = Class.forName("android.R$" + type, false, loader);
                for (Field f : c.getFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
                    int id = f.getInt(null);
                    // Style fields use "_" where the resource name has ".", so Theme_Material
                    // becomes Theme.Material. Other types keep the field name.
                    String name = type.equals("style") ? f.getName().replace('_', '.') : f.getName();
                    // A field is declared only if the dump lacks it and the type byte of its id
                    // (bits 16 to 23) equals that type's id in the dump. For example, id
                    // 0x01050123 has type byte 0x05. A type missing from the dump yields -1, so
                    // none of its fields pass.
                    if (known.contains(type + "/" + name) || ((id >> 16) & 0xff) != typeIds.getOrDefault(type, -1)) continue;
                    // The values are placeholders. The link relies on each name existing with the
                    // id pinned by its <public> line.
                    switch (type) {
                        case "attr": values.append("<attr name=\"").append(name).append("\"/>\n"); break;
                        case "color": values.append("<color name=\"").append(name).append("\">#ff000000</color>\n"); break;
                        case "dimen": values.append("<dimen name=\"").append(name).append("\">0dp</dimen>\n"); break;
                        case "string": values.append("<string name=\"").append(name).append("\"></string>\n"); break;
                        case "style": values.append("<style name=\"").append(name).append("\" parent=\"\"/>\n"); break;
                        case "drawable": values.append("<drawable name=\"").append(name).append("\">#00000000</drawable>\n"); break;
                        case "id": values.append("<item type=\"id\" name=\"").append(name).append("\"/>\n"); break;
                        case "integer": values.append("<integer name=\"").append(name).append("\">0</integer>\n"); break;
                        default: values.append("<bool name=\"").append(name).append("\">false</bool>\n");
                    }
                    // <public> fixes each stub resource to the id of its android-all constant.
                    pub.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id));
                }
            }
        }
        // All <public> lines follow all value declarations in the one values.xml.
        values.append(pub).append("</resources>\n");
        Path dir = work.resolve("stub");
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/values.xml"), values.toString());
        // The stub manifest declares package "android", so its resources are reached as android:
        // references.
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Path zip = dir.resolve("res.zip");
        run(aapt2, "compile", "--dir", dir.resolve("res").toString(), "-o", zip.toString());
        // -x links with package id 0x01, which the pinned 0x01xxxxxx ids need. framework-res.apk
        // is included so the link can resolve references into it.
        run(aapt2, "link", "-x", "-o", stubApk.toString(), "--manifest", dir.resolve("AndroidManifest.xml").toString(),
                "-I", frameworkRes, zip.toString());
    }

    /** Each library's R holds just its own R.txt's symbols, with the ids of the final link. */
    static void writeLibraryRs(List<Path> libs, Path appRTxt, Path genDir) throws IOException {
        // Each key is the type and name fields of an R.txt line, and the value is the whole line.
        // For example, "int string title 0x7f120001" is stored under "string title".
        Map<String, String> finalLines = new HashMap<>();
        for (String line : Files.readAllLines(appRTxt)) {
            // The limit of 4 keeps an int[] value with its inner spaces in one field.
            String[] p = line.split(" ", 4);
            if (p.length >= 3) finalLines.put(p[1] + " " + p[2], line);
        }
        // done starts with the app package. A library whose package is the app's, or an earlier
        // library's, is skipped, so no R.java path is written twice.
        Set<String> done = new HashSet<>(Set.of(APP_R_PACKAGE));
        for (Path lib : libs) {
            Path rtxt = lib.resolve("R.txt");
            Path manifest = lib.resolve("AndroidManifest.xml");
            // A library with no R.txt, an empty one, or no manifest gets no R class.
            if (!Files.exists(rtxt) || Files.size(rtxt) == 0 || !Files.exists(manifest)) continue;
            // The package is taken from the first package="..." attribute in the library's
            // manifest.
            Matcher m = Pattern.compile("package=\"([\\w.]+)\"").matcher(Files.readString(manifest));
            if (!m.find() || !done.add(m.group(1))) continue;
            String pkg = m.group(1);
            // The TreeMap orders the nested classes by type name, so the output is the same on
            // every run.
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String line : Files.readAllLines(rtxt)) {
                String[] p = line.split(" ", 4);
                if (p.length < 3) continue;
                String fin = finalLines.get(p[1] + " " + p[2]);
                // A library symbol that the final link did not emit is left out.
                if (fin == null) continue;
                String[] f = fin.split(" ", 4);
                // For int[] values, the braces are stripped and one pair is added back with single
                // spaces, which gives a Java array initializer. Other values are copied unchanged.
                String value = f[0].equals("int[]") ? "{ " + f[3].replaceAll("[{}]", "").trim() + " }" : f[3];
                // The declared type, class and name come from the final line, so a symbol always
                // takes its linked form.
                types.computeIfAbsent(f[1], k -> new StringBuilder())
                        .append("    public static final ").append(f[0]).append(' ').append(f[2])
                        .append(" = ").append(value).append(";\n");
            }
            StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            types.forEach((t, body) -> src.append("  public static final class ").append(t).append(" {\n")
                    .append(body).append("  }\n"));
            src.append("}\n");
            // Each dot in the package becomes a folder, so a.b.c is written to
            // generated-sources/r/a/b/c/R.java.
            Path out = genDir.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, src.toString());
        }
    }

    /**
     * Child output goes to this build's console. Any non-zero exit becomes an IOException that
     * names the whole command.
     */
    static void run(String... cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IOException("failed: " + String.join(" ", cmd));
    }

    /**
     * Returns the child's stdout decoded as UTF-8, with stderr discarded. The output is read to
     * the end before waitFor, so a full pipe cannot stall the child.
     */
    static String capture(String... cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        return out;
    }
}
