package zdg.zframe.compiler.jit.reflections;

/**
 * The plug-in scanner: finds the classes under a package prefix (org.reflections).
 */
public class Reflections extends org.reflections.Reflections {

    /**
     * Scans the classes whose package name begins with prefix.
     */
    public Reflections(String prefix) {
        super(prefix);
    }
}
