package unnamed;

/** The base of the string extension functions; it adds none of its own. */
public class StringExtensionsBase {
}
