package io.lanrara.common.search.data;

public class HibernateSearchQueryHelper {

    private HibernateSearchQueryHelper() {
    }

    /**
     * A wildcard pattern matching the value anywhere: "kim" gives "*kim*".
     */
    public static String getWildcardQueryString(String value) {
        return "*" + value + "*";
    }
}
