/*
 * Spring Data repository of TenantNote by Long id, declaring no queries of its own.
 */
package io.lanrara.common.jpa.multitenant;

import org.springframework.data.jpa.repository.JpaRepository;

public interface TenantNoteRepository extends JpaRepository<TenantNote, Long> {
}
