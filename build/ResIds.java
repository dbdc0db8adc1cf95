/*
 * Copies a resource tree and pins resource ids to the ones an existing R.java holds. main first
 * parses R.java with readR into a map from resource type to field name and hex id. It then walks
 * the source tree, copying each file and collecting each type and name the tree defines, through
 * valuesDefined for values folders and add for the rest. Last it writes values/zz_r_ids.xml, which
 * declares every entry of R.java's id class, and values/public.xml, which gives each collected
 * name that R.java knows its id; names R.java lacks get no public entry.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step: copies res/ and writes values/public.xml so that aapt gives every resource that res/
 * defines the id that the app's R.java holds. Every id of R.java is declared too, so layouts may use them.
 * Usage: java ResIds.java <R.java> <res dir> <output res dir>
 */
public class ResIds {
    public static void main(String[] args) throws IOException {
        Map<String, Map<String, String>> rIds = readR(Path.of(args[0]));
        Path src = Path.of(args[1]);
        Path out = Path.of(args[2]);
        // Maps type to names: the TreeMap keeps types sorted in public.xml, and each list keeps
        // first-seen order with no duplicates because entries go through add.
        Map<String, List<String>> defined = new TreeMap<>();
        try (Stream<Path> files = Files.walk(src)) {
            // Files.walk visits a directory before its contents, so each target directory exists
            // before its files are copied; the root itself relativizes to an empty path, which
            // creates out.
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = out.resolve(src.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                    continue;
                }
                Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                // The type is the folder name up to its first qualifier, e.g.
                // drawable-hdpi/icon.9.png gives dir drawable.
                String dir = file.getParent().getFileName().toString().split("-")[0];
                // Strips the last extension and a .9 right before it, so main.xml gives main and
                // icon.9.png gives icon.
                String name = file.getFileName().toString().replaceFirst("(\\.9)?\\.[^.]+$", "");
                if (dir.equals("values")) {
                    valuesDefined(Files.readString(file, StandardCharsets.UTF_8), defined);
                } else {
                    // Files under mipmap folders are recorded under the drawable type.
                    add(defined, dir.equals("mipmap") ? "drawable" : dir, name);
                }
            }
        }
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Each R.java id is declared in zz_r_ids.xml and also recorded as defined, so it gets a
        // public entry below.
        for (String name : rIds.getOrDefault("id", Map.of()).keySet()) {
            ids.append("    <item type=\"id\" name=\"").append(name).append("\"/>\n");
            add(defined, "id", name);
        }
        for (Map.Entry<String, List<String>> type : defined.entrySet()) {
            Map<String, String> known = rIds.getOrDefault(type.getKey(), Map.of());
            for (String name : type.getValue()) {
                // R.java field names have underscores where resource names have dots, so style
                // Theme.App is looked up as Theme_App.
                String id = known.get(name.replace('.', '_'));
                if (id != null) {
                    pub.append("    <public type=\"").append(type.getKey()).append("\" name=\"").append(name)
                            .append("\" id=\"").append(id).append("\"/>\n");
                }
            }
        }
        Files.createDirectories(out.resolve("values"));
        // Written after the copy, so these replace any same-named file copied from the source
        // tree.
        Files.writeString(out.resolve("values/zz_r_ids.xml"), ids.append("</resources>\n"));
        Files.writeString(out.resolve("values/public.xml"), pub.append("</resources>\n"));
    }

    private static Map<String, Map<String, String>> readR(Path rJava) throws IOException {
        Map<String, Map<String, String>> ids = new LinkedHashMap<>();
        Pattern cls = Pattern.compile("public static final class (\\w+)");
        // Only fields written as name=0x7f plus six lowercase hex digits match, so arrays and
        // other lines are skipped; a field before any class line is stored under a null type.
        Pattern field = Pattern.compile("int (\\w+)=(0x7f[0-9a-f]{6});");
        String type = null;
        for (String line : Files.readAllLines(rJava, StandardCharsets.UTF_8)) {
            Matcher m = cls.matcher(line);
            if (m.find()) {
                type = m.group(1);
                continue;
            }
            m = field.matcher(line);
            if (m.find()) {
                ids.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(m.group(1), m.group(2));
            }
        }
        return ids;
    }

    private static void valuesDefined(String xml, Map<String, List<String>> defined) {
        // Finds each opening tag of a listed kind; group 2 holds its attributes.
        Matcher m = Pattern.compile("<(string|color|dimen|style|attr|string-array|integer|bool|item)\\b([^>]*)>")
                .matcher(xml);
        while (m.find()) {
            Matcher name = Pattern.compile("name=\"([^\"]+)\"").matcher(m.group(2));
            // Tags with no name attribute are not recorded.
            if (!name.find()) {
                continue;
            }
            String tag = m.group(1);
            // An item counts only with a type attribute, which becomes its type, so style
            // children, which carry a name but no type, are skipped.
            if (tag.equals("item")) {
                Matcher type = Pattern.compile("type=\"([^\"]+)\"").matcher(m.group(2));
                if (!type.find()) {
                    continue;
                }
                tag = type.group(1);
            }
            add(defined, tag.equals("string-array") ? "array" : tag, name.group(1));
        }
    }

    /**
     * Creates the list for a type on first use; a name already in the list is ignored.
     */
    private static void add(Map<String, List<String>> defined, String type, String name) {
        List<String> names = defined.computeIfAbsent(type, k -> new ArrayList<>());
        if (!names.contains(name)) {
            names.add(name);
        }
    }
}
