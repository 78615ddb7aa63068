package unnamed;

public class MemberName {
}
