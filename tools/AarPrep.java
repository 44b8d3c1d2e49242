/*
 * Fills shared lists in one pass over target/aar/compile, then target/aar/test. Each AAR's jars
 * are unpacked and its activities are recorded; its package is recorded too when its R.txt lists
 * symbols. Its res/ is written out and compiled by aapt2 into a flat zip. Then the app's res/ is
 * compiled, and one aapt2 link over all flat zips yields resources.ap_, R.txt and every R.java.
 * Test-scope R files are moved aside before writeAlias and compileR, which use whatever R sources
 * each folder then holds. Last come the Robolectric manifest and config, and a timing line.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Turns the AARs that maven-dependency-plugin copied into target/aar/{compile,test} into what
 * javac, kotlinc and Robolectric need, with no Android SDK:
 *
 *  1. the classes of each AAR (classes.jar and libs/*.jar) go into target/classes (compile scope)
 *     or target/test-classes (test scope), so both compilers and Surefire see them;
 *  2. the res/ folders of the AARs and the app's own res/ are compiled and linked with Debian's
 *     aapt2 into target/resources.ap_, and R.java for the app package and for every library
 *     package (--extra-packages) into target/generated-sources/r (test-scope libraries:
 *     target/generated-test-sources/r), compiled here into target/classes (target/test-classes);
 *  3. a manifest for Robolectric (the app's, plus the activities that AARs declare, such as
 *     ComponentActivity from ui-test-manifest) and
 *     target/test-classes/com/android/tools/test_config.properties, which points Robolectric at it.
 *
 * Run with the JDK's source launcher (java AarPrep.java ...), no compile step needed.
 * Arguments: buildDir appManifest appResDir frameworkJar appPackage sourceDir [aapt2]
 * A library package whose R.java the sources already hold gets no generated R.
 */
public class AarPrep {
  /**
   * Matches one whole definition line, leading whitespace included, whose text has no '<'. For
   * example, `    <macro name="m3_x">?attr/colorPrimary</macro>` gives name m3_x and text
   * ?attr/colorPrimary. A macro whose text holds markup is neither collected nor removed.
   */
  static final Pattern MACRO_DEF = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
  /**
   * A macro name here is letters, digits, underscores and dots, so a reference ends at the first
   * other character, such as a quote.
   */
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  /**
   * The lazy [^>]*? stops at the first package attribute inside the <manifest> start tag, even
   * when the tag spans several lines.
   */
  static final Pattern PACKAGE = Pattern.compile("<manifest[^>]*?package=\"([^\"]+)\"", Pattern.DOTALL);

