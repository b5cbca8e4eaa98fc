package io.lanrara.common.persistence.domain.data;

import java.io.Serializable;

/**
 * A file held by a form (HasFile).
 */
public class FileInfo implements Serializable {
}
