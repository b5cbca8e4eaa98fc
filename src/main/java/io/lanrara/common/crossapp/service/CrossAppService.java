/*
 * Service contract for cross-app grant records. It covers lookup by admin id, saving,
 * transactional removal, and creating a grant from a token, roles, a forward URL and parameters.
 */
package io.lanrara.common.crossapp.service;

import io.lanrara.common.crossapp.domain.CrossApp;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface CrossAppService {
    public CrossApp findCrossApp(Long adminId);

    @Transactional("rcmTransactionManager")
    public void remove(CrossApp crossApp);

    public CrossApp save(CrossApp crossApp);

    public CrossApp create(Long adminId, Long customerId, String forwardUrl, String token, List<String> roles, String parameters);
}
