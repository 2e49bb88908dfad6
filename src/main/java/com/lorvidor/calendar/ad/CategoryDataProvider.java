/*
 * Builds a fresh three-entry list on each call; CategoryFragment shows item 1 of an entry as the
 * title and item 0 as the channel id.
 */
package com.lorvidor.calendar.ad;

import java.util.Arrays;
import java.util.List;

/**
 * 资讯分类：每项为 [频道 id, 标题]
 */
public class CategoryDataProvider {

    public List<List<String>> getCategories() {
        return Arrays.asList(
                Arrays.asList("1001", "推荐"),
                Arrays.asList("1002", "健康"),
                Arrays.asList("1003", "生活"));
    }
}
