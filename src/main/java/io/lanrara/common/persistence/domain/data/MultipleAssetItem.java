/*
 * Declares an empty class that combines two presentation interfaces, each parameterised with the
 * class itself.
 */
package io.lanrara.common.persistence.domain.data;

import io.lanrara.common.persistence.domain.template.presentation.HasNameDescription;
import io.lanrara.common.jpa.domain.template.presentation.HasUrl;

public class MultipleAssetItem implements HasNameDescription<MultipleAssetItem>, HasUrl<MultipleAssetItem> {

}
