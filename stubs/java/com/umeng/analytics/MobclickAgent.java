// Stand-in for the UMeng analytics SDK's page-tracking agent, which no registry here serves.
// It keeps the chosen page mode and collects nothing.
package com.umeng.analytics;

public final class MobclickAgent {
    public enum PageMode {
        AUTO,
        MANUAL
    }

    public static PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
