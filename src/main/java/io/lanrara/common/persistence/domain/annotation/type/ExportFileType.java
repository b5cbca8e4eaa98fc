/*
 * Names two file formats, JSON and CSV, as enum constants.
 */
package io.lanrara.common.persistence.domain.annotation.type;

public enum ExportFileType {
    JSON,
    CSV
}
