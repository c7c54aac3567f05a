package com.raltanix.lib.recommend;

import java.util.List;

/**
 * The recommendation file: a list of entries under "data".
 */
public final class RecommendBean {
    private List<Recommend> data;

    public List<Recommend> getData() {
        return data;
    }
}
