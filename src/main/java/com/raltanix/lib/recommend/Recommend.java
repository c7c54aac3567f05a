/*
 * The fields are private, with getters only and no setters or constructor, so no plain Java code
 * fills them. Every getter returns null until a reflective parser sets the field.
 */
package com.raltanix.lib.recommend;

/**
 * One recommended app, as the recommendation JSON gives it.
 */
public final class Recommend {
    private String pkg;
    private String name;
    private String icon;
    private String url;
    private String googleUrl;
    private String xiaomiUrl;
    private String channel;

    public String getPkg() {
        return pkg;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getGoogleUrl() {
        return googleUrl;
    }

    public String getXiaomiUrl() {
        return xiaomiUrl;
    }

    public String getChannel() {
        return channel;
    }
}
