/*
 * Holds, in final fields set once by the constructor, the package name of a provider that passed
 * ComponentVerifier, its priority and the integer result of each check. The values are stored as
 * given, with no checks and no mapping.
 */
package unnamed;

/**
 * A provider component that passed {@link ComponentVerifier}, with what its checks found.
 */
public final class VerifiedComponent {
    public final String packageName;
    public final int priority;
    public final int allowlistHit;
    public final int manufacturerMatch;
    public final int trustedFlag;
    public final int ruleResult;

    public VerifiedComponent(String packageName, int priority, int allowlistHit, int manufacturerMatch,
                             int trustedFlag, int ruleResult) {
        this.packageName = packageName;
        this.priority = priority;
        this.allowlistHit = allowlistHit;
        this.manufacturerMatch = manufacturerMatch;
        this.trustedFlag = trustedFlag;
        this.ruleResult = ruleResult;
    }
}
