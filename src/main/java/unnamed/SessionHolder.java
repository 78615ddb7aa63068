package unnamed;

public class SessionHolder {
}
