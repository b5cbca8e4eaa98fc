package io.lanrara.common.persistence.domain.data;

import java.io.Serializable;

/**
 * Several assets sent by one form (HasMultipleAssetForm).
 */
public class MultipleAssetForm implements Serializable {
}
