/*
 * Callback a button runs against a service, an entity and a view, all passed to one process call.
 */
package io.lanrara.common.presentation.component.button;

import io.lanrara.common.presentation.component.EntitySupportView;
import io.lanrara.common.presentation.component.EntitySupported;
import io.lanrara.common.presentation.component.EntitySupportedService;

public interface ButtonAction {
    void process(EntitySupportedService service, EntitySupported entity, EntitySupportView view);
}
