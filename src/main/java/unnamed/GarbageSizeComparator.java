package unnamed;

import com.android_x.base_clean.newclean.bean.SecondLevelGarbageInfo;

import java.util.Comparator;

/**
 * Puts larger items first.
 */
public class GarbageSizeComparator implements Comparator<SecondLevelGarbageInfo> {
    public final ScanHelper scanHelper;

    public GarbageSizeComparator(ScanHelper scanHelper) {
        this.scanHelper = scanHelper;
    }

    @Override
    public int compare(SecondLevelGarbageInfo a, SecondLevelGarbageInfo b) {
        // The arguments are swapped to sort descending: sizes 10 and 30 give Long.compare(30, 10)
        // = 1, so 30 sorts first. Long.compare avoids subtraction overflow.
        return Long.compare(b.getGarbageSize(), a.getGarbageSize());
    }
}
