package unnamed;

import java.io.File;

/**
 * A folder or file that a scan looks into.
 */
public class ScanFile extends File {
    public ScanFile(String path) {
        super(path);
    }
}
