import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Build step: the served refresh-layout and swipe-menu AARs are compiled against the old Android support
 * library, which the app does not have; this rewrites the support-library names in their classes (given
 * folders, in place) to their androidx and material names, as a Gradle build's jetifier would. A class
 * the swipe AAR ships in a support-library package is renamed too and moves to its new name's folder.
 */
public class Jetify {
    /**
     * First match wins, so a single class must precede its package's general entry: ViewPager
     * would otherwise become androidx/core/view/ViewPager. Entries without a trailing slash also
     * cover nested and longer names, e.g. RecyclerView$Adapter.
     */
    static final String[][] PREFIXES = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/util/SparseArrayCompat", "androidx/collection/SparseArrayCompat"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"},
        {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/v7/widget/StaggeredGridLayoutManager", "androidx/recyclerview/widget/StaggeredGridLayoutManager"},
        {"android/support/v7/widget/helper/", "androidx/recyclerview/widget/"},
    };

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] prefix : PREFIXES) {
                    if (name.startsWith(prefix[0])) {
                        // android/support/v4/content/ContextCompat becomes
                        // androidx/core/content/ContextCompat.
                        return prefix[1] + name.substring(prefix[0].length());
                    }
                }
                return name;
            }
        };
        for (String folder : args) {
            List<Path> classes;
            try (Stream<Path> files = Files.walk(Paths.get(folder))) {
                // The list is taken before any file is written, so moved classes are never walked
                // and rewritten again.
                classes = files.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path file : classes) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                // Flags 0 keep frames and max sizes as read, only renamed, so no referenced class
                // needs loading.
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassRemapper(writer, remapper), 0);
                String path = file.toString(), name = reader.getClassName() + ".class";
                // Strips the internal name off the file path, e.g.
                // dir/android/support/v4/view/X.class becomes dir/androidx/core/view/X.class.
                Path renamed = Paths.get(path.substring(0, path.length() - name.length()) + remapper.map(reader.getClassName()) + ".class");
                Files.createDirectories(renamed.getParent());
                Files.write(renamed, writer.toByteArray());
                // An unrenamed class was just overwritten in place and must stay.
                if (!renamed.equals(file)) {
                    Files.delete(file);
                }
            }
        }
    }
}
