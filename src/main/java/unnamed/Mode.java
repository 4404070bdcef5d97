package unnamed;

/**
 * Which of the four value sets the options use; AUTO takes it from the options themselves.
 */
public enum Mode {
    AUTO,
    PRIMARY,
    SECONDARY,
    TERTIARY,
    QUATERNARY
}
