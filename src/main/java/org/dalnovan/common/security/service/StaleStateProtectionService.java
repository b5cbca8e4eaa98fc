package org.dalnovan.common.security.service;

/**
 * A service that manages the state version token for the admin invalidation of state updates across multiple 
 * admin tabs.
 */
public interface StaleStateProtectionService {

    /**
     * Attempts to compare the passed in string to the existing token. A match is considered successful.
     * 
     * @param staleToken
     */
    public void compareToken(String staleToken);

    /**
     * Returns the current state version token.
     * 
     * @return
     */
    public String getStateVersionToken();

    /**
     * Invalidates the current state. 
     * 
     */
    public void invalidateState();
    
    /**
     * Returns true if this stale protection is can be enabled for the current context.
     * 
     * @return
     */
    public boolean isEnabled();

    /**
     * Returns the name of the state version token parameter.
     * 
     * @return
     */
    public String getStateVersionTokenParameter();

}
