package unnamed;

/**
 * Hands out sessions on the scan database that DbAccess opened.
 */
public class DbManager {
    public static class Holder {
        public static final DbManager instance = new DbManager();
    }

    public DbSession getSession() {
        return new DbSession(DbAccess.instance.helper.getReadableDatabase());
    }
}
