/*
 * Declares writing a Reflections object to a file, reading it from a stream, and rendering it as
 * text.
 */
package zdg.zframe.compiler.jit.reflections.serializers;

import java.io.File;
import java.io.InputStream;

import zdg.zframe.compiler.jit.reflections.Reflections;

public interface Serializer {

    File save(Reflections reflections, String saveTo);

    Reflections read(InputStream in);
    String toString(Reflections reflections);
}
