package unnamed;

/**
 * Opens the scan database, cleaner.db, through CleanerDbHelper.
 */
public class DbAccess {
    public static volatile DbAccess instance;

    public final CleanerDbHelper helper = new CleanerDbHelper(AppHolder.Holder.application.context);
}
