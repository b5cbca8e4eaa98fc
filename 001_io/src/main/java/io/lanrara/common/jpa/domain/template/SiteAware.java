/*
 * Lets an entity report its site and a site id derived from it; by default it has no site, so the
 * discriminator is null.
 */
package io.lanrara.common.jpa.domain.template;

import java.util.Objects;

import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.site.domain.Site;

@AdminPresentationClass
public interface SiteAware extends SiteDiscriminator, ClassTransformTarget {

    String FILTER_NAME = "GLOBAL_SITE_FILTER";

    default Site getSite() {
        return null;
    }

    default void setSite(Site site) {
    }

    @Override
    default Long getSiteDiscriminator() {
        return getSite() != null ? getSite().getId() : null;
    }

    /**
     * Uses Objects.equals, so a null siteId matches an entity without a site.
     */
    default boolean equalSite(Long siteId) {
        Long siteDiscriminator = this.getSiteDiscriminator();
        return Objects.equals(siteId, siteDiscriminator);
    }
}
