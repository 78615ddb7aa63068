package unnamed;

public class ClassLiteral {
}
