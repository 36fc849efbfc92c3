// Stand-in for the Bukkit API: keeps the words that start with a token, ignoring case.
package org.bukkit.util;

import java.util.Collection;

public final class StringUtil {
    private StringUtil() {
    }

    public static <T extends Collection<? super String>> T copyPartialMatches(String token, Iterable<String> originals,
            T collection) {
        for (String string : originals) {
            if (string.regionMatches(true, 0, token, 0, token.length())) {
                collection.add(string);
            }
        }
        return collection;
    }
}
