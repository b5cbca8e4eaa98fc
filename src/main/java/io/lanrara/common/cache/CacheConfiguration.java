package io.lanrara.common.cache;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A cache region and the time to live of its entries, in seconds.
 */
@Getter
@AllArgsConstructor
public class CacheConfiguration {

    private final String region;
    private final int ttl;
}