  /**
   * Fewer than six arguments end in an ArrayIndexOutOfBoundsException; only the seventh, the aapt2
   * command, is optional.
   */
  public static void main(String[] args) throws Exception {
    long t0 = System.nanoTime();
    Path build = Paths.get(args[0]).toAbsolutePath();
    Path appManifest = Paths.get(args[1]).toAbsolutePath();
    Path appRes = Paths.get(args[2]).toAbsolutePath();
    Path framework = Paths.get(args[3]).toAbsolutePath();
    String appPackage = args[4];
    Path sources = Paths.get(args[5]).toAbsolutePath();
    String aapt2 = args.length > 6 ? args[6] : "aapt2";

    Path aarDir = build.resolve("aar");
    Path resOut = aarDir.resolve("res");
    Path flatOut = aarDir.resolve("flat");
    Path rOut = build.resolve("generated-sources/r");
    // Also creates target/aar itself, so the later resolves of res/ and flat/ have a parent.
    Files.createDirectories(flatOut);

    // packages gets every library package that needs a generated R, in the order its AAR was seen;
    // testPackages is the subset first seen in test scope.
    List<String> packages = new ArrayList<>();
    List<String> testPackages = new ArrayList<>();
    List<Path> flats = new ArrayList<>();
    List<String> activities = new ArrayList<>();
    int nClasses = 0;

    // Compile scope runs first: a package found in both scopes is claimed there, so the contains
    // check keeps it out of testPackages and its R stays with the app classes.
    for (String scope : List.of("compile", "test")) {
      Path dir = aarDir.resolve(scope);
      if (!Files.isDirectory(dir)) continue;
      Path classesOut = build.resolve(scope.equals("compile") ? "classes" : "test-classes");
      List<Path> aars;
      try (Stream<Path> s = Files.list(dir)) {
        // Sorting by file name makes the unpack order, and so which jar's copy of a duplicate
        // class survives, the same on every run; it also fixes the overlay order used at link
        // time.
        aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
      }
      for (Path aar : aars) {
        // For example, material-1.9.0.aar becomes material-1.9.0, the name of both its res folder
        // under aar/res and its flat zip.
        String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
        String manifest = null;
        boolean hasRes = false, hasSymbols = false;
        Path libRes = resOut.resolve(name);
        // The res folder is rebuilt from the AAR on every run, so files no longer in the AAR do
        // not linger.
        deleteTree(libRes);
        // Keyed by the path below res/, such as values/values.xml; every res/ entry, images
        // included, is held in memory until written.
        Map<String, byte[]> xmls = new TreeMap<>();
        try (ZipFile zip = new ZipFile(aar.toFile())) {
          for (ZipEntry e : Collections.list(zip.entries())) {
            String n = e.getName();
            if (e.isDirectory()) continue;
            if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
              try (InputStream in = zip.getInputStream(e)) {
                nClasses += unjar(in, classesOut);
              }
            } else if (n.equals("R.txt")) {
              // A size of 0 means an empty R.txt; an unknown size (-1) counts as having symbols.
              hasSymbols = e.getSize() != 0;
            } else if (n.equals("AndroidManifest.xml")) {
              manifest = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
            } else if (n.startsWith("res/")) {
              hasRes = true;
              xmls.put(n.substring(4), zip.getInputStream(e).readAllBytes());
            }
          }
        }
        if (manifest != null) {
          // Activities are collected from every AAR with a manifest, in both scopes and whether or
          // not it has resources.
          activities.addAll(activitiesOf(manifest));
        }
        // An AAR whose R.txt lists symbols gets an R class in its package: its classes refer to
        // it, and AARs do not ship it. (An empty R.txt means no R class is used.) Test-scope AARs'
        // resources are linked too, as AGP does for unit tests with includeAndroidResources.
        if (manifest != null && hasSymbols) {
          Matcher m = PACKAGE.matcher(manifest);
          // Skipped are the app's own package, a package already listed, and a package whose
          // R.java already exists under the source folder.
          if (m.find() && !m.group(1).equals(appPackage) && !packages.contains(m.group(1))
              && !Files.exists(sources.resolve(m.group(1).replace('.', '/') + "/R.java"))) {
            packages.add(m.group(1));
            if (scope.equals("test")) testPackages.add(m.group(1));
          }
        }
        // An AAR without res/ still contributes its classes, activities and R package, but no flat
        // zip.
        if (!hasRes) continue;
        // Macros must be expanded before the files reach disk, because aapt2 compiles what is
        // written there.
        expandMacros(xmls);
        for (Map.Entry<String, byte[]> x : xmls.entrySet()) {
          Path out = libRes.resolve(x.getKey());
          Files.createDirectories(out.getParent());
          Files.write(out, x.getValue());
        }
        Path flat = flatOut.resolve(name + ".zip");
        // The flat zip is recompiled only when it is missing or older than the AAR. The res folder
        // above is rewritten regardless, so a changed AAR with an unchanged timestamp keeps its
        // old flat zip.
        if (!Files.exists(flat) || Files.getLastModifiedTime(flat).compareTo(Files.getLastModifiedTime(aar)) < 0) {
          run(aapt2, "compile", "--dir", libRes.toString(), "-o", flat.toString());
        }
        // Order is compile-scope AARs by file name, then test-scope AARs by file name; this is the
        // overlay order below.
        flats.add(flat);
      }
    }
    long t1 = System.nanoTime();

