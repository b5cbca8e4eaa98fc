package io.lanrara.common.presentation.type;

/**
 * Whether data of an entity or field type can be exported to and imported from files.
 */
public enum DataManageType {
    NOT_SUPPORT(false, false),
    EXPORT_ONLY(true, false),
    IMPORT_ONLY(false, true),
    EXPORT_IMPORT(true, true);

    private final boolean exportable;
    private final boolean importable;

    DataManageType(boolean exportable, boolean importable) {
        this.exportable = exportable;
        this.importable = importable;
    }

    public boolean isExportable() {
        return exportable;
    }

    public boolean isImportable() {
        return importable;
    }
}
