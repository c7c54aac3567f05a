package core.policy.dialog;

/**
 * Shared instance handed to the consent dialog's links and buttons.
 */
public final class PolicySingleton {
    public static PolicySingleton instance;

    /**
     * The screen that shows the consent dialog.
     */
    public interface Callback {
        void onRuleResult(boolean agreed);

        void openPrivateRule();

        void openUserRule();
    }
}