    // the app's own resources
    Path appFlat = flatOut.resolve("app.zip");
    // The app's flat zip is always rebuilt: its res/ can change without any AAR timestamp
    // changing.
    Files.deleteIfExists(appFlat);
    run(aapt2, "compile", "--dir", appRes.toString(), "-o", appFlat.toString());

    Path rTestOut = build.resolve("generated-test-sources/r");
    // Both R folders start empty, so R.java files of packages no longer linked do not survive into
    // compileR.
    deleteTree(rOut);
    deleteTree(rTestOut);
    Files.createDirectories(rOut);
    // -I gives the framework's android: resources. --java writes R.java for the manifest's
    // package, and --auto-add-overlay lets an overlay define resources that no earlier input has.
    List<String> link = new ArrayList<>(List.of(aapt2, "link",
        "-o", build.resolve("resources.ap_").toString(),
        "-I", framework.toString(),
        "--manifest", appManifest.toString(),
        "--java", rOut.toString(),
        "--output-text-symbols", build.resolve("R.txt").toString(),
        "--auto-add-overlay"));
    if (!packages.isEmpty()) {
      link.add("--extra-packages");
      // aapt2 takes one colon-separated list, for example
      // androidx.core:com.google.android.material.
      link.add(String.join(":", packages));
    }
    // Every input as an overlay (-R), the app's last: a later overlay replaces an earlier one, so
    // the app's resources win over the libraries' (with the app as a plain input, the libraries'
    // overlays would replace the app's values). Libraries come in file-name order, not in
    // dependency order.
    for (Path f : flats) {
      link.add("-R");
      link.add(f.toString());
    }
    link.add("-R");
    link.add(appFlat.toString());
    // An assets folder beside the app's res/ is packed into resources.ap_ when present.
    if (Files.isDirectory(appRes.resolveSibling("assets"))) {
      link.add("-A");
      link.add(appRes.resolveSibling("assets").toString());
    }
    run(link.toArray(new String[0]));
    // R classes of test-scope libraries are compiled with the tests, not with the app
    for (String p : testPackages) {
      Path rel = Paths.get(p.replace('.', '/'), "R.java");
      Files.createDirectories(rTestOut.resolve(rel).getParent());
      // aapt2 wrote every R.java under rOut; moving the test-scope ones keeps them out of the
      // app's compileR. The move succeeds because rTestOut was emptied above.
      Files.move(rOut.resolve(rel), rTestOut.resolve(rel));
    }
    // Must run after link, since it reads the app's R.java; it writes the alias into rOut, so
    // compileR compiles both together.
    writeAlias(rOut, appPackage, "AppResourceIds");
    // Compile the R classes here, once, without annotation processing: both compilers then read
    // them as classes from target/classes instead of parsing megabytes of R.java, and Dagger's
    // processing rounds in javac no longer carry them.
    compileR(rOut, build.resolve("classes"));
    // javac prints its diagnostics itself; any failure stops the run through the IOException.
    if (!testPackages.isEmpty()) compileR(rTestOut, build.resolve("test-classes"));
    long t2 = System.nanoTime();

    // manifest for Robolectric: the app's, with the activities that AARs declare
    String merged = Files.readString(appManifest);
    StringBuilder extra = new StringBuilder();
    // The LinkedHashSet drops identical elements declared by several AARs (activitiesOf has
    // already collapsed their whitespace) and keeps first-seen order.
    for (String a : new LinkedHashSet<>(activities)) {
      String cls = a.replaceAll("(?s).*android:name=\"([^\"]+)\".*", "$1");
      // An element is added only if its extracted name does not already appear in quotes anywhere
      // in the app manifest.
      if (!merged.contains("\"" + cls + "\"")) extra.append("        ").append(a).append('\n');
    }
    // The elements go just before the first </application>; a manifest without that closing tag
    // gets none of them.
    merged = merged.replace("</application>", extra + "    </application>");
    Path mergedManifest = build.resolve("AndroidManifest-merged.xml");
    Files.writeString(mergedManifest, merged);

