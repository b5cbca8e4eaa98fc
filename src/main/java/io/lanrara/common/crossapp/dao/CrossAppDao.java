/*
 * Persistence contract for cross-app records keyed by admin id: lookup, save, create and remove.
 */
package io.lanrara.common.crossapp.dao;

import io.lanrara.common.crossapp.domain.CrossApp;

public interface CrossAppDao {
    public CrossApp findCrossApp(Long adminId);

    public CrossApp saveCrossApp(CrossApp crossApp);

    public CrossApp create();

    public void remove(CrossApp crossApp);
}
