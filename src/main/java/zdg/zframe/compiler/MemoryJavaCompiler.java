/*
 * Compiles one Java source string in memory and returns the loaded class. NewInstance builds the
 * full class name and compiles against the class path that classPathOf gathers from the parent
 * loader chain and the JVM. The compiled class files are kept as byte arrays in a map local to the
 * call, never on disk. Each call overwrites the static Compiler_Out_Put with its diagnostics, and
 * a fresh class loader then defines classes from that map. Because each call has its own map and
 * loader, compiling the same name twice gives two distinct classes.
 */
package zdg.zframe.compiler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.FileObject;
import javax.tools.ForwardingJavaFileManager;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

import zdg.zframe.configuration.ApplicationInformation;

/**
 * Compiles Java source kept in the database in memory, against the web application's class path,
 * and loads it from a class loader whose parent is the application's.
 */
public class MemoryJavaCompiler {

    /**
     * The diagnostics of the last compilation, empty when it had none.
     */
    public static String Compiler_Out_Put = "";

    public Class NewInstance(String PackageName, String ClassName, String SourceCode) throws Exception {
        // A blank or null package gives the bare class name, so package "a.b" with class " X "
        // gives "a.b.X", and no package gives "X".
        String FullName = (PackageName == null || PackageName.trim().isEmpty()) ? ClassName.trim() : PackageName.trim() + "." + ClassName.trim();
        ClassLoader Parent = ApplicationInformation.ApplicationClassLoader != null ? ApplicationInformation.ApplicationClassLoader : MemoryJavaCompiler.class.getClassLoader();
        JavaCompiler Compiler = ToolProvider.getSystemJavaCompiler();
        // getSystemJavaCompiler returns null when the runtime ships no compiler.
        if (Compiler == null) {
            throw new Exception("No Java compiler in this runtime (a JDK is needed)");
        }
        DiagnosticCollector<JavaFileObject> Diagnostics = new DiagnosticCollector<>();
        Map<String, ByteArrayOutputStream> Classes = new HashMap<>();
        // Everything is forwarded to the standard file manager except output, which each compiled
        // class writes into the Classes map.
        JavaFileManager Manager = new ForwardingJavaFileManager<JavaFileManager>(Compiler.getStandardFileManager(Diagnostics, null, null)) {
            @Override
            public JavaFileObject getJavaFileForOutput(Location location, String className, JavaFileObject.Kind kind, FileObject sibling) {
                // The key is the binary name javac passes, so nested and anonymous classes such as
                // "a.b.X$1" get their own entries and findClass can define them later.
                return new SimpleJavaFileObject(URI.create("mem:///" + className.replace('.', '/') + kind.extension), kind) {
                    @Override
                    public OutputStream openOutputStream() {
                        ByteArrayOutputStream Out = new ByteArrayOutputStream();
                        Classes.put(className, Out);
                        return Out;
                    }
                };
            }
        };
        // The URI path mirrors the full name because javac expects a public class to sit in a file
        // named after it.
        JavaFileObject Source = new SimpleJavaFileObject(URI.create("string:///" + FullName.replace('.', '/') + JavaFileObject.Kind.SOURCE.extension), JavaFileObject.Kind.SOURCE) {
            @Override
            public CharSequence getCharContent(boolean ignoreEncodingErrors) {
                return SourceCode;
            }
        };
        // -proc:none turns off annotation processing. A null writer sends any extra compiler
        // output to System.err.
        boolean Success = Compiler.getTask(null, Manager, Diagnostics, Arrays.asList("-classpath", classPathOf(Parent), "-proc:none"), null, Arrays.asList(Source)).call();
        StringBuilder Out = new StringBuilder();
        for (Diagnostic<? extends JavaFileObject> D : Diagnostics.getDiagnostics()) {
            Out.append(D.getKind()).append(" line ").append(D.getLineNumber()).append(": ").append(D.getMessage(null)).append("\n");
        }
        // This is stored before the success check, so a failed compilation still leaves its errors
        // readable here.
        Compiler_Out_Put = Out.toString();
        if (!Success) {
            throw new Exception("Compile Error (" + FullName + ") ");
        }
        // loadClass asks the parent first and calls findClass only when the parent lacks the name.
        // A class of the same name on the application class path therefore wins over the compiled
        // one.
        ClassLoader Loader = new ClassLoader(Parent) {
            @Override
            protected Class<?> findClass(String name) throws ClassNotFoundException {
                ByteArrayOutputStream Data = Classes.get(name);
                if (Data == null) {
                    throw new ClassNotFoundException(name);
                }
                byte[] Bytes = Data.toByteArray();
                return defineClass(name, Bytes, 0, Bytes.length);
            }
        };
        // This returns the Class object, not an instance of it.
        return Loader.loadClass(FullName);
    }

    // The class path of the loader chain (WEB-INF/classes and lib in a web application) and of the JVM.
    private static String classPathOf(ClassLoader Loader) {
        // The LinkedHashSet keeps the loader-chain entries first and drops duplicates.
        Set<String> Paths = new LinkedHashSet<>();
        // The walk ends at the bootstrap loader, whose parent is null.
        for (ClassLoader L = Loader; L != null; L = L.getParent()) {
            if (L instanceof URLClassLoader) {
                for (URL U : ((URLClassLoader) L).getURLs()) {
                    try {
                        // URLs that do not map to a local file throw here and are skipped.
                        Paths.add(new File(U.toURI()).getPath());
                    } catch (Exception e) {
                    }
                }
            }
        }
        // The JVM's own class path comes last, after the loader entries.
        Paths.addAll(Arrays.asList(System.getProperty("java.class.path").split(File.pathSeparator)));
        return String.join(File.pathSeparator, Paths);
    }
}
