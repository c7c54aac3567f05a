package app.bean;

/**
 * A caller shown on the call screen.
 */
public final class ContactInfo {
    public String name;
    public String phone;
}
