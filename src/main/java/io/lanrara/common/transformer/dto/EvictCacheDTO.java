package io.lanrara.common.transformer.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The values of an @EvictCacheRegion field: the cache region evicted on merge.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class EvictCacheDTO {

    private String region;
    private boolean contextual;
    private boolean evictAll = true;
    private boolean xref;
    private String xrefParentProperty;
}
