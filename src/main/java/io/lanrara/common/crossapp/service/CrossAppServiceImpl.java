/*
 * Transactional service over the cross-app DAO. create reuses the admin's existing record or makes
 * a new one, reactivates it and sets a five-minute expiry. It then stores the new token, URL,
 * customer, comma-joined roles and parameters and saves the record through save.
 */
package io.lanrara.common.crossapp.service;

import io.lanrara.common.crossapp.dao.CrossAppDao;
import io.lanrara.common.crossapp.domain.CrossApp;

import java.time.LocalDateTime;
import java.util.List;

import jakarta.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmCrossAppService")
public class CrossAppServiceImpl implements CrossAppService {

    @Resource(name = "rcmCrossAppDao")
    protected CrossAppDao crossAppDao;

    @Override
    public CrossApp findCrossApp(Long adminId) {
        return crossAppDao.findCrossApp(adminId);
    }

    @Override
    @Transactional("rcmTransactionManager")
    public void remove(CrossApp crossApp) {
        crossAppDao.remove(crossApp);
    }

    @Override
    @Transactional("rcmTransactionManager")
    public CrossApp save(CrossApp crossApp) {
        return crossAppDao.saveCrossApp(crossApp);
    }

    @Override
    @Transactional("rcmTransactionManager")
    public CrossApp create(Long adminId, Long customerId, String forwardUrl, String token, List<String> roles, String parameters) {
        // Updating the found record means a new token overwrites that admin's previous one instead
        // of adding a row.
        CrossApp crossApp = findCrossApp(adminId);

        if(crossApp == null) {
            crossApp = crossAppDao.create();
            crossApp.setAdminId(adminId);
        }

        crossApp.setCustomerId(customerId);

        // Resetting these flags lets a reused record pass the active check in the auth service.
        crossApp.setActive(true);
        crossApp.setArchived(false);

        // A record created at 10:00 is accepted until 10:05 inclusive.
        crossApp.setExpirationDate(LocalDateTime.now().plusMinutes(5));
        crossApp.setToken(token);
        crossApp.setForwardUrl(forwardUrl);

        StringBuilder sb = new StringBuilder();
        int i = 0;
        // A null roles list throws here, and an empty list stores an empty string.
        for(String role : roles){
            if(i > 0){
                sb.append(",");
            }
            sb.append(role);
            i++;
        }
        crossApp.setRoles(sb.toString());
        crossApp.setParameters(parameters);

        // The call goes to this object rather than the Spring proxy, so it runs inside the
        // transaction create already opened.
        return save(crossApp);
    }
}
