package app.files;

import java.io.File;
import storage.FileHandle;

/**
 * Implementations decide how each argument maps to a file or handle.
 */
public interface FileResolver {
    File resolveFile(String verificationMethod);

    FileHandle openHandle(String relativePath);
}
