/*
 * Stand-in for the sign-in service's account hub: it holds one account, which is not VIP unless a
 * test's own call sets it.
 */
package unnamed;

public final class AccountHub {
    private static final AccountHub INSTANCE = new AccountHub();

    private final Account account = new Account();

    public static AccountHub getInstance() {
        return INSTANCE;
    }

    public Account getAccount() {
        return account;
    }

    public static final class Account {
        private boolean vip;

        public boolean isVip() {
            return vip;
        }

        public void setVip(boolean vip) {
            this.vip = vip;
        }
    }
}
