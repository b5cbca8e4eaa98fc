package io.lanrara.common.persistence.domain.data;

import java.io.Serializable;

/**
 * The files of one upload field (HasFileField).
 */
public class FileField implements Serializable {
}