    // Robolectric looks for this file on the test classpath under com/android/tools; its three
    // keys name the merged manifest, the linked resources and the R package.
    Path cfg = build.resolve("test-classes/com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    Files.writeString(cfg,
        "android_merged_manifest=" + mergedManifest + "\n"
            + "android_resource_apk=" + build.resolve("resources.ap_") + "\n"
            + "android_custom_package=" + appPackage + "\n");
    // The R package count adds one for the app's own package.
    System.out.printf("AarPrep: %d class files from AARs, %d res folders, %d R packages;"
            + " unpack+aapt2 compile %.1fs, link+R classes %.1fs%n",
        nClasses, flats.size(), packages.size() + 1, (t1 - t0) / 1e9, (t2 - t1) / 1e9);
  }

  /**
   * Compiles every .java under srcDir with the in-process javac; passing null streams sends its
   * output to System.out and System.err.
   */
  static void compileR(Path srcDir, Path out) throws IOException {
    List<String> files;
    try (Stream<Path> s = Files.walk(srcDir)) {
      files = s.filter(p -> p.toString().endsWith(".java")).map(Path::toString).collect(Collectors.toList());
    }
    // -proc:none skips annotation processors, and -g:none omits debug info; --release 17 fixes the
    // class file level regardless of the running JDK.
    List<String> args = new ArrayList<>(List.of("-d", out.toString(), "-proc:none", "-nowarn",
        "--release", "17", "-encoding", "UTF-8", "-g:none"));
    args.addAll(files);
    int rc = javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0]));
    // A nonzero return from javac stops the whole tool with this IOException.
    if (rc != 0) throw new IOException("javac of R classes failed");
  }

  /** The app's sources name its R also as AppResourceIds (Java has no import alias). That class is
   *  written here from R.java: the same nested classes, each field pointing at R's field, so every
   *  id is defined once, in R. */
  static void writeAlias(Path rOut, String appPackage, String alias) throws IOException {
    Path dir = rOut.resolve(appPackage.replace('.', '/'));
    String r = Files.readString(dir.resolve("R.java"));
    StringBuilder out = new StringBuilder("package " + appPackage + ";\n\npublic final class " + alias + " {\n");
    // Matches either a nested class header or a field up to its '='. For example, `public static
    // final class string {` followed by `public static final int app_name=…` yields `public static
    // final int app_name = R.string.app_name;` inside class string. Only final fields match, so an
    // alias int field is a constant wherever its R field is.
    Matcher m = Pattern.compile("public static final class (\\w+) \\{|public static final (int(?:\\[\\])?) (\\w+)=").matcher(r);
    String type = null;
    while (m.find()) {
      if (m.group(1) != null) {
        // Each new nested class first closes the previous one; the last one is closed after the
        // loop.
        if (type != null) out.append("  }\n");
        type = m.group(1);
        out.append("  public static final class ").append(type).append(" {\n");
      } else {
        out.append("    public static final ").append(m.group(2)).append(' ').append(m.group(3))
            .append(" = R.").append(type).append('.').append(m.group(3)).append(";\n");
      }
    }
    if (type != null) out.append("  }\n");
    Files.writeString(dir.resolve(alias + ".java"), out.append("}\n"));
  }

  /** Copy the entries of a jar (given as a stream) into a directory, skipping its manifest. */
  static int unjar(InputStream in, Path out) throws IOException {
    int n = 0;
    // The ZipInputStream is not closed here: closing it would close the entry stream that the
    // caller's try-with-resources owns.
    ZipInputStream z = new ZipInputStream(in);
    for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
      String name = e.getName();
      // Skipped are directories, the jar manifest, any module-info.class, and signature files
      // directly under META-INF.
      if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.endsWith("module-info.class")
          || name.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
      Path p = out.resolve(name).normalize();
      // An entry whose normalised path leaves the output folder, such as ../x.class, is skipped.
      if (!p.startsWith(out)) continue;
      Files.createDirectories(p.getParent());
      // A class present in several jars is overwritten, so the last jar unpacked, in file-name
      // order, wins.
      Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
      // Only .class entries count toward the reported total; resources inside jars are copied but
      // not counted.
      if (name.endsWith(".class")) n++;
    }
    return n;
  }

  /** Material Components ships <macro> resources, which aapt2 from Android 10 does not know.
   *  A macro is a compile-time alias: replace each @macro/x by its text and drop the definitions,
   *  which is what a newer aapt2 does. */
  static void expandMacros(Map<String, byte[]> xmls) {
    Map<String, String> macros = new HashMap<>();
    for (Map.Entry<String, byte[]> x : xmls.entrySet()) {
      // Definitions are read only from files under values folders (values, values-v21 and so on).
      // All of them share one map, so a later definition of the same name replaces an earlier one.
      if (!x.getKey().startsWith("values")) continue;
      String s = new String(x.getValue(), StandardCharsets.UTF_8);
      if (!s.contains("<macro")) continue;
      Matcher m = MACRO_DEF.matcher(s);
      while (m.find()) macros.put(m.group(1), m.group(2));
      // Definitions are removed from the file; the rest of the file is kept byte for byte, apart
      // from being re-encoded as UTF-8.
      x.setValue(MACRO_DEF.matcher(s).replaceAll("").getBytes(StandardCharsets.UTF_8));
    }
    if (macros.isEmpty()) return;
    for (Map.Entry<String, byte[]> x : xmls.entrySet()) {
      // References are replaced in every XML file, layouts and drawables as well as values. For
      // example, with macro m3_x defined as ?attr/colorPrimary, "@macro/m3_x" becomes
      // "?attr/colorPrimary".
      if (!x.getKey().endsWith(".xml")) continue;
      String s = new String(x.getValue(), StandardCharsets.UTF_8);
      if (!s.contains("@macro/")) continue;
      Matcher m = MACRO_REF.matcher(s);
      StringBuilder sb = new StringBuilder();
      while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.get(m.group(1))));
      m.appendTail(sb);
      x.setValue(sb.toString().getBytes(StandardCharsets.UTF_8));
    }
  }

  /** The <activity> elements of a library manifest (self-closing or with a body). */
  static List<String> activitiesOf(String manifest) {
    List<String> out = new ArrayList<>();
    // The lazy body match ends at the first </activity>. Collapsing whitespace puts each element
    // on one line, so identical elements from two AARs compare equal later.
    Matcher m = Pattern.compile("<activity\\b[^>]*?(/>|>.*?</activity>)", Pattern.DOTALL).matcher(manifest);
    while (m.find()) out.add(m.group().replaceAll("\\s+", " "));
    return out;
  }

  static void run(String... cmd) throws IOException, InterruptedException {
    // stderr is merged into stdout so that one stream carries all of aapt2's messages.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // Output is read to its end before waitFor, so a child that fills the pipe buffer cannot block
    // forever.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    // aapt2 from Android 10 warns about one chunk type of the newer framework table: not an error
    String shown = out.lines().filter(l -> !l.contains("Unknown chunk type '200'"))
        .collect(Collectors.joining("\n"));
    if (!shown.isBlank()) System.out.println(shown);
    // The message names the tool and its subcommand, for example "aapt2 link failed with exit code
    // 1"; the output above has already been printed.
    if (rc != 0) throw new IOException(cmd[0] + " " + cmd[1] + " failed with exit code " + rc);
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order lists a path's children before the path itself, so each folder is already
      // empty when it is deleted.
      for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
    }
  }
}
