/*
 * Names the search handler manager bean. The ExtensionManager base is given the handler interface
 * and runs the registered handlers by priority.
 */
package io.lanrara.common.search.data.extension;

import io.lanrara.common.extension.ExtensionManager;

import org.springframework.stereotype.Service;

/**
 * Calls the search handlers registered with "rcmSearchServiceExtensionManager" by priority.
 */
@Service(SearchServiceExtensionManager.NAME)
public class SearchServiceExtensionManager extends ExtensionManager<SearchServiceExtensionHandler> {
    /**
     * Bean name under which the manager is registered and looked up.
     */
    public static final String NAME = "rcmSearchServiceExtensionManager";

    public SearchServiceExtensionManager() {
        super(SearchServiceExtensionHandler.class);
    }
}
